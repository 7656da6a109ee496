package com.lannoro.telephone.widget;

/**
 * Gets the later results of a request sent through Communication.
 */
public abstract interface IResponseCallback
{
  public abstract void getResponseResult(String jsonResults);
}
