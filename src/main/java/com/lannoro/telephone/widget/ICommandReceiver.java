package com.lannoro.telephone.widget;

/**
 * Gets each command text that the communication service forwards to this app.
 */
public abstract interface ICommandReceiver
{
  public abstract void getCommandText(String jsonText);
}
