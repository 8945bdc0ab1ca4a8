/*
 * Background task that writes one NDEF message to the tapped tag and then closes WriteNfcActivity.
 * doInBackground builds a single MIME record whose payload is the activity's mTagToWrite, writes
 * it if the tag supports NDEF, and returns whether the write succeeded. onPostExecute runs on the
 * UI thread: it dismisses the loader, stops foreground dispatch, shows a toast and finishes,
 * setting RESULT_OK only on success.
 */
package com.solbenia.sdk.module.nfc.editors;

import android.app.Activity;
import android.content.Intent;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.AsyncTask;
import android.widget.Toast;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.module.nfc.NfcParams;

import java.io.IOException;
import java.nio.charset.Charset;

class WriteTagTask extends AsyncTask<Tag, Void, Boolean> {

    final WriteNfcActivity activity;

    WriteTagTask(WriteNfcActivity context) {
        activity = context;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Boolean doInBackground(Tag... tags) {

        boolean result = false;
        try {
            NdefRecord[] nFCRecord = new NdefRecord[] {createCardRecord()};
            NdefMessage nFCMessage = new NdefMessage(nFCRecord);
            // Only the first tag is used; Ndef.get returns null for a tag without NDEF support,
            // which leaves result false without raising an exception.
            Ndef ndef = Ndef.get(tags[0]);
            if (ndef != null) {
                try {
                    ndef.connect();
                    ndef.writeNdefMessage(nFCMessage);
                    result = true;
                } finally {
                    // close runs whether or not the write threw, so the connection is released
                    // before any exception reaches the catch blocks below.
                    ndef.close();
                }
            }

        } catch (IOException e) {
            // An I/O failure, such as a tag removed mid-write, or a malformed message is logged
            // and reported as a failed write.
            SolbeniaLog.error(NfcParams.LOG_TAG, e.getMessage(), e);
        } catch (FormatException e) {
            SolbeniaLog.error(NfcParams.LOG_TAG, e.getMessage(), e);
        }

        return result;
    }

    private NdefRecord createCardRecord() {
        // The type bytes are the 28 ASCII characters of the MIME constant, which UTF-8 encodes one
        // byte each.
        final byte[] mimeBytes = NfcParams.NFC_MIME_TYPE.getBytes(Charset.forName("UTF-8"));
        // The payload is the profile action; for example "com.solbenia.module.nfc.HOME" gives 26
        // bytes.
        final byte[] nfcType = activity.mTagToWrite.getBytes(Charset.forName("UTF-8"));
        final byte[] idBytes = new byte[0];

        // The record type is NfcParams.NFC_MIME_TYPE with an empty id.
        final NdefRecord record = new NdefRecord(NdefRecord.TNF_MIME_MEDIA, mimeBytes, idBytes, nfcType);

        return record;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Dismiss the loader
        activity.mLoader.dismiss();

        // Stop listening
        try {
            activity.mAdapter.disableForegroundDispatch(activity.mActivity);
        } catch (IllegalStateException e) {
            // The activity is not resumed, so foreground dispatch is not active.
            SolbeniaLog.error(NfcParams.LOG_TAG, e.getMessage(), e);
        }

        // Print the result
        if (result) {
            Toast.makeText(activity.mActivity, ResourceIds.mod_nfc_toast_tag_write_complete, Toast.LENGTH_SHORT).show();
            // RESULT_OK is what makes Nfc_Profile_Editor record the tag; the failure branch sets
            // no result.
            activity.setResult(Activity.RESULT_OK, new Intent());
            activity.finish();
        } else {
            Toast.makeText(activity.mActivity, ResourceIds.mod_nfc_toast_tag_write_failure,
                    Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
