/*
 * Waits for an NFC tag while a cancellable progress dialog is shown, then hands the tag to
 * NfcWriteTask. onCreate reads the NFC_TYPE extra and shows the dialog. onResume enables
 * foreground dispatch, so tag-discovered intents come back to this same activity through
 * onNewIntent. awaitingTag is set again on every resume, so only the first tag delivered after
 * each resume starts a write.
 */
package com.solbenia.module.nfc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import java.nio.charset.Charset;

@SuppressLint("NewApi")
public class WriteNfc extends Activity
{
	private boolean			awaitingTag;
	NfcAdapter				nfcAdapter;
	String					nfcType;
	ProgressDialog			progressDialog;
	/**
	 * Set in onPause and cleared in onResume; nothing else in this class reads it.
	 */
	boolean 				paused = false;

	// Builds the MIME record that carries the NFC type to write on the tag.
	NdefRecord createMimeRecord()
	{
		// The record's type is this MIME string and its payload is nfcType in UTF-8, so nfcType
		// must already be set by onCreate.
		byte[] mimeBytes = "application/com.solbenia.module.nfc".getBytes(Charset.forName("UTF-8"));
		byte[] dataBytes = nfcType.getBytes(Charset.forName("UTF-8"));
		// An empty id array gives the record no identifier.
		byte[] id = new byte[0];
		return new NdefRecord(NdefRecord.TNF_MIME_MEDIA, mimeBytes, id, dataBytes);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry extras, because getExtras() is dereferenced without a
		// check.
		nfcType = extras.getString("NFC_TYPE");
		progressDialog = ProgressDialog.show(this, "", "Please, tap your NFC tag", true, true, new NfcCancelListener(this));
	}
	
	@Override
	protected void onPause ()
	{
		super.onPause();
		paused = true;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		paused = false;
		awaitingTag = true;
		
		// FLAG_ACTIVITY_SINGLE_TOP lets the dispatched intent reach this running instance through
		// onNewIntent instead of creating a new activity.
		PendingIntent nfcPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
		IntentFilter tagDetected = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
			
		IntentFilter[] nfcFilters = new IntentFilter[] { tagDetected };
		// Only ACTION_TAG_DISCOVERED is filtered, and the null tech list adds no technology
		// matching.
		nfcAdapter.enableForegroundDispatch(this, nfcPendingIntent, nfcFilters, null);
	}

	@Override
	public void onNewIntent(Intent intent)
	{
		if(awaitingTag)
		{
			// The flag is cleared before the task starts, so further taps before the next resume
			// are ignored.
			awaitingTag = false;
			Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			new NfcWriteTask(this).execute(tag);
		}
	}
}
