/*
 * Server side of the performer plugin interface, extended by plugin implementations. asInterface
 * picks a direct local object or a proxy. onTransact decodes each incoming code, verifies the
 * interface token and calls the matching abstract method. It then writes a no-exception header
 * followed by the result in the layout PerformerPluginProxy reads.
 */
package com.solbenia.plugin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public abstract class PerformerPluginStub extends Binder implements PerformerPlugin {

	public static PerformerPlugin asInterface(IBinder obj) {

		if (obj == null) {

			return null;
		}

		// queryLocalInterface returns an owner only when attachInterface was called on this binder
		// with the same descriptor; that object is then used directly and no parcels are involved.
		IInterface iin = obj.queryLocalInterface("com.solbenia.plugin.IPerformerPlugin");

		if (((iin != null)) && (iin instanceof PerformerPlugin))
			return (PerformerPlugin) iin;

		// Any other binder, including one from another process, is wrapped so that calls become
		// transactions.
		return new PerformerPluginProxy(obj);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION:
			// Answers the framework's descriptor query, as used by getInterfaceDescriptor on the
			// calling side.
			reply.writeString("com.solbenia.plugin.IPerformerPlugin");
			return true;

		case TRANSACTION_isReady: {
			// enforceInterface throws SecurityException if the caller wrote a different token, so
			// a mismatched interface fails before any method runs.
			data.enforceInterface("com.solbenia.plugin.IPerformerPlugin");
			boolean _result = isReady();
			reply.writeNoException();
			reply.writeInt(_result ? 1 : 0);
			return true;
		}

		case TRANSACTION_getPluginId: {
			data.enforceInterface("com.solbenia.plugin.IPerformerPlugin");
			String _result = getPluginId();
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}

		case TRANSACTION_getVersion: {
			data.enforceInterface("com.solbenia.plugin.IPerformerPlugin");
			int _result = getVersion();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;

		}
		case TRANSACTION_getInputValues: {
			data.enforceInterface("com.solbenia.plugin.IPerformerPlugin");
			List<Values> _result = getInputValues();
			reply.writeNoException();
			reply.writeTypedList(_result);
			return true;
		}

		case TRANSACTION_getOutputValues: {
			data.enforceInterface("com.solbenia.plugin.IPerformerPlugin");
			List<Values> _result = getOutputValues();
			reply.writeNoException();
			reply.writeTypedList(_result);
			return true;
		}

		case TRANSACTION_execute: {
			data.enforceInterface("com.solbenia.plugin.IPerformerPlugin");
			String _arg0;
			_arg0 = data.readString();

			ParameterBundle _arg1;

			// The 1/0 flag mirrors the proxy: 0 passes null to execute instead of reading a
			// bundle.
			if ((0 != data.readInt())) {

				_arg1 = ParameterBundle.CREATOR.createFromParcel(data);

			} else {
				_arg1 = null;
			}

			ParameterBundle _result = execute(_arg0, _arg1);
			reply.writeNoException();

			if (_result != null) {

				reply.writeInt(1);
				// PARCELABLE_WRITE_RETURN_VALUE is passed along, though
				// ParameterBundle.writeToParcel does not read its flags argument.
				_result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);

			} else {
				reply.writeInt(0);
			}

			return true;
		}

		case TRANSACTION_getMinVersion: {
			data.enforceInterface("com.solbenia.plugin.IPerformerPlugin");
			int _result = getMinVersion();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}

		case TRANSACTION_getMaxVersion: {
			data.enforceInterface("com.solbenia.plugin.IPerformerPlugin");
			int _result = getMaxVersion();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}

		case TRANSACTION_getSchedules: {
			data.enforceInterface("com.solbenia.plugin.IPerformerPlugin");
			List _result = getSchedules();
			reply.writeNoException();
			// writeList tags each element's type, so the reading side needs a class loader that
			// knows any Parcelable element classes.
			reply.writeList(_result);
			return true;
		}

		case TRANSACTION_getDependencies: {
			data.enforceInterface("com.solbenia.plugin.IPerformerPlugin");
			List _result = getDependencies();
			reply.writeNoException();
			reply.writeList(_result);
			return true;
		}

		case TRANSACTION_getSupportedTypes: {
			data.enforceInterface("com.solbenia.plugin.IPerformerPlugin");
			List _result = getSupportedTypes();
			reply.writeNoException();
			reply.writeList(_result);
			return true;
		}

		}
		// Codes not handled above go to Binder, which handles framework codes such as dump and
		// returns false for the rest.
		return super.onTransact(code, data, reply, flags);
	}

	/**
	 * Codes are offsets from FIRST_CALL_TRANSACTION and must equal the ones PerformerPluginProxy
	 * sends; renumbering breaks any peer built against the old numbering.
	 */
	static final int TRANSACTION_isReady = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_getPluginId = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_getVersion = (IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int TRANSACTION_getInputValues = (IBinder.FIRST_CALL_TRANSACTION + 3);
	static final int TRANSACTION_getOutputValues = (IBinder.FIRST_CALL_TRANSACTION + 4);
	static final int TRANSACTION_execute = (IBinder.FIRST_CALL_TRANSACTION + 5);
	static final int TRANSACTION_getMinVersion = (IBinder.FIRST_CALL_TRANSACTION + 6);
	static final int TRANSACTION_getMaxVersion = (IBinder.FIRST_CALL_TRANSACTION + 7);
	static final int TRANSACTION_getSchedules = (IBinder.FIRST_CALL_TRANSACTION + 8);
	static final int TRANSACTION_getDependencies = (IBinder.FIRST_CALL_TRANSACTION + 9);
	static final int TRANSACTION_getSupportedTypes = (IBinder.FIRST_CALL_TRANSACTION + 10);

}
