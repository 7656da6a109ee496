package com.lannoro.telephone;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.lannoro.telephone.adapter.DrivingAdapter;
import com.lannoro.telephone.adapter.address_user;
import com.lannoro.telephone.widget.BindCallBack;
import com.lannoro.telephone.widget.ICommandReceiver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The launcher: one page, the list of drivers whose terminals are online, filled from the
 * communication service and shown again whenever it connects or disconnects.
 */
public class MainActivity
  extends Activity
  implements BindCallBack
{
  private Communication communication;
  private DrivingAdapter drivingAdapter;
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    
    ListView drivingList = new ListView(this);
    this.drivingAdapter = new DrivingAdapter(this, new ArrayList<JSONObject>());
    drivingList.setAdapter(this.drivingAdapter);
    List<View> pages = new ArrayList<View>();
    pages.add(drivingList);
    ((ViewPager)findViewById(R.id.pager)).setAdapter(new address_user(this, pages));
    
    this.communication = new Communication(this);
  }
  
  public void onServiceConnected()
  {
    this.communication.registCommandReceiver(getPackageName(), new ICommandReceiver()
    {
      public void getCommandText(final String jsonText)
      {
        // The service calls in on a binder thread; the Toast belongs to the UI thread.
        MainActivity.this.runOnUiThread(new Runnable()
        {
          public void run()
          {
            Toast.makeText(MainActivity.this, jsonText, Toast.LENGTH_LONG).show();
          }
        });
      }
    });
    refreshDrivers();
  }
  
  public void onServiceDisconnected()
  {
    refreshDrivers();
  }
  
  private void refreshDrivers()
  {
    this.drivingAdapter.refreshDriverList(Communication.toClientList(this.communication.getEagvisClients()));
  }
}
