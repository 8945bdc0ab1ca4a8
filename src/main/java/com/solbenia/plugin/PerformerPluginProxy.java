/*
 * Client side of the performer plugin binder interface. Each remote call writes the
 * "com.solbenia.plugin.IPerformerPlugin" token and its arguments into a pooled parcel and sends
 * the matching PerformerPluginStub transaction code. It then rethrows any remote exception through
 * readException and reads the result in the order the stub writes it. Both parcels are recycled in
 * finally blocks after the result has been read out of the reply.
 */
package com.solbenia.plugin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

class PerformerPluginProxy implements PerformerPlugin
{  
  /**
   * The remote plugin's binder; every transaction goes through it, and asBinder returns it
   * unchanged.
   */
  private IBinder remote;
  
  PerformerPluginProxy(IBinder remote) {
    this.remote = remote;
  }
  
  public IBinder asBinder()
  {    
    return remote;
  }
  
  
  public boolean isReady() throws RemoteException
  {
	   
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    boolean _result;

    try
    {
      // The token must match the descriptor the stub passes to enforceInterface, or the remote
      // side rejects the call before running any method.
      _data.writeInterfaceToken("com.solbenia.plugin.IPerformerPlugin");
      // Flag 0 means a two-way call: the thread blocks until the plugin's isReady returns and the
      // reply is filled.
      remote.transact(PerformerPluginStub.TRANSACTION_isReady, _data, _reply, 0);
      _reply.readException();
      // The stub encodes the boolean as an int, 1 for true and 0 for false; any non-zero value
      // reads as true.
      _result = (0 != _reply.readInt());
    } finally {
      _reply.recycle();
      _data.recycle();
    }

    
    return _result;
  }
  
  public String getPluginId() throws RemoteException
  {
	   
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    String _result;

    try
    {
      _data.writeInterfaceToken("com.solbenia.plugin.IPerformerPlugin");
      remote.transact(PerformerPluginStub.TRANSACTION_getPluginId, _data, _reply, 0);
      _reply.readException();
      // May be null when the remote implementation returned null, since writeString and readString
      // carry null.
      _result = _reply.readString();
    } finally {
      _reply.recycle();
      _data.recycle();
    }

    
    return _result;
  }
  
  public int getVersion() throws RemoteException
  {
	   
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    int _result;

    try
    {
      _data.writeInterfaceToken("com.solbenia.plugin.IPerformerPlugin");
      remote.transact(PerformerPluginStub.TRANSACTION_getVersion, _data, _reply, 0);
      _reply.readException();
      _result = _reply.readInt();
    } finally {
      _reply.recycle();
      _data.recycle();
    }

    
    return _result;
  }
  
  
  public List<Values> getInputValues() throws RemoteException
  {
	   
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    List<Values> _result;

    try
    {
      _data.writeInterfaceToken("com.solbenia.plugin.IPerformerPlugin");
      remote.transact(PerformerPluginStub.TRANSACTION_getInputValues, _data, _reply, 0);
      _reply.readException();
      // Rebuilds each Values through its CREATOR. The stub wrote the list with writeTypedList, so
      // the element count and null entries round-trip, and a null list comes back as null.
      _result = _reply.createTypedArrayList(Values.CREATOR);
    } finally {
      _reply.recycle();
      _data.recycle();
    }

    
    return _result;
  }
  
  
  public List<Values> getOutputValues() throws RemoteException
  {
	   
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    List<Values> _result;

    try
    {
      _data.writeInterfaceToken("com.solbenia.plugin.IPerformerPlugin");
      remote.transact(PerformerPluginStub.TRANSACTION_getOutputValues, _data, _reply, 0);
      _reply.readException();
      _result = _reply.createTypedArrayList(Values.CREATOR);
    } finally {
      _reply.recycle();
      _data.recycle();
    }
    
    return _result;
  }
  
  
  public ParameterBundle execute(String id, ParameterBundle args) throws RemoteException
  {
	   
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    ParameterBundle _result;

    try
    {
      _data.writeInterfaceToken("com.solbenia.plugin.IPerformerPlugin");
      // Layout must mirror the stub's execute case: the id string, then a 1/0 presence flag, then
      // the bundle only when the flag is 1.
      _data.writeString(id);

      if ((args != null))
      {

        _data.writeInt(1);
        // Written directly rather than through writeParcelable, so no class name precedes the
        // bundle and the stub reads it with ParameterBundle.CREATOR.
        args.writeToParcel(_data, 0);

      } else {
        _data.writeInt(0);
      }

      remote.transact(PerformerPluginStub.TRANSACTION_execute, _data, _reply, 0);
      _reply.readException();

      // A 0 flag means the performer returned null; otherwise the bundle's data follows the flag.
      if ((0 != _reply.readInt()))
      {

        _result = ParameterBundle.CREATOR.createFromParcel(_reply);

      } else {
        _result = null;
      }
      
    } finally {
      _reply.recycle();
      _data.recycle();
    }
    
    return _result;
  }
  
  
  public int getMinVersion() throws RemoteException
  {
	   
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    int _result;

    try
    {
      _data.writeInterfaceToken("com.solbenia.plugin.IPerformerPlugin");
      remote.transact(PerformerPluginStub.TRANSACTION_getMinVersion, _data, _reply, 0);
      _reply.readException();
      _result = _reply.readInt();
    } finally {
      _reply.recycle();
      _data.recycle();
    }

    
    return _result;
  }
  
  public int getMaxVersion() throws RemoteException
  {
	   
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    int _result;

    try
    {
      _data.writeInterfaceToken("com.solbenia.plugin.IPerformerPlugin");
      remote.transact(PerformerPluginStub.TRANSACTION_getMaxVersion, _data, _reply, 0);
      _reply.readException();
      _result = _reply.readInt();
    } finally {
      _reply.recycle();
      _data.recycle();
    }

    
    return _result;
  }
  
  public List getSchedules() throws RemoteException
  {
	   
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    List _result;

    try
    {
      _data.writeInterfaceToken("com.solbenia.plugin.IPerformerPlugin");
      remote.transact(PerformerPluginStub.TRANSACTION_getSchedules, _data, _reply, 0);
      _reply.readException();
      // Untyped lists are read with this proxy's class loader, so any Parcelable element class
      // must be loadable in this process, not only in the plugin's.
      _result = _reply.readArrayList(getClass().getClassLoader ());
    } finally {
      _reply.recycle();
      _data.recycle();
    }

    
    return _result;
  }
  
  public List getDependencies() throws RemoteException
  {
	   
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    List _result;

    try
    {
      _data.writeInterfaceToken("com.solbenia.plugin.IPerformerPlugin");
      remote.transact(PerformerPluginStub.TRANSACTION_getDependencies, _data, _reply, 0);
      _reply.readException();
      // Same untyped list decoding as getSchedules, using this class's loader.
      _result = _reply.readArrayList(getClass().getClassLoader ());
    } finally {
      _reply.recycle();
      _data.recycle();
    }

    
    return _result;
  }
  
  
  public List getSupportedTypes() throws RemoteException
  {
	   
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    List _result;

    try
    {
      _data.writeInterfaceToken("com.solbenia.plugin.IPerformerPlugin");
      remote.transact(PerformerPluginStub.TRANSACTION_getSupportedTypes, _data, _reply, 0);
      _reply.readException();
      // Same untyped list decoding as getSchedules, using this class's loader.
      _result = _reply.readArrayList(getClass().getClassLoader ());
    } finally {
      _reply.recycle();
      _data.recycle();
    }

    
    return _result;
  }
}
