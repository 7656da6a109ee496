/*
 * Answers the voice-control peer through a Communication built in onCreate, so the stub's methods
 * need onCreate to have run first. getContact turns each online client's Nick and Ip into a
 * Contacts, and call sends a command number to an address, logging both the direct reply and the
 * callback's result; the connect and disconnect callbacks only log.
 */
package com.lannoro.telephone;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.lannoro.services.voicecontrol.VoiceControlTelephoneAIDL;
import com.lannoro.services.voicecontrol.entity.Contacts;
import com.lannoro.telephone.widget.BindCallBack;
import com.lannoro.telephone.widget.IResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves the voice-control peer: the online clients as contacts, and a call that sends a command
 * to the terminal at a phone number, which is its IP.
 */
public class TelephoneService
  extends Service
  implements BindCallBack
{
  private Communication communication;
  
  private final VoiceControlTelephoneAIDL.Stub binder = new VoiceControlTelephoneAIDL.Stub()
  {
    public List<Contacts> getContact()
    {
      List<Contacts> contacts = new ArrayList<Contacts>();
      List<JSONObject> clients = Communication.toClientList(TelephoneService.this.communication.getEagvisClients());
      // A null client list gives an empty contact list, not an exception.
      if (clients != null) {
        for (JSONObject client : clients) {
          // optString yields an empty string for a missing key, so a client without Nick or Ip
          // still becomes a contact.
          contacts.add(new Contacts(client.optString("Nick"), client.optString("Ip")));
        }
      }
      return contacts;
    }
    
    public void call(int cmd, String phoneNumber)
    {
      // The command goes as its decimal text, so cmd 5 is sent as "5".
      String reply = TelephoneService.this.communication.request(phoneNumber, String.valueOf(cmd), new IResponseCallback()
      {
        public void getResponseResult(String jsonResults)
        {
          Log.e("TelephoneService", "result: " + jsonResults);
        }
      });
      Log.e("TelephoneService", "reply: " + reply);
    }
  };
  
  public void onCreate()
  {
    super.onCreate();
    this.communication = new Communication(this);
  }
  
  public IBinder onBind(Intent intent)
  {
    return this.binder;
  }
  
  public void onServiceConnected()
  {
    Log.e("TelephoneService", "communication service connected");
  }
  
  public void onServiceDisconnected()
  {
    Log.e("TelephoneService", "communication service disconnected");
  }
}
