/*
 * Carries one contact, a name and a phone number, across a binder: writeToParcel writes the two
 * strings and CREATOR reads them back into a new Contacts.
 */
package com.lannoro.services.voicecontrol.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A contact sent to the voice-control peer: name first, then phone number, on both sides.
 */
public class Contacts
  implements Parcelable
{
  public static final Parcelable.Creator<Contacts> CREATOR = new Parcelable.Creator<Contacts>()
  {
    public Contacts createFromParcel(Parcel in)
    {
      // Arguments are evaluated left to right, so the first string read becomes the name; the read
      // order must match the write order in writeToParcel.
      return new Contacts(in.readString(), in.readString());
    }
    
    public Contacts[] newArray(int size)
    {
      return new Contacts[size];
    }
  };
  private String name;
  private String phoneNumber;
  
  public Contacts(String name, String phoneNumber)
  {
    this.name = name;
    this.phoneNumber = phoneNumber;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public String getPhoneNumber()
  {
    return this.phoneNumber;
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(this.name);
    dest.writeString(this.phoneNumber);
  }
}
