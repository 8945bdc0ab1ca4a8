/*
 * Receives IntentBasedTriggerPlugin calls over Binder and forwards each to the abstract method a
 * subclass supplies. onTransact checks the descriptor, reads arguments in the order the caller
 * wrote them and invokes the method. It then writes a no-exception status followed by any result.
 * asInterface lets a caller holding an IBinder get an IntentBasedTriggerPlugin: it uses the local
 * object when queryLocalInterface yields one and otherwise wraps the binder in
 * IntentBasedTriggerPluginProxy.
 */
package com.solbenia.plugin;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.solbenia.sdk.SolbeniaServiceStub;

import java.util.List;

/**
 * Binder stub that dispatches incoming IIntentBasedTriggerPlugin calls.
 */
public abstract class IntentBasedTriggerPluginStub extends Binder implements
		IntentBasedTriggerPlugin
{

	public IntentBasedTriggerPluginStub()
	{

	}

	public static IntentBasedTriggerPlugin asInterface(IBinder binder)
	{
		// A null binder yields null; callers must check before use.
		if (binder == null)
		{
			return null;
		}
		IInterface iin = binder
				.queryLocalInterface("com.solbenia.plugin.IIntentBasedTriggerPlugin");
		// The instanceof test stops a local interface of another type from being cast; such
		// binders get a proxy instead.
		return (iin != null) && (iin instanceof IntentBasedTriggerPlugin) ? (IntentBasedTriggerPlugin) iin
				: new IntentBasedTriggerPluginProxy(binder);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException
	{
		switch (code)
		{
		// The system's descriptor query, answered without reading data.
		case INTERFACE_TRANSACTION:
			reply.writeString("com.solbenia.plugin.IIntentBasedTriggerPlugin");
			return true;
		case TRANSACTION_register:
		{
			// Throws SecurityException when the caller's interface token is not this descriptor,
			// before any argument is consumed.
			data.enforceInterface("com.solbenia.plugin.IIntentBasedTriggerPlugin");
			com.solbenia.sdk.SolbeniaServiceInterface arg0;
			// The service arrives as a binder and is wrapped with SolbeniaServiceStub.asInterface.
			arg0 = SolbeniaServiceStub.asInterface(data
					.readStrongBinder());
			java.lang.String arg1;
			arg1 = data.readString();
			ParameterBundle arg2;
			// Each nullable argument is preceded by an int flag: 0 means null and no fields
			// follow; otherwise the object's fields are read by its CREATOR.
			if (0 != data.readInt())
			{
				arg2 = ParameterBundle.CREATOR
						.createFromParcel(data);
			}
			else
			{
				arg2 = null;
			}
			Bundle arg3;
			// The Bundle flag is read only after the ParameterBundle is fully consumed, so a
			// caller must write the flag and bundle for arg2 before those for arg3; for example,
			// with both null the data holds the token, the binder, the string, 0 and 0.
			if (0 != data.readInt())
			{
				arg3 = Bundle.CREATOR.createFromParcel(data);
			}
			else
			{
				arg3 = null;
			}
			this.register(arg0, arg1, arg2, arg3);
			// register returns nothing, so the reply holds only the status.
			reply.writeNoException();
			return true;
		}

		case TRANSACTION_setAction:
		{
			data.enforceInterface("com.solbenia.plugin.IIntentBasedTriggerPlugin");
			java.lang.String arg0;
			arg0 = data.readString();
			// setAction receives a string that may be null and likewise replies with only the
			// status.
			this.setAction(arg0);
			reply.writeNoException();
			return true;
		}

		case TRANSACTION_getAction:
		{
			data.enforceInterface("com.solbenia.plugin.IIntentBasedTriggerPlugin");
			java.lang.String result = this.getAction();
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}

		case TRANSACTION_getCount:
		{
			data.enforceInterface("com.solbenia.plugin.IIntentBasedTriggerPlugin");
			int result = this.getCount();
			reply.writeNoException();
			reply.writeInt(result);
			return true;
		}

		case TRANSACTION_getFilters:
		{
			data.enforceInterface("com.solbenia.plugin.IIntentBasedTriggerPlugin");
			java.util.List result = this.getFilters();
			reply.writeNoException();
			// writeList writes -1 for null, or the size and each element with a type tag, which a
			// reader needs a class loader to rebuild.
			reply.writeList(result);
			return true;
		}

		case TRANSACTION_getNames:
		{
			data.enforceInterface("com.solbenia.plugin.IIntentBasedTriggerPlugin");
			java.util.List result = this.getNames();
			reply.writeNoException();
			reply.writeList(result);
			return true;
		}

		case TRANSACTION_getEntries:
		{
			data.enforceInterface("com.solbenia.plugin.IIntentBasedTriggerPlugin");
			java.util.List result = this.getEntries();
			reply.writeNoException();
			reply.writeList(result);
			return true;
		}

		case TRANSACTION_getFlags:
		{
			data.enforceInterface("com.solbenia.plugin.IIntentBasedTriggerPlugin");
			int result = this.getFlags();
			reply.writeNoException();
			reply.writeInt(result);
			return true;
		}

		case TRANSACTION_getMode:
		{
			data.enforceInterface("com.solbenia.plugin.IIntentBasedTriggerPlugin");
			int result = this.getMode();
			reply.writeNoException();
			reply.writeInt(result);
			return true;
		}

		case TRANSACTION_getAlternativeValues:
		{
			data.enforceInterface("com.solbenia.plugin.IIntentBasedTriggerPlugin");
			List<Values> result = this
					.getAlternativeValues();
			reply.writeNoException();
			// Values elements are written without type tags, so the reader must rebuild them with
			// Values.CREATOR.
			reply.writeTypedList(result);
			return true;
		}

		case TRANSACTION_getValues:
		{
			data.enforceInterface("com.solbenia.plugin.IIntentBasedTriggerPlugin");
			List<Values> result = this.getValues();
			reply.writeNoException();
			reply.writeTypedList(result);
			return true;
		}

		case TRANSACTION_getDescription:
		{
			data.enforceInterface("com.solbenia.plugin.IIntentBasedTriggerPlugin");
			java.lang.String result = this.getDescription();
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}

		case TRANSACTION_isEnabled:
		{
			data.enforceInterface("com.solbenia.plugin.IIntentBasedTriggerPlugin");
			boolean result = this.isEnabled();
			reply.writeNoException();
			// Booleans are sent as 1 or 0.
			reply.writeInt((result) ? (1) : (0));
			return true;
		}
		}
		// Unmatched codes, including unknown ones, fall through to Binder.onTransact.
		return super.onTransact(code, data, reply, flags);
	}

	/**
	 * Offsets from FIRST_CALL_TRANSACTION, which is 1: isEnabled is 1, register is 1 + 9 = 10 and
	 * getAction is 1 + 12 = 13. All thirteen values differ, one per interface method.
	 */
	static final int TRANSACTION_register = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
	static final int TRANSACTION_setAction = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
	static final int TRANSACTION_getAction = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
	static final int TRANSACTION_getCount = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
	static final int TRANSACTION_getFilters = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
	static final int TRANSACTION_getNames = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
	static final int TRANSACTION_getEntries = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
	static final int TRANSACTION_getFlags = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
	static final int TRANSACTION_getMode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
	static final int TRANSACTION_getAlternativeValues = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
	static final int TRANSACTION_getValues = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int TRANSACTION_getDescription = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_isEnabled = android.os.IBinder.FIRST_CALL_TRANSACTION;
}
