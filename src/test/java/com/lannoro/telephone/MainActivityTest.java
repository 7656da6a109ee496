package com.lannoro.telephone;

import static com.lannoro.telephone.StartTelephone.SERVICE;
import static com.lannoro.telephone.StartTelephone.route;
import static com.lannoro.telephone.StartTelephone.routeToStandIn;
import static com.lannoro.telephone.StartTelephone.rows;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;

import com.lannoro.vis.services.communicationservice.AidlCommandReceiver;
import com.lannoro.vis.services.communicationservice.ICommunicationService;
import com.lannoro.vis.services.communicationservice.IResponseResult;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
  /**
   * Client JSON texts are stored under their IP, and the rows show each client's Nick.
   */
  private static final String WANG = "{\"Nick\":\"Wang\",\"Ip\":\"127.0.0.2\"}";
  private static final String LI = "{\"Nick\":\"Li\",\"Ip\":\"127.0.0.3\"}";
  
  private AidlCommandReceiver receiver;
  
  /** A communication service whose clients reply is not JSON; it keeps the receiver registered. */
  private final ICommunicationService.Stub notJson = new ICommunicationService.Stub()
  {
    public void registCommandReceiver(String packName, AidlCommandReceiver commandReceiver)
    {
      // Kept so a test can push a command text the way the service would.
      MainActivityTest.this.receiver = commandReceiver;
    }
    
    public String getEagvisClients()
    {
      return "not json";
    }
    
    public String request(String ipAddress, String command, IResponseResult result)
    {
      return "";
    }
  };
  
  @Test
  public void startShowsOneRowPerOnlineClientOnConnect()
  {
    routeToStandIn().edit().putString("127.0.0.2", WANG).putString("127.0.0.3", LI).commit();
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    
    assertEquals(1, ((ViewPager)activity.findViewById(R.id.pager)).getAdapter().getCount());
    List<String> rows = rows(activity);
    // Preference entries come back in no set order, so the rows are sorted before comparing.
    Collections.sort(rows);
    assertEquals(asList("Li", "Wang"), rows);
  }
  
  @Test
  public void disconnectRefillsTheListFromTheServicePreferences()
  {
    SharedPreferences clients = routeToStandIn();
    clients.edit().putString("127.0.0.2", WANG).commit();
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    assertEquals(asList("Wang"), rows(activity));
    
    // Wang leaves and Li arrives in one commit, so the expected rows change from Wang to Li.
    clients.edit().remove("127.0.0.2").putString("127.0.0.3", LI).commit();
    // Calling every bound connection's onServiceDisconnected mimics the service going away, which
    // triggers the refresh.
    for (ServiceConnection connection : shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()) {
      connection.onServiceDisconnected(SERVICE);
    }
    
    assertEquals(asList("Li"), rows(activity));
    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("newClient");
    // The last entry logged under the "newClient" tag must end with the given text.
    assertTrue(logs.get(logs.size() - 1).msg.endsWith("共享内存"));
  }
  
  @Test
  public void commandTextsFromTheServiceShowInAToast()
    throws Exception
  {
    route(this.notJson);
    // rows idles the main looper, which lets the bind connect and the receiver get registered
    // before the command is sent.
    rows(Robolectric.setupActivity(MainActivity.class));
    
    this.receiver.getCommandText("{\"cmd\":3}");
    
    assertEquals("{\"cmd\":3}", ShadowToast.getTextOfLatestToast());
  }
  
  @Test
  public void clientsReplyThatIsNotJsonLeavesTheListEmpty()
  {
    route(this.notJson);
    
    assertEquals(asList(), rows(Robolectric.setupActivity(MainActivity.class)));
  }
}
