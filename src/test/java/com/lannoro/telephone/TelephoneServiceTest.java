package com.lannoro.telephone;

import static com.lannoro.telephone.StartTelephone.routeToStandIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.lannoro.services.voicecontrol.VoiceControlTelephoneAIDL;
import com.lannoro.services.voicecontrol.entity.Contacts;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TelephoneServiceTest
{
  private static final String WANG = "{\"Nick\":\"Wang\",\"Ip\":\"127.0.0.2\"}";
  
  /**
   * The voice-control peer's side, with one client online: a binder that is not local, so every
   * call goes through the Proxy and crosses a Parcel.
   */
  private VoiceControlTelephoneAIDL peer()
  {
    routeToStandIn().edit().putString("127.0.0.2", WANG).commit();
    final IBinder service = Robolectric.buildService(TelephoneService.class).create().get().onBind(new Intent());
    // Idling delivers the bind's connection; the last test shows that calls made before it give
    // nothing.
    shadowOf(Looper.getMainLooper()).idle();
    // A plain Binder has no local interface, so asInterface returns a Proxy and each call is
    // marshalled through Parcels to the real stub.
    return VoiceControlTelephoneAIDL.Stub.asInterface(new Binder()
    {
      protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException
      {
        return service.transact(code, data, reply, flags);
      }
    });
  }
  
  @Test
  public void getContactGivesEachOnlineClientsNameAndNumber()
    throws Exception
  {
    List<Contacts> contacts = peer().getContact();
    
    assertEquals(1, contacts.size());
    assertEquals("Wang", contacts.get(0).getName());
    assertEquals("127.0.0.2", contacts.get(0).getPhoneNumber());
  }
  
  @Test
  public void getContactWithoutTheServicePackageGivesNone()
    throws Exception
  {
    // No route is set up, so the communication service package is absent and no client can be
    // listed.
    IBinder service = Robolectric.buildService(TelephoneService.class).create().get().onBind(new Intent());
    
    assertEquals(0, VoiceControlTelephoneAIDL.Stub.asInterface(service).getContact().size());
  }
  
  @Test
  public void callSendsTheCommandToTheTerminalAndLogsItsResponse()
    throws Exception
  {
    VoiceControlTelephoneAIDL peer = peer();
    Robolectric.setupActivity(MainActivity.class);
    shadowOf(Looper.getMainLooper()).idle();
    
    peer.call(5, "127.0.0.2");
    
    assertEquals("5", ShadowToast.getTextOfLatestToast());
    List<String> logged = new ArrayList<String>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TelephoneService")) {
      logged.add(item.msg);
    }
    assertTrue(logged.contains("reply: " + WANG));
    assertTrue(logged.contains("result: " + WANG));
  }
  
  @Test
  public void explicitIntentOnlyWhenExactlyOneServiceAnswers()
  {
    Application app = RuntimeEnvironment.getApplication();
    // The voice-control action resolves to TelephoneService, giving its explicit component; an
    // action no service declares gives null.
    Intent found = Communication.createExplicitFromImplicitIntent(app,
      new Intent("com.lannoro.services.voicecontrol.VoiceControlTelephoneAIDL"));
    
    assertEquals(new ComponentName(app, TelephoneService.class), found.getComponent());
    assertNull(Communication.createExplicitFromImplicitIntent(app, new Intent("com.lannoro.nothing")));
  }
  
  @Test
  public void callsBeforeTheServiceConnectsGiveNothing()
  {
    routeToStandIn().edit().putString("127.0.0.2", WANG).commit();
    // The service is built but not created, and the looper is not yet idled, so this
    // Communication's bind has not connected.
    Communication communication = new Communication(Robolectric.buildService(TelephoneService.class).get());
    
    communication.registCommandReceiver("com.lannoro.telephone", text -> {});
    // Before the connection is delivered, a request returns an empty string.
    assertEquals("", communication.request("127.0.0.2", "5", results -> {}));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(WANG, communication.request("127.0.0.2", "5", results -> {}));
  }
}
