package com.lannoro.telephone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.lannoro.vis.services.communicationservice.CommunicationService;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command, `mvn -B test -Dtest=StartTelephone [-Dclients=FILE]`. It plays Android's part
 * only: it stores the clients of FILE in the communication-service stand-in's preferences, routes
 * Communication's bind to the stand-in, starts MainActivity and prints each row the driver list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTelephone
{
  public static final ComponentName SERVICE = new ComponentName(CommunicationService.PACKAGE,
    CommunicationService.class.getName());
  
  /** Installs the service's package and routes binds of its component to the given binder. */
  public static void route(IBinder binder)
  {
    Application app = RuntimeEnvironment.getApplication();
    PackageInfo info = new PackageInfo();
    info.packageName = CommunicationService.PACKAGE;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = info.packageName;
    info.applicationInfo.dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists(info.packageName).toString();
    shadowOf(app.getPackageManager()).installPackage(info);
    shadowOf(app).setComponentNameAndServiceForBindService(SERVICE, binder);
  }
  
  /** Routes binds to a running stand-in and returns its clients store. */
  public static SharedPreferences routeToStandIn()
  {
    route(Robolectric.buildService(CommunicationService.class).create().get().onBind(null));
    return CommunicationService.clients(RuntimeEnvironment.getApplication());
  }
  
  /** The texts of the rows that the driver list page shows, once the main looper is idle. */
  public static List<String> rows(Activity activity)
  {
    shadowOf(Looper.getMainLooper()).idle();
    ListView drivers = (ListView)((ViewPager)activity.findViewById(R.id.pager)).getChildAt(0);
    List<String> rows = new ArrayList<String>();
    for (int i = 0; i < drivers.getChildCount(); i++) {
      rows.add(((TextView)drivers.getChildAt(i).findViewById(R.id.driving_phone)).getText().toString());
    }
    return rows;
  }
  
  @Test
  public void start()
    throws Exception
  {
    JSONObject file = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("clients", "stubs/onlineClients.json"))), "UTF-8"));
    SharedPreferences.Editor clients = routeToStandIn().edit();
    for (Iterator<String> ips = file.keys(); ips.hasNext();) {
      String ip = ips.next();
      clients.putString(ip, file.getJSONObject(ip).toString());
    }
    clients.commit();
    for (String row : rows(Robolectric.setupActivity(MainActivity.class))) {
      System.out.println("driver: " + row);
    }
  }
}
