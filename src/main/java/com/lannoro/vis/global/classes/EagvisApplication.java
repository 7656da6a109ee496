package com.lannoro.vis.global.classes;

import android.app.Application;

/**
 * The app's Application; getInstance returns the running instance once it is created.
 */
public class EagvisApplication
  extends Application
{
  private static EagvisApplication instance;
  
  public static EagvisApplication getInstance()
  {
    return instance;
  }
  
  public void onCreate()
  {
    super.onCreate();
    instance = this;
  }
}
