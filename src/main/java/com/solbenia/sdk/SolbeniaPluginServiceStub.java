package com.solbenia.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.solbenia.plugin.ModulePlugin;

public abstract class SolbeniaPluginServiceStub extends Binder implements SolbeniaPluginService {
	
	/**
	 * Must equal SolbeniaPluginServiceProxy.DESCRIPTOR. The proxy writes it as the interface token,
	 * and enforceInterface rejects any other token.
	 */
	private static final String DESCRIPTOR = "com.solbenia.sdk.ISolbeniaPluginService";
	
	/** Construct the stub and attach it to the interface. */
	public SolbeniaPluginServiceStub() {
		this.attachInterface(this, DESCRIPTOR);
	}
	
	/**
	 * Cast an IBinder object into an SolbeniaPluginService interface,
	 * generating a proxy if needed.
	 */
	public static SolbeniaPluginService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		
		// In the same process this returns the stub itself, so calls skip parceling. A binder from
		// another process yields null and is wrapped in a proxy.
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		
		if (iin != null && iin instanceof SolbeniaPluginService) {
			return (SolbeniaPluginService) iin;
		}
		return new SolbeniaPluginServiceProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
			case TRANSACTION_getModule:
				data.enforceInterface(DESCRIPTOR);
				ModulePlugin _result = this.getModule();
				reply.writeNoException();
				// A null module is sent as a null binder instead of failing the transaction.
				reply.writeStrongBinder((_result != null) ? _result.asBinder() : null);
				return true;
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
		} 
		return super.onTransact(code, data, reply, flags);
	}
	
	/**
	 * The proxy sends this same constant, so both sides must agree on it.
	 */
	static final int TRANSACTION_getModule = (IBinder.FIRST_CALL_TRANSACTION + 0);
}
