/*
 * Parameter editor that lets the user write a profile's NFC tag. init inflates the editor view,
 * shows whether a tag has already been stored for this action, and reports the parameter value to
 * match. The button then either asks the user to enable NFC or starts WriteNfcActivity with the
 * action. When that activity returns RESULT_OK, onActivityResult reports a value and records the
 * tag as defined, so a later init shows the update message. The action string is both the storage
 * key and the payload handed to the writer.
 */
package com.solbenia.sdk.module.nfc.editors;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.nfc.utils.NfcStorageHelper;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ResourceIds;

public class Nfc_Profile_Editor extends ParameterEditor {

    private View mWriteNfc;
    private TextView mNfcMessage;
    /**
     * The profile's broadcast action, used as the NfcStorageHelper key and passed as
     * WriteNfcActivity.PARAM_NFC_TYPE.
     */
    String mNfcAction;

    public Nfc_Profile_Editor(String nfcAction) {
        super();
        mNfcAction = nfcAction;
    }
    
    @Override
	public View init(Object parameterValue) {
    	LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(LayoutIds.mod_nfc_editor, null);

        mNfcMessage = (TextView) view.findViewById(ViewIds.txt_nfc_tag_availability_msg);
        // A stored tag yields an empty-string value and a missing one yields null, so the
        // parameter has a value only after a successful write.
        if (NfcStorageHelper.tagIsDefined(getContext(), mNfcAction)) {
            mNfcMessage.setText(ResourceIds.mod_nfc_alert_update_tag);
            notifyValueChanged("");
        }
        else {
            mNfcMessage.setText(ResourceIds.mod_nfc_alert_create_tag);
            notifyValueChanged(null);
        }
        mWriteNfc = view.findViewById(ViewIds.btn_write_nfc_tag);
        mWriteNfc.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                final NfcManager manager = (NfcManager) getContext().getSystemService(Context.NFC_SERVICE);
                NfcAdapter adapter = manager.getDefaultAdapter();
                // Without NFC hardware there is no tag to write.
                if (adapter == null) {
                    return;
                }

                // When NFC hardware is present but switched off, the settings dialog is offered
                // instead of starting the writer.
                if (adapter != null && !adapter.isEnabled()) {
                    buildSettingsAlertDialog(getContext()).show();
                } else {
                    Intent writeNfcIntent = new Intent(getContext(), WriteNfcActivity.class);
                    writeNfcIntent.putExtra(WriteNfcActivity.PARAM_NFC_TYPE, mNfcAction);
                    startActivityForResult(writeNfcIntent);
                }
            }
        });
        return view;
    }

    /**
     * The yes button closes the dialog and opens the wireless settings screen through the given
     * context; the no button only closes it.
     */
    final AlertDialog buildSettingsAlertDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(ResourceIds.mod_nfc_dialog_enable_nfc_msg);
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                context.startActivity(new Intent( Settings.ACTION_WIRELESS_SETTINGS ));
            }
        });

        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return builder.create();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Object resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // WriteTagTask sets RESULT_OK only after a successful write. A failed write or a cancelled
        // loader finishes without a result, which Android reports as RESULT_CANCELED, so the value
        // and the stored state stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            notifyValueChanged("");
            NfcStorageHelper.defineTag(getContext(), mNfcAction);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Nothing to do here

    }

    @Override
    public void destroy() {
        // Nothing to do here
    }
}
