/*
 * Server side of the watch service's binder interface. It registers itself under the descriptor
 * string, then maps each transaction code to one SolbeniaServiceApi method. Every handled case
 * checks the interface token, reads the arguments in the sender's write order, calls the method
 * and writes an empty no-exception reply. Unknown codes go to Binder's default handling.
 */
package com.solbenia.module.watchphone;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SolbeniaServiceStub extends Binder implements SolbeniaServiceApi {

    public SolbeniaServiceStub() {
        super();
        // attachInterface makes queryLocalInterface with this descriptor return this object, so
        // same-process callers skip parceling.
        this.attachInterface(this, "com.solbenia.module.watchphone.ISolbeniaService");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Stays true for every handled code; only the default branch can change it, taking
        // Binder's own result.
        boolean ret = true;
        switch (code) {
            // INTERFACE_TRANSACTION answers with the descriptor so callers can check which
            // interface this binder serves.
            case INTERFACE_TRANSACTION:
                reply.writeString("com.solbenia.module.watchphone.ISolbeniaService");
                break;
            case 1:
                data.enforceInterface("com.solbenia.module.watchphone.ISolbeniaService");
                this.onStart();
                reply.writeNoException();
                break;
            case 2:
                data.enforceInterface("com.solbenia.module.watchphone.ISolbeniaService");
                // Booleans travel as ints, so any nonzero value is true: 1 and 5 both give true,
                // and 0 gives false.
                boolean value = data.readInt() != 0;
                this.onEnabledChanged(value);
                reply.writeNoException();
                break;
            case 3:
                data.enforceInterface("com.solbenia.module.watchphone.ISolbeniaService");
                this.onRulesChanged();
                reply.writeNoException();
                break;
            case 4:
                data.enforceInterface("com.solbenia.module.watchphone.ISolbeniaService");
                String ruleId = data.readString();
                this.onEnableRule(ruleId);
                reply.writeNoException();
                break;
            case 5:
                data.enforceInterface("com.solbenia.module.watchphone.ISolbeniaService");
                // createByteArray yields null when the sender wrote a null array, and that null is
                // passed on to onPayload.
                byte[] payload = data.createByteArray();
                this.onPayload(payload);
                reply.writeNoException();
                break;
            case 6:
                data.enforceInterface("com.solbenia.module.watchphone.ISolbeniaService");
                String text = data.readString();
                this.onText(text);
                reply.writeNoException();
                break;
            case 7:
                data.enforceInterface("com.solbenia.module.watchphone.ISolbeniaService");
                int cmd = data.readInt();
                this.onValue(cmd);
                reply.writeNoException();
                break;
            case 8:
                data.enforceInterface("com.solbenia.module.watchphone.ISolbeniaService");
                // The read order is x, y, timestamp, z, matching the parameter order of
                // onSensorData. The sender must write the longs in that order, or values land in
                // the wrong fields.
                long x = data.readLong();
                long y = data.readLong();
                long timestamp = data.readLong();
                long z = data.readLong();
                this.onSensorData(x, y, timestamp, z);
                reply.writeNoException();
                break;
            case 9:
                data.enforceInterface("com.solbenia.module.watchphone.ISolbeniaService");
                long time = data.readLong();
                this.onTimestamp(time);
                reply.writeNoException();
                break;
            case 10:
                data.enforceInterface("com.solbenia.module.watchphone.ISolbeniaService");
                boolean newVal = (data.readInt() != 0);
                this.onGear3Changed(newVal);
                reply.writeNoException();
                break;
            default:
                ret = super.onTransact(code, data, reply, flags);
                break;
        }
        return ret;
    }
}
