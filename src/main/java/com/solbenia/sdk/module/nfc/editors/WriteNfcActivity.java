package com.solbenia.sdk.module.nfc.editors;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.solbenia.sdk.ResourceIds;

/**
 * Waits for a tag through foreground dispatch and writes the chosen action to it. RESULT_OK is set
 * only on success.
 */
public class WriteNfcActivity extends ActionBarActivity {

    public static final String PARAM_NFC_TYPE = "NFC_TYPE";

    /**
     * True between onPause and onResume. It keeps disableForegroundDispatch from being called
     * while not resumed, where Android throws IllegalStateException.
     */
    boolean mIsInPause;
    ProgressDialog mLoader;
    NfcAdapter mAdapter;
    Activity mActivity;
    String mTagToWrite;
    private boolean mIsInWriteMode;
    private WriteTagTask mWriteTagTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        mActivity = this;
        mIsInPause = false;
        mIsInWriteMode = false;

        // an Intent is also passed to onCreate when recreating the Activity
        if (savedInstanceState != null) {
            // Restored here so a recreated activity writes the same type.
            mTagToWrite = savedInstanceState.getString(PARAM_NFC_TYPE, null);
        } else {
            // A first launch must carry PARAM_NFC_TYPE in its extras.
            mTagToWrite = getIntent().getExtras().getString(PARAM_NFC_TYPE);
        }

        // Can be null on a device without NFC; onResume asks again.
        mAdapter = NfcAdapter.getDefaultAdapter(this);
        // The loader is cancelable, and cancelling it finishes the activity without a result.
        mLoader = showLoader();
    }

    private ProgressDialog showLoader() {
        // Show the loader
        return ProgressDialog.show(this, "", getString(ResourceIds.mod_nfc_dialog_tap_tag_msg), true, true,
                new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Disable writing mode as soon as the loader is cancelled
                        if(!mIsInPause) {
                            mAdapter.disableForegroundDispatch(WriteNfcActivity.this);
                        }
                        finish();
                    }
                });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save the NFC type that must be written
        outState.putString(PARAM_NFC_TYPE, mTagToWrite);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsInPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter == null) {
            mAdapter = NfcAdapter.getDefaultAdapter(this);
        }

        mIsInPause = false;
        // Runs on every resume, which also rearms mIsInWriteMode when no write is running.
        enableWriteMode();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Once cancelled, the task's onPostExecute does not run, so no result is set and the
        // activity is not finished by it.
        if (mWriteTagTask != null && !mWriteTagTask.isCancelled()) {
            mWriteTagTask.cancel(true);
        }
    }

    private void enableWriteMode() {
        // Flag to indicate that we are writing
        mIsInWriteMode = mWriteTagTask == null || mWriteTagTask.isCancelled()
                || mWriteTagTask.getStatus() == AsyncTask.Status.FINISHED;
        // Tag intents are delivered back to this same activity class.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_RECEIVER_REPLACE_PENDING),
                PendingIntent.FLAG_MUTABLE);
        IntentFilter[] filters = new IntentFilter[1];
        // Matches any tag; WriteTagTask decides whether the tag can take NDEF.
        filters[0] = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
        mAdapter.enableForegroundDispatch(this, pendingIntent, filters, null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only the first tag after a resume starts a write. Further taps are ignored until a
        // resume with no write running.
        if (mIsInWriteMode) {
            mIsInWriteMode = false;
            Tag myTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            // Write in a new thread
            mWriteTagTask = new WriteTagTask(this);
            mWriteTagTask.execute(myTag);
        }
    }
}
