/*
 * Server-side dispatcher for trigger plugins. asInterface returns a local implementation or a
 * TriggerPluginProxy. On each call, onTransact checks the "com.solbenia.plugin.ITriggerPlugin"
 * token, decodes the arguments, invokes the abstract method, and writes a no-exception header plus
 * the result. Its codes are numbered independently of the performer interface.
 */
package com.solbenia.plugin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public abstract class TriggerPluginStub extends Binder implements TriggerPlugin {

	public static com.solbenia.plugin.TriggerPlugin asInterface(IBinder obj) {
		if ((obj == null)) {
			return null;
		}

		// Only a binder in this process with this descriptor attached yields its own
		// implementation; anything else is proxied.
		IInterface iin = obj.queryLocalInterface("com.solbenia.plugin.ITriggerPlugin");
		if (((iin != null)) && (iin instanceof TriggerPlugin)) {
			return (TriggerPlugin) iin;
		}
		return new TriggerPluginProxy(obj);
	}

	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString("com.solbenia.plugin.ITriggerPlugin");
			return true;
		}
		case TRANSACTION_start: {
			data.enforceInterface("com.solbenia.plugin.ITriggerPlugin");
			com.solbenia.sdk.SolbeniaServiceInterface _arg0;
			// The callback arrives as a strong binder and is wrapped through
			// SolbeniaServiceStub.asInterface before use.
			_arg0 = com.solbenia.sdk.SolbeniaServiceStub.asInterface(data.readStrongBinder());
			java.lang.String _arg1;
			// Argument order is fixed: the callback binder, the trigger id, then a 1/0 flag, with
			// the bundle present only when the flag is 1.
			_arg1 = data.readString();
			ParameterBundle _arg2;
			if ((0 != data.readInt())) {
				_arg2 = ParameterBundle.CREATOR.createFromParcel(data);
			} else {
				_arg2 = null;
			}
			// start and stop return nothing, so only the no-exception header is written back.
			this.start(_arg0, _arg1, _arg2);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_stop: {
			data.enforceInterface("com.solbenia.plugin.ITriggerPlugin");
			java.lang.String _arg0;
			_arg0 = data.readString();
			this.stop(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_isActive: {
			data.enforceInterface("com.solbenia.plugin.ITriggerPlugin");
			boolean _result = this.isActive();
			reply.writeNoException();
			// Booleans travel as ints, 1 for true and 0 for false.
			reply.writeInt(((_result) ? (1) : (0)));
			return true;

		}
		case TRANSACTION_getPluginId: {
			data.enforceInterface("com.solbenia.plugin.ITriggerPlugin");
			String _result = this.getPluginId();
			reply.writeNoException();
			reply.writeString(_result);
			return true;

		}
		case TRANSACTION_getInputValues: {
			data.enforceInterface("com.solbenia.plugin.ITriggerPlugin");
			List<Values> _result = this.getInputValues();
			reply.writeNoException();
			// writeTypedList writes a count and then each Values, with -1 for a null list.
			reply.writeTypedList(_result);
			return true;

		}
		case TRANSACTION_getOutputValues: {
			data.enforceInterface("com.solbenia.plugin.ITriggerPlugin");
			List<Values> _result = this.getOutputValues();
			reply.writeNoException();
			reply.writeTypedList(_result);
			return true;

		}
		case TRANSACTION_getPriority: {
			data.enforceInterface("com.solbenia.plugin.ITriggerPlugin");
			int _result = this.getPriority();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;

		}
		case TRANSACTION_getMinVersion: {
			data.enforceInterface("com.solbenia.plugin.ITriggerPlugin");
			int _result = this.getMinVersion();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;

		}
		case TRANSACTION_getEventTypes: {
			data.enforceInterface("com.solbenia.plugin.ITriggerPlugin");
			List _result = this.getEventTypes();
			reply.writeNoException();
			// writeList tags each element's type, so the reader needs a class loader that knows
			// any Parcelable elements.
			reply.writeList(_result);
			return true;

		}
		
		case TRANSACTION_getSchedules: {
			data.enforceInterface("com.solbenia.plugin.ITriggerPlugin");
			List _result = this.getSchedules();
			reply.writeNoException();
			reply.writeList(_result);
			return true;
		}

		case TRANSACTION_getDependencies: {
			data.enforceInterface("com.solbenia.plugin.ITriggerPlugin");
			List _result = this.getDependencies();
			reply.writeNoException();
			reply.writeList(_result);
			return true;
		}
		
		// getMaxVersion has its own code, +11, separate from getMinVersion's +5.
		case TRANSACTION_getMaxVersion: {
			data.enforceInterface("com.solbenia.plugin.ITriggerPlugin");
			int _result = this.getMaxVersion();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		}
		// Codes not listed go to Binder's default handling, which returns false for codes it does
		// not know.
		return super.onTransact(code, data, reply, flags);
	}
	
	/**
	 * Numbering differs from PerformerPluginStub; here start is +9 and getMaxVersion +11. The
	 * proxy must send these exact values, and renumbering breaks peers built against the old ones.
	 */
	static final int TRANSACTION_isActive = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_getPluginId = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_getInputValues = (IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int TRANSACTION_getOutputValues = (IBinder.FIRST_CALL_TRANSACTION + 3);
	static final int TRANSACTION_getPriority = (IBinder.FIRST_CALL_TRANSACTION + 4);
	static final int TRANSACTION_getMinVersion = (IBinder.FIRST_CALL_TRANSACTION + 5);
	static final int TRANSACTION_getEventTypes = (IBinder.FIRST_CALL_TRANSACTION + 6);
	static final int TRANSACTION_getSchedules = (IBinder.FIRST_CALL_TRANSACTION + 7);
	static final int TRANSACTION_getDependencies = (IBinder.FIRST_CALL_TRANSACTION + 8);
	static final int TRANSACTION_start = (IBinder.FIRST_CALL_TRANSACTION + 9);
	static final int TRANSACTION_stop = (IBinder.FIRST_CALL_TRANSACTION + 10);
	static final int TRANSACTION_getMaxVersion = (IBinder.FIRST_CALL_TRANSACTION + 11);

}
