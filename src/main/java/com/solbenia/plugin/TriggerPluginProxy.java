/*
 * Client side of a Binder interface for a trigger plugin. Every method writes the interface token
 * and its arguments into a pooled Parcel and sends a two-way transaction with its own code to the
 * remote binder. It then rethrows any exception the remote side reported, reads the result, and
 * recycles both Parcels.
 */
package com.solbenia.plugin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.solbenia.sdk.SolbeniaServiceInterface;

import java.util.List;

/**
 * Proxy implementation of the ITriggerPlugin AIDL interface.
 */
class TriggerPluginProxy implements TriggerPlugin{
	
	/**
	 * Binder of the remote plugin; every call goes through it, and asBinder returns it unchanged.
	 */
	private IBinder remote;
	
	TriggerPluginProxy(IBinder remote){
		this.remote = remote;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.solbenia.plugin.TriggerPlugin#asBinder()
	 */
	public IBinder asBinder() {
		return remote;
	}

	/*
	 * (non-Javadoc)
	 * @see com.solbenia.plugin.TriggerPlugin#isActive()
	 */
	public boolean isActive() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try {
			// The receiving side can check this token before it reads any arguments, so the same
			// string is written first in every method.
			_data.writeInterfaceToken("com.solbenia.plugin.ITriggerPlugin");
			// Flags 0 make the call two-way, so transact blocks until the reply is filled. The
			// code is the only thing that tells the receiver which method is meant, so each method
			// keeps its own distinct code.
			remote.transact(1, _data, _reply, 0);
			// Rethrows an exception the remote method reported before any result is read, so an
			// error reply is never taken for a result.
			_reply.readException();
			// Any non-zero int reads as true, so 1 gives true and 0 gives false.
			_result = 0 != _reply.readInt();
		} finally {
			// Runs even when transact or readException throws, so both Parcels always go back to
			// the pool.
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}	
	
	/*
	 * (non-Javadoc)
	 * @see com.solbenia.plugin.TriggerPlugin#getPluginId()
	 */
	public String getPluginId() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		String _result;
		try {
			_data.writeInterfaceToken("com.solbenia.plugin.ITriggerPlugin");
			remote.transact(2, _data, _reply, 0);
			_reply.readException();
			// May be null if the remote side wrote a null string.
			_result = _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.solbenia.plugin.TriggerPlugin#getInputValues()
	 */
	public List<Values> getInputValues() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		List<Values> _result;
		try {
			_data.writeInterfaceToken("com.solbenia.plugin.ITriggerPlugin");
			remote.transact(3, _data, _reply, 0);
			_reply.readException();
			// Each element is rebuilt with Values.CREATOR. If the remote side wrote a null list,
			// the result is null rather than an empty list.
			_result = _reply.createTypedArrayList(Values.CREATOR);
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.solbenia.plugin.TriggerPlugin#getOutputValues()
	 */
	public List<Values> getOutputValues() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		List<Values> _result;
		try {
			_data.writeInterfaceToken("com.solbenia.plugin.ITriggerPlugin");
			remote.transact(4, _data, _reply, 0);
			_reply.readException();
			_result = _reply.createTypedArrayList(Values.CREATOR);
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.solbenia.plugin.TriggerPlugin#getPriority()
	 */
	public int getPriority() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken("com.solbenia.plugin.ITriggerPlugin");
			remote.transact(5, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.solbenia.plugin.TriggerPlugin#getMinVersion()
	 */
	public int getMinVersion() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken("com.solbenia.plugin.ITriggerPlugin");
			remote.transact(6, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.solbenia.plugin.TriggerPlugin#getEventTypes()
	 */
	public List getEventTypes() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		List _result;
		try {
			_data.writeInterfaceToken("com.solbenia.plugin.ITriggerPlugin");
			remote.transact(7, _data, _reply, 0);
			_reply.readException();
			// The list is untyped; its elements are whatever objects the remote side wrote,
			// resolved with this class's loader.
			_result = _reply.readArrayList(getClass().getClassLoader());
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.solbenia.plugin.TriggerPlugin#getSchedules()
	 */
	public List getSchedules() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		List _result;
		try {
			_data.writeInterfaceToken("com.solbenia.plugin.ITriggerPlugin");
			remote.transact(8, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readArrayList(getClass().getClassLoader());
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.solbenia.plugin.TriggerPlugin#getDependencies()
	 */
	public List getDependencies() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		List _result;
		try {
			_data.writeInterfaceToken("com.solbenia.plugin.ITriggerPlugin");
			remote.transact(9, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readArrayList(getClass().getClassLoader());
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	/*
	 * (non-Javadoc)
	 * @see com.solbenia.plugin.TriggerPlugin#start(com.solbenia.sdk.SolbeniaServiceInterface, java.lang.String, com.solbenia.plugin.ParameterBundle)
	 */
	public void start(SolbeniaServiceInterface arg0, String arg1, ParameterBundle arg2)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.solbenia.plugin.ITriggerPlugin");
			// A null service is written as a null binder, which the receiver reads back as null.
			_data.writeStrongBinder((arg0 != null) ? arg0.asBinder() : null);
			_data.writeString(arg1);
			// The leading 1 or 0 tells the reader whether a ParameterBundle follows, so a null
			// bundle adds no further data.
			if ((arg2 != null)) {
				_data.writeInt(1);
				arg2.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			remote.transact(10, _data, _reply, 0);
			// Nothing follows the exception header in the reply; the call only confirms that the
			// remote method returned.
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.solbenia.plugin.TriggerPlugin#stop(java.lang.String)
	 */
	public void stop(String arg0) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.solbenia.plugin.ITriggerPlugin");
			// Only the name is sent, with no service or bundle.
			_data.writeString(arg0);
			remote.transact(11, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.solbenia.plugin.TriggerPlugin#getMaxVersion()
	 */
	public int getMaxVersion() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken("com.solbenia.plugin.ITriggerPlugin");
			remote.transact(12, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}
	
}
