/*
 * Server-side dispatcher for the engine service. asInterface hands out either the local object or
 * a SolbeniaServiceProxy. onTransact unpacks each incoming parcel and calls the matching abstract
 * method, which subclasses supply.
 */
package com.solbenia.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.solbenia.plugin.ParameterBundle;
import com.solbenia.plugin.ModulePlugin;
import com.solbenia.plugin.ModulePluginStub;

public abstract class SolbeniaServiceStub extends Binder implements SolbeniaServiceInterface {
	
	private static final String DESCRIPTOR = "com.solbenia.sdk.ISolbeniaService";
	
	/** Construct the stub and attach it to the interface. */
	public SolbeniaServiceStub() {
		this.attachInterface(this, DESCRIPTOR);
	}
	
	/**
	 * Cast an IBinder object into an SolbeniaServiceInterface interface,
	 * generating a proxy if needed.
	 */
	public static SolbeniaServiceInterface asInterface(IBinder obj) {
		// A null binder yields null rather than a proxy.
		if (obj == null) {
			return null;
		}
		
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		
		// A non-null local interface means caller and service share a process, so calls go
		// straight to the object without parceling.
		if (iin != null && iin instanceof SolbeniaServiceInterface) {
			return (SolbeniaServiceInterface) iin;
		}
		return new SolbeniaServiceProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
			case TRANSACTION_connectToModule:
				// Each case reads fields in exactly the order the sender wrote them. Swapping two
				// reads would hand arguments to the wrong parameters.
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				this.connectToModule(_arg0, _arg1);
				reply.writeNoException();
				return true;
			case TRANSACTION_addModule:
				data.enforceInterface(DESCRIPTOR);
				ModulePlugin param_arg0 = ModulePluginStub.asInterface(data.readStrongBinder());
				// The boolean travels as an int, and any non-zero value reads as true.
				boolean param_arg1 = 0 != data.readInt();
				String param_arg2 = data.readString();
				this.addModule(param_arg0, param_arg1, param_arg2);
				reply.writeNoException();
				return true;
			case TRANSACTION_trigger:
				data.enforceInterface(DESCRIPTOR);
				_arg0 = data.readString();
				_arg1 = data.readString();
				String _arg2 = data.readString();	// event
				ParameterBundle _arg3 = null;		// params
				// An int flag comes before the bundle: 0 means null, and any other value means the
				// bundle's fields follow.
				if (0 != data.readInt()) {
					_arg3 = ParameterBundle.CREATOR.createFromParcel(data);
				}
				this.trigger(_arg0, _arg1, _arg2, _arg3);
				reply.writeNoException();
				return true;
			// Answers descriptor queries. Any other unknown code falls through to Binder's default
			// handling.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
		}
		return super.onTransact(code, data, reply, flags);
	}
	
	/**
	 * The codes are offsets 0, 1 and 2 from FIRST_CALL_TRANSACTION. They must match the values the
	 * sender uses for the same methods.
	 */
	static final int TRANSACTION_connectToModule = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_addModule = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_trigger = (IBinder.FIRST_CALL_TRANSACTION + 2);
}
