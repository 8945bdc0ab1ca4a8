package com.solbenia.plugin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Proxy of a module plugin in another process: each call is a blocking transaction on its binder.
 */
class ModulePluginProxy implements ModulePlugin {

	private IBinder remote;

	ModulePluginProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public String getDescription() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		String _result;
		try {
			_data.writeInterfaceToken(ModulePluginStub.DESCRIPTOR);
			remote.transact(ModulePluginStub.TRANSACTION_getDescription, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public int getPriority() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken(ModulePluginStub.DESCRIPTOR);
			remote.transact(ModulePluginStub.TRANSACTION_getPriority, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public int getVersion() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken(ModulePluginStub.DESCRIPTOR);
			remote.transact(ModulePluginStub.TRANSACTION_getVersion, _data, _reply, 0);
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
			_data.writeInterfaceToken(ModulePluginStub.DESCRIPTOR);
			remote.transact(ModulePluginStub.TRANSACTION_getFlags, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public boolean isReady() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken(ModulePluginStub.DESCRIPTOR);
			remote.transact(ModulePluginStub.TRANSACTION_isReady, _data, _reply, 0);
			_reply.readException();
			_result = 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public List<IBinder> getListeners() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		List<IBinder> _result;
		try {
			_data.writeInterfaceToken(ModulePluginStub.DESCRIPTOR);
			remote.transact(ModulePluginStub.TRANSACTION_getListeners, _data, _reply, 0);
			_reply.readException();
			_result = _reply.createBinderArrayList();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public List<IBinder> getSubscribers() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		List<IBinder> _result;
		try {
			_data.writeInterfaceToken(ModulePluginStub.DESCRIPTOR);
			remote.transact(ModulePluginStub.TRANSACTION_getSubscribers, _data, _reply, 0);
			_reply.readException();
			_result = _reply.createBinderArrayList();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public List<IBinder> getObservers() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		List<IBinder> _result;
		try {
			_data.writeInterfaceToken(ModulePluginStub.DESCRIPTOR);
			remote.transact(ModulePluginStub.TRANSACTION_getObservers, _data, _reply, 0);
			_reply.readException();
			_result = _reply.createBinderArrayList();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public List<IBinder> getCallbacks() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		List<IBinder> _result;
		try {
			_data.writeInterfaceToken(ModulePluginStub.DESCRIPTOR);
			remote.transact(ModulePluginStub.TRANSACTION_getCallbacks, _data, _reply, 0);
			_reply.readException();
			_result = _reply.createBinderArrayList();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public List<IBinder> getClients() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		List<IBinder> _result;
		try {
			_data.writeInterfaceToken(ModulePluginStub.DESCRIPTOR);
			remote.transact(ModulePluginStub.TRANSACTION_getClients, _data, _reply, 0);
			_reply.readException();
			_result = _reply.createBinderArrayList();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public String getName() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		String _result;
		try {
			_data.writeInterfaceToken(ModulePluginStub.DESCRIPTOR);
			remote.transact(ModulePluginStub.TRANSACTION_getName, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public boolean isRunning() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken(ModulePluginStub.DESCRIPTOR);
			remote.transact(ModulePluginStub.TRANSACTION_isRunning, _data, _reply, 0);
			_reply.readException();
			_result = 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public boolean isSupported() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken(ModulePluginStub.DESCRIPTOR);
			remote.transact(ModulePluginStub.TRANSACTION_isSupported, _data, _reply, 0);
			_reply.readException();
			_result = 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public String getTag() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		String _result;
		try {
			_data.writeInterfaceToken(ModulePluginStub.DESCRIPTOR);
			remote.transact(ModulePluginStub.TRANSACTION_getTag, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public void stop() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(ModulePluginStub.DESCRIPTOR);
			remote.transact(ModulePluginStub.TRANSACTION_stop, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

}
