package com.lannoro.telephone.widget;

/**
 * Told by Communication when the communication service connects or disconnects.
 */
public interface BindCallBack
{
  public void onServiceConnected();
  
  public void onServiceDisconnected();
}
