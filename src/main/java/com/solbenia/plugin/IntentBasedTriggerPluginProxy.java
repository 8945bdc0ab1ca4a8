package com.solbenia.plugin;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.solbenia.sdk.SolbeniaServiceInterface;

import java.util.List;

/**
 * Proxy of an intent based trigger plugin in another process. Arguments and results travel in the
 * order IntentBasedTriggerPluginStub reads and writes them.
 */
class IntentBasedTriggerPluginProxy implements IntentBasedTriggerPlugin {

	private static final String DESCRIPTOR = "com.solbenia.plugin.IIntentBasedTriggerPlugin";

	private IBinder remote;

	IntentBasedTriggerPluginProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void register(SolbeniaServiceInterface arg0, String arg1, ParameterBundle arg2, Bundle arg3) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeStrongBinder((arg0 != null) ? arg0.asBinder() : null);
			_data.writeString(arg1);
			if (arg2 != null) {
				_data.writeInt(1);
				arg2.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			if (arg3 != null) {
				_data.writeInt(1);
				arg3.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			remote.transact(IntentBasedTriggerPluginStub.TRANSACTION_register, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void setAction(String arg0) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(arg0);
			remote.transact(IntentBasedTriggerPluginStub.TRANSACTION_setAction, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean isEnabled() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(IntentBasedTriggerPluginStub.TRANSACTION_isEnabled, _data, _reply, 0);
			_reply.readException();
			_result = 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public String getDescription() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		String _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(IntentBasedTriggerPluginStub.TRANSACTION_getDescription, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public List<Values> getValues() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		List<Values> _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(IntentBasedTriggerPluginStub.TRANSACTION_getValues, _data, _reply, 0);
			_reply.readException();
			_result = _reply.createTypedArrayList(Values.CREATOR);
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public List<Values> getAlternativeValues() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		List<Values> _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(IntentBasedTriggerPluginStub.TRANSACTION_getAlternativeValues, _data, _reply, 0);
			_reply.readException();
			_result = _reply.createTypedArrayList(Values.CREATOR);
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public int getMode() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(IntentBasedTriggerPluginStub.TRANSACTION_getMode, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public int getFlags() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(IntentBasedTriggerPluginStub.TRANSACTION_getFlags, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public List getEntries() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		List _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(IntentBasedTriggerPluginStub.TRANSACTION_getEntries, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readArrayList(getClass().getClassLoader());
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public List getNames() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		List _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(IntentBasedTriggerPluginStub.TRANSACTION_getNames, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readArrayList(getClass().getClassLoader());
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public List getFilters() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		List _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(IntentBasedTriggerPluginStub.TRANSACTION_getFilters, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readArrayList(getClass().getClassLoader());
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public int getCount() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(IntentBasedTriggerPluginStub.TRANSACTION_getCount, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public String getAction() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		String _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(IntentBasedTriggerPluginStub.TRANSACTION_getAction, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

}
