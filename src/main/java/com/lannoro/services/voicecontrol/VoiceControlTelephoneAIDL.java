/*
 * Defines a Binder interface with two remote operations: fetching a list of Contacts, and placing
 * a call from a command code and a phone number. Stub is the service side. It registers itself
 * under the descriptor, unpacks incoming transactions in onTransact and runs the abstract methods.
 * Proxy is the client side. Each of its methods packs arguments into a Parcel, sends it with the
 * matching code and reads the reply. asInterface chooses between them, so both sides must agree on
 * the descriptor, the codes and the field order.
 */
package com.lannoro.services.voicecontrol;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lannoro.services.voicecontrol.entity.Contacts;

import java.util.List;

public interface VoiceControlTelephoneAIDL
  extends IInterface
{
  public List<Contacts> getContact()
    throws RemoteException;
  
  public void call(int cmd, String phoneNumber)
    throws RemoteException;
  
  public static abstract class Stub
    extends Binder
    implements VoiceControlTelephoneAIDL
  {
    private static final String DESCRIPTOR = "com.lannoro.services.voicecontrol.VoiceControlTelephoneAIDL";
    /**
     * Transaction codes identify each method across processes, so Proxy and onTransact must use
     * the same number for each.
     */
    static final int TRANSACTION_getContact = 1;
    static final int TRANSACTION_call = 2;
    
    public Stub()
    {
      attachInterface(this, DESCRIPTOR);
    }
    
    public static VoiceControlTelephoneAIDL asInterface(IBinder obj)
    {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // When the binder lives in the same process, queryLocalInterface yields the Stub itself and
      // calls run directly without marshalling; otherwise they go through a Proxy.
      if ((iin != null) && ((iin instanceof VoiceControlTelephoneAIDL))) {
        return (VoiceControlTelephoneAIDL)iin;
      }
      return new Proxy(obj);
    }
    
    public IBinder asBinder()
    {
      return this;
    }
    
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      // Binder's interface-descriptor query: answers with the descriptor so peers can check what
      // they are talking to.
      case INTERFACE_TRANSACTION: 
        reply.writeString(DESCRIPTOR);
        return true;
      case TRANSACTION_getContact: 
        data.enforceInterface(DESCRIPTOR);
        
        List<Contacts> _result = getContact();
        reply.writeNoException();
        reply.writeTypedList(_result);
        return true;
      case TRANSACTION_call: 
        data.enforceInterface(DESCRIPTOR);
        // Arguments are read in the order Proxy writes them: the int command first, then the phone
        // number string.
        int _arg0 = data.readInt();
        String _arg1 = data.readString();
        call(_arg0, _arg1);
        reply.writeNoException();
        return true;
      }
      return super.onTransact(code, data, reply, flags);
    }
    
    private static class Proxy
      implements VoiceControlTelephoneAIDL
    {
      private IBinder mRemote;
      
      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }
      
      public IBinder asBinder()
      {
        return this.mRemote;
      }
      
      public String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      
      public List<Contacts> getContact()
        throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        List<Contacts> localList;
        try
        {
          _data.writeInterfaceToken(DESCRIPTOR);
          this.mRemote.transact(TRANSACTION_getContact, _data, _reply, 0);
          // Rethrows any exception the service side recorded in the reply, and must come before
          // reading the list because the reply starts with that exception header.
          _reply.readException();
          localList = _reply.createTypedArrayList(Contacts.CREATOR);
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
        return localList;
      }
      
      public void call(int cmd, String phoneNumber)
        throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(cmd);
          _data.writeString(phoneNumber);
          this.mRemote.transact(TRANSACTION_call, _data, _reply, 0);
          _reply.readException();
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
  }
}
