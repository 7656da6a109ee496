package com.lannoro.telephone.widget;

/**
 * Told by Communication when the communication service connects or disconnects.
 */
public abstract interface BindCallBack
{
  public abstract void onServiceConnected();
  
  public abstract void onServiceDisconnected();
}
