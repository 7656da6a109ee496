/*
 * Binds to a communication service in another package and wraps its remote calls: registering a
 * receiver for command text, listing online clients and sending requests whose replies arrive
 * through a callback. The constructor starts the bind. Until onServiceConnected sets
 * comServiceAidl, remote calls fail and are caught, while the client list falls back to the
 * service package's shared preferences. The BindCallBack is told when the connection is made or
 * lost. Callbacks passed in are wrapped in Stub objects so the service can call back into this
 * process.
 */
package com.lannoro.telephone;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.lannoro.telephone.widget.BindCallBack;
import com.lannoro.telephone.widget.ICommandReceiver;
import com.lannoro.telephone.widget.IResponseCallback;
import com.lannoro.vis.global.classes.EagvisApplication;
import com.lannoro.vis.services.communicationservice.AidlCommandReceiver;
import com.lannoro.vis.services.communicationservice.ICommunicationService;
import com.lannoro.vis.services.communicationservice.IResponseResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Communication
{
  /**
   * Null until the service connects and again after it disconnects; the remote methods below
   * either check for this or catch the failure.
   */
  private ICommunicationService comServiceAidl;
  private BindCallBack bindCallBack;
  
  public Communication(BindCallBack bindCallBack)
  {
    bind();
    this.bindCallBack = bindCallBack;
  }
  
  private boolean bind()
  {
    int level = Build.VERSION.SDK_INT;
    Log.e("ContentValues", "当前的系统版本号为：" + level);
    
    Intent intentService = new Intent();
    // The explicit component names the service's package and class directly, so the bind does not
    // depend on intent resolution.
    intentService.setComponent(new ComponentName("com.lannoro.vis.services.communicationservice",
      "com.lannoro.vis.services.communicationservice.CommunicationService"));
    
    ServiceConnection connection = new ServiceConnection()
    {
      public void onServiceConnected(ComponentName componentName, IBinder iBinder)
      {
        Communication.this.comServiceAidl = ICommunicationService.Stub.asInterface(iBinder);
        Communication.this.bindCallBack.onServiceConnected();
      }
      
      public void onServiceDisconnected(ComponentName componentName)
      {
        // Clearing the field makes getEagvisClients switch to the shared-preferences source until
        // the service reconnects.
        Communication.this.comServiceAidl = null;
        Communication.this.bindCallBack.onServiceDisconnected();
      }
    };
    // BIND_AUTO_CREATE starts the service if it is not already running.
    return EagvisApplication.getInstance()
      .bindService(intentService, connection, Context.BIND_AUTO_CREATE);
  }
  
  /**
   * The stub forwards each command JSON string to receiver; it is only delivered while this
   * binding is connected, and before a connection nothing is registered.
   */
  public void registCommandReceiver(String packName, final ICommandReceiver receiver)
  {
    AidlCommandReceiver.Stub commandReceiverStub = new AidlCommandReceiver.Stub()
    {
      public void getCommandText(String jsonText)
        throws RemoteException
      {
        receiver.getCommandText(jsonText);
      }
    };
    try
    {
      this.comServiceAidl.registCommandReceiver(packName, commandReceiverStub);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Reads the client list from the service when bound, otherwise from the service package's
   * "onlineClients" preferences. Returns null if the remote call, the service package or JSON
   * parsing fails.
   */
  public JSONObject getEagvisClients()
  {
    JSONObject jsonClients = null;
    try
    {
      if (this.comServiceAidl != null)
      {
        Log.e("newClient", "数据来源-远程服务：" + this.comServiceAidl);
        String strClients = this.comServiceAidl.getEagvisClients();
        jsonClients = new JSONObject(strClients);
      }
      else
      {
        Log.e("newClient", "数据来源-共享内存");
        jsonClients = new JSONObject();
        Context context = null;
        try
        {
          // CONTEXT_INCLUDE_CODE with CONTEXT_IGNORE_SECURITY opens the other package's context so
          // its preferences file can be read; if that package is not installed, the method returns
          // null.
          context = EagvisApplication.getInstance()
            .createPackageContext("com.lannoro.vis.services.communicationservice",
              Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
        }
        catch (PackageManager.NameNotFoundException e)
        {
          e.printStackTrace();
          return null;
        }
        // MODE_MULTI_PROCESS re-reads values written by the other process.
        SharedPreferences share = context.getSharedPreferences("onlineClients", Context.MODE_MULTI_PROCESS);
        Map<String, ?> allContent = share.getAll();
        for (Map.Entry<String, ?> entry : allContent.entrySet())
        {
          // Each stored value is turned into its string form, so a stored client JSON text becomes
          // a string entry that toClientList later parses back into an object.
          jsonClients.put(entry.getKey(), entry.getValue().toString());
        }
      }
    }
    catch (RemoteException e)
    {
      e.printStackTrace();
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return jsonClients;
  }
  
  /**
   * Each value of a getEagvisClients reply is one client's JSON text; a null reply gives null.
   */
  public static List<JSONObject> toClientList(JSONObject jsonClients)
  {
    if (jsonClients == null) {
      return null;
    }
    List<JSONObject> clients = new ArrayList<JSONObject>();
    Iterator<String> keys = jsonClients.keys();
    while (keys.hasNext()) {
      try
      {
        // A value that is not valid JSON is logged and skipped, so the list can be shorter than
        // the number of keys; for example, two keys with one bad value yield one client.
        clients.add(new JSONObject(jsonClients.getString(keys.next())));
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    return clients;
  }
  
  public String request(String ipAddress, String command, final IResponseCallback icb)
  {
    String resultString = "";
    try
    {
      IResponseResult.Stub irr = new IResponseResult.Stub()
      {
        public void getResponseJson(String jsonResults)
          throws RemoteException
        {
          icb.getResponseResult(jsonResults);
        }
      };
      // If the service is not bound, this call throws inside the try and is logged, and the empty
      // string is returned; the later reply, if any, reaches icb through irr.
      resultString = this.comServiceAidl.request(ipAddress, command, irr);
    }
    catch (Exception e)
    {
      Log.e("newClient", e.toString());
      e.printStackTrace();
    }
    return resultString;
  }
  
  public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent)
  {
    PackageManager pm = context.getPackageManager();
    List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);
    // Returns null unless exactly one service matches, since zero or several matches leave no
    // single component to target.
    if ((resolveInfo == null) || (resolveInfo.size() != 1)) {
      return null;
    }
    ResolveInfo serviceInfo = resolveInfo.get(0);
    String packageName = serviceInfo.serviceInfo.packageName;
    String className = serviceInfo.serviceInfo.name;
    ComponentName component = new ComponentName(packageName, className);
    
    // The copy keeps the implicit intent's action, data and extras and only adds the resolved
    // component.
    Intent explicitIntent = new Intent(implicitIntent);
    explicitIntent.setComponent(component);
    
    return explicitIntent;
  }
}
