package com.solbenia.plugin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder stub of a module plugin: a plugin app extends it, the engine reaches it through
 * asInterface.
 */
public abstract class ModulePluginStub extends Binder implements ModulePlugin {

	static final String DESCRIPTOR = "com.solbenia.plugin.IModulePlugin";

	public ModulePluginStub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	public static ModulePlugin asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (iin != null && iin instanceof ModulePlugin) {
			return (ModulePlugin) iin;
		}
		return new ModulePluginProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			return true;
		case TRANSACTION_getDescription: {
			data.enforceInterface(DESCRIPTOR);
			String _result = this.getDescription();
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}
		case TRANSACTION_getPriority: {
			data.enforceInterface(DESCRIPTOR);
			int _result = this.getPriority();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_getVersion: {
			data.enforceInterface(DESCRIPTOR);
			int _result = this.getVersion();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_getFlags: {
			data.enforceInterface(DESCRIPTOR);
			int _result = this.getFlags();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_isReady: {
			data.enforceInterface(DESCRIPTOR);
			boolean _result = this.isReady();
			reply.writeNoException();
			reply.writeInt((_result) ? (1) : (0));
			return true;
		}
		case TRANSACTION_getListeners: {
			data.enforceInterface(DESCRIPTOR);
			List<IBinder> _result = this.getListeners();
			reply.writeNoException();
			reply.writeBinderList(_result);
			return true;
		}
		case TRANSACTION_getSubscribers: {
			data.enforceInterface(DESCRIPTOR);
			List<IBinder> _result = this.getSubscribers();
			reply.writeNoException();
			reply.writeBinderList(_result);
			return true;
		}
		case TRANSACTION_getObservers: {
			data.enforceInterface(DESCRIPTOR);
			List<IBinder> _result = this.getObservers();
			reply.writeNoException();
			reply.writeBinderList(_result);
			return true;
		}
		case TRANSACTION_getCallbacks: {
			data.enforceInterface(DESCRIPTOR);
			List<IBinder> _result = this.getCallbacks();
			reply.writeNoException();
			reply.writeBinderList(_result);
			return true;
		}
		case TRANSACTION_getClients: {
			data.enforceInterface(DESCRIPTOR);
			List<IBinder> _result = this.getClients();
			reply.writeNoException();
			reply.writeBinderList(_result);
			return true;
		}
		case TRANSACTION_getName: {
			data.enforceInterface(DESCRIPTOR);
			String _result = this.getName();
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}
		case TRANSACTION_isRunning: {
			data.enforceInterface(DESCRIPTOR);
			boolean _result = this.isRunning();
			reply.writeNoException();
			reply.writeInt((_result) ? (1) : (0));
			return true;
		}
		case TRANSACTION_isSupported: {
			data.enforceInterface(DESCRIPTOR);
			boolean _result = this.isSupported();
			reply.writeNoException();
			reply.writeInt((_result) ? (1) : (0));
			return true;
		}
		case TRANSACTION_getTag: {
			data.enforceInterface(DESCRIPTOR);
			String _result = this.getTag();
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}
		case TRANSACTION_stop: {
			data.enforceInterface(DESCRIPTOR);
			this.stop();
			reply.writeNoException();
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}

	static final int TRANSACTION_getDescription = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_getPriority = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_getVersion = (IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int TRANSACTION_getFlags = (IBinder.FIRST_CALL_TRANSACTION + 3);
	static final int TRANSACTION_isReady = (IBinder.FIRST_CALL_TRANSACTION + 4);
	static final int TRANSACTION_getListeners = (IBinder.FIRST_CALL_TRANSACTION + 5);
	static final int TRANSACTION_getSubscribers = (IBinder.FIRST_CALL_TRANSACTION + 6);
	static final int TRANSACTION_getObservers = (IBinder.FIRST_CALL_TRANSACTION + 7);
	static final int TRANSACTION_getCallbacks = (IBinder.FIRST_CALL_TRANSACTION + 8);
	static final int TRANSACTION_getClients = (IBinder.FIRST_CALL_TRANSACTION + 9);
	static final int TRANSACTION_getName = (IBinder.FIRST_CALL_TRANSACTION + 10);
	static final int TRANSACTION_isRunning = (IBinder.FIRST_CALL_TRANSACTION + 11);
	static final int TRANSACTION_isSupported = (IBinder.FIRST_CALL_TRANSACTION + 12);
	static final int TRANSACTION_getTag = (IBinder.FIRST_CALL_TRANSACTION + 13);
	static final int TRANSACTION_stop = (IBinder.FIRST_CALL_TRANSACTION + 14);
}
