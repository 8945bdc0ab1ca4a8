package com.solbenia.sdk.module.nfc;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;

import java.nio.charset.Charset;

/**
 * Receives a scanned tag of type NfcParams.NFC_MIME_TYPE, as WriteNfcActivity writes it, and sends
 * each record's payload (the profile action) as the broadcast that the TR_*Profile triggers
 * listen for.
 */
public class ReadNfcActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Parcelable[] messages = getIntent().getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (messages != null) {
            for (Parcelable message : messages) {
                for (NdefRecord record : ((NdefMessage) message).getRecords()) {
                    sendBroadcast(new Intent(new String(record.getPayload(), Charset.forName("UTF-8"))));
                }
            }
        }
        finish();
    }
}
