package com.lannoro.telephone.widget;

/**
 * Gets each command text that the communication service forwards to this app.
 */
public interface ICommandReceiver
{
  public void getCommandText(String jsonText);
}
