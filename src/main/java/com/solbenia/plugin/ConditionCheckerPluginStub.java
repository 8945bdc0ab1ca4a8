/*
 * Receives ConditionCheckerPlugin calls over Binder, checks the interface descriptor, decodes
 * arguments, calls the subclass's implementation and writes the status and result into reply.
 * asInterface gives callers an object for an IBinder. It returns the local implementation when
 * queryLocalInterface yields one and otherwise a ConditionCheckerPluginProxy. The TRANSACTION_
 * codes below are read by that proxy too, so a code or field order changed here must change there
 * as well.
 */
package com.solbenia.plugin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder stub that dispatches incoming IConditionCheckerPlugin calls.
 */
public abstract class ConditionCheckerPluginStub extends Binder
    implements ConditionCheckerPlugin
{

    public ConditionCheckerPluginStub() {
        
    }

    /**
     * A null binder yields null, so callers must handle a missing plugin.
     */
    public static ConditionCheckerPlugin asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iin =
            binder.queryLocalInterface(
                "com.solbenia.plugin.IConditionCheckerPlugin");
        // The instanceof test keeps an unrelated local interface under this descriptor from being
        // cast; such a binder is wrapped in a proxy instead.
        return (iin != null) && (iin instanceof ConditionCheckerPlugin)
            ? (ConditionCheckerPlugin) iin
            : new ConditionCheckerPluginProxy(binder);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
        switch (code) {
        // The system's descriptor query, answered with the descriptor and no argument checks.
        case INTERFACE_TRANSACTION:
            reply.writeString("com.solbenia.plugin.IConditionCheckerPlugin");
            return true;
        case TRANSACTION_checkCondition:
        {
            // Rejects a caller whose token differs from this descriptor before any argument is
            // read.
            data.enforceInterface("com.solbenia.plugin.IConditionCheckerPlugin");
            java.lang.String arg0;
            arg0 = data.readString();
            ParameterBundle arg1;
            // Mirrors the proxy's flag: 0 means the caller passed no bundle, so arg1 stays null
            // and no bundle fields are consumed.
            if (0 != data.readInt()) {
                arg1 =
                    ParameterBundle.CREATOR.createFromParcel(
                        data);
            }
            else {
                arg1 = null;
            }
            boolean result = this.checkCondition(arg0, arg1);
            // The status goes before the result so that the proxy's readException can read it
            // first.
            reply.writeNoException();
            reply.writeInt((result) ? (1) : (0));
            return true;
        }

        case TRANSACTION_getPriority:
        {
            data.enforceInterface("com.solbenia.plugin.IConditionCheckerPlugin");
            int result = this.getPriority();
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        case TRANSACTION_getName:
        {
            data.enforceInterface("com.solbenia.plugin.IConditionCheckerPlugin");
            java.util.List result = this.getNames();
            reply.writeNoException();
            // writeList writes -1 for a null list and otherwise the size followed by each element
            // with its type tag.
            reply.writeList(result);
            return true;
        }

        case TRANSACTION_getEntries:
        {
            data.enforceInterface("com.solbenia.plugin.IConditionCheckerPlugin");
            java.util.List result = this.getEntries();
            reply.writeNoException();
            reply.writeList(result);
            return true;
        }

        case TRANSACTION_getStatus:
        {
            data.enforceInterface("com.solbenia.plugin.IConditionCheckerPlugin");
            int result = this.getStatus();
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        case TRANSACTION_getCount:
        {
            data.enforceInterface("com.solbenia.plugin.IConditionCheckerPlugin");
            int result = this.getCount();
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        case TRANSACTION_getValues:
        {
            data.enforceInterface("com.solbenia.plugin.IConditionCheckerPlugin");
            List<Values> result = this.getValues();
            reply.writeNoException();
            // A typed list carries no per-element type tags; the proxy rebuilds each entry with
            // Values.CREATOR.
            reply.writeTypedList(result);
            return true;
        }

        case TRANSACTION_getDescription:
        {
            data.enforceInterface("com.solbenia.plugin.IConditionCheckerPlugin");
            java.lang.String result = this.getDescription();
            reply.writeNoException();
            reply.writeString(result);
            return true;
        }

        case TRANSACTION_isActive:
        {
            data.enforceInterface("com.solbenia.plugin.IConditionCheckerPlugin");
            boolean result = this.isActive();
            reply.writeNoException();
            reply.writeInt((result) ? (1) : (0));
            return true;
        }
        }
        // Anything not matched, including unknown codes, is left to Binder.onTransact.
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION, which is 1: isActive is 1, getDescription is
     * 2, and so on up to getPriority at 1 + 8 = 9. The nine codes are distinct, each matching one
     * proxy method.
     */
    static final int TRANSACTION_checkCondition =
        (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_getPriority =
        (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_getName =
        (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_getEntries =
        (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_getStatus =
        (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_getCount =
        (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_getValues =
        (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_getDescription =
        (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_isActive =
        android.os.IBinder.FIRST_CALL_TRANSACTION;
}
