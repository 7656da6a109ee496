package com.lannoro.vis.services.communicationservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the communication service, another app that talks to other vehicles' terminals and
 * is not rebuilt here. Its online clients live in its own "onlineClients" preferences (IP -> the
 * client's JSON text), the store Communication's fallback reads, and it stands for every terminal
 * itself: a request to a stored client hands the command text to each registered receiver and
 * answers with that client's JSON. Compiled for the tests and the start only.
 */
public class CommunicationService
  extends Service
{
  public static final String PACKAGE = "com.lannoro.vis.services.communicationservice";
  private final Map<String, AidlCommandReceiver> receivers = new HashMap<String, AidlCommandReceiver>();
  
  /** This package's "onlineClients" preferences, whichever package's context asks. */
  public static SharedPreferences clients(Context context)
  {
    try
    {
      return context.createPackageContext(PACKAGE, 0).getSharedPreferences("onlineClients", Context.MODE_MULTI_PROCESS);
    }
    catch (PackageManager.NameNotFoundException e)
    {
      throw new IllegalStateException(e);
    }
  }
  
  public IBinder onBind(Intent intent)
  {
    return new ICommunicationService.Stub()
    {
      public void registCommandReceiver(String packName, AidlCommandReceiver receiver)
      {
        CommunicationService.this.receivers.put(packName, receiver);
      }
      
      public String getEagvisClients()
      {
        return new JSONObject(clients(CommunicationService.this).getAll()).toString();
      }
      
      public String request(String ipAddress, String command, IResponseResult result)
        throws RemoteException
      {
        String client = clients(CommunicationService.this).getString(ipAddress, null);
        if (client == null) {
          return "";
        }
        for (AidlCommandReceiver receiver : CommunicationService.this.receivers.values()) {
          receiver.getCommandText(command);
        }
        result.getResponseJson(client);
        return client;
      }
    };
  }
}
