/*
 * Client-side wrapper around a remote plugin binder. getModule writes the interface token, sends
 * the getModule transaction, and turns the returned binder back into a ModulePlugin. asBinder
 * returns the wrapped remote object unchanged.
 */
package com.solbenia.sdk;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.solbenia.plugin.ModulePlugin;
import com.solbenia.plugin.ModulePluginStub;

class SolbeniaPluginServiceProxy implements SolbeniaPluginService {
	private IBinder mRemote;
	
	SolbeniaPluginServiceProxy(IBinder remote) {
		mRemote = remote;
	}
	
	@Override
	public IBinder asBinder() {
		return mRemote;
	}
	
	public String getInterfaceDescriptor() {
		return DESCRIPTOR;
	}
	
	/**
	 * Retrieve the module plugin defined in the plugin.
	 * 
	 * @return The {@link com.solbenia.plugin.ModulePlugin} as defined in the plugin.
	 */
	@Override
	public ModulePlugin getModule() throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		ModulePlugin _result;
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			mRemote.transact(SolbeniaPluginServiceStub.TRANSACTION_getModule, _data, _reply, 0);
			// readException rethrows any exception the remote stub wrote before the result is
			// read. The finally block still recycles both parcels in that case.
			_reply.readException();
			_result = ModulePluginStub.asInterface(_reply.readStrongBinder());
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}
	
	/**
	 * Must match the stub's descriptor, or its enforceInterface rejects every call.
	 */
	final static String DESCRIPTOR = "com.solbenia.sdk.ISolbeniaPluginService";
}
