package com.solbenia.sdk;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.solbenia.plugin.ModulePlugin;
import com.solbenia.plugin.ParameterBundle;

/**
 * Proxy of the engine service for a caller in another process (a plugin). Arguments are written
 * in the order SolbeniaServiceStub reads them.
 */
class SolbeniaServiceProxy implements SolbeniaServiceInterface {
	private IBinder mRemote;

	SolbeniaServiceProxy(IBinder remote) {
		mRemote = remote;
	}

	@Override
	public IBinder asBinder() {
		return mRemote;
	}

	@Override
	public void connectToModule(String packageName, String servicePackage) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(packageName);
			_data.writeString(servicePackage);
			mRemote.transact(SolbeniaServiceStub.TRANSACTION_connectToModule, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void addModule(ModulePlugin module, boolean pluginIsRegistered, String packageName) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeStrongBinder((module != null) ? module.asBinder() : null);
			_data.writeInt(pluginIsRegistered ? 1 : 0);
			_data.writeString(packageName);
			mRemote.transact(SolbeniaServiceStub.TRANSACTION_addModule, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void trigger(String servicePackage, String packageName, String operation, ParameterBundle parameters)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(servicePackage);
			_data.writeString(packageName);
			_data.writeString(operation);
			if (parameters != null) {
				_data.writeInt(1);
				parameters.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			mRemote.transact(SolbeniaServiceStub.TRANSACTION_trigger, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/** Copy of the stub's private DESCRIPTOR: the two must stay identical. */
	final static String DESCRIPTOR = "com.solbenia.sdk.ISolbeniaService";
}
