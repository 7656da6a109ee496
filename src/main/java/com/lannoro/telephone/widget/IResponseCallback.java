package com.lannoro.telephone.widget;

/**
 * Gets the later results of a request sent through Communication.
 */
public interface IResponseCallback
{
  public void getResponseResult(String jsonResults);
}
