/*
 * Holds custom permission name strings as constants, grouped under a nested permission class.
 */
package com.lannoro.telephone;

public final class Manifest
{
  public static final class permission
  {
    public static final String VOICE_TEXT_RECEIVER = "com.lannoro.permission.VOICE_TEXT_RECEIVER";
    public static final String TERMINAL_CLIENT_SERVICE = "com.lannoro.permission.TERMINAL_CLIENT_SERVICE";
  }
}
