/*
 * Keeps the login state in package-visible fields that LoginCallback reads and changes, so the two
 * classes together form a two-step state machine. onCreate takes the requested permissions from
 * the intent, or from the saved bundle after recreation, registers LoginCallback with the login
 * manager and starts the read request. onActivityResult must hand every result to the
 * CallbackManager for the callback to run. onSaveInstanceState stores the same five values so a
 * recreated activity resumes waiting instead of starting another login.
 */
package com.solbenia.sdk.module.facebook;

import android.content.Intent;
import android.os.Bundle;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.ui.BaseActivity;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.List;

/**
 * Transition activity that runs the Facebook login, asking read permissions first and then,
 * if requested, publish permissions. On success the share tag passed in the intent is
 * returned as result.
 *
 */
public class FacebookAuthActivity extends BaseActivity {

    /**
     * These pending-flag keys are used only in the saved-instance bundle; the intent supplies just
     * the request flags and the tag.
     */
    private static final String IS_PENDING_READ_PARAM = "read_pending";
    private static final String IS_PENDING_WRITE_PARAM = "write_pending";

    public static final String IS_READ_PARAM = "read";
    public static final String IS_WRITE_PARAM = "write";

    public static final String SHARE_TAG_PARAM = "tag";

    private static final List<String> READ_PERMISSIONS = Arrays.asList(
            "email",
            "public_profile",
            "user_birthday",
            "user_friends",
            "user_status",
            "user_photos"
    );
    /**
     * Package-visible so LoginCallback can request the publish step.
     */
    static final List<String> WRITE_PERMISSIONS = Arrays.asList(
            "publish_actions"
    );

    private CallbackManager mCallbackManager;

    String mShareTag;
    boolean mReadPermissions;
    boolean mWritePermissions;
    /**
     * True while a login request is out; LoginCallback uses these flags to tell which step a
     * success answers.
     */
    boolean mPendingReadAuthorization;
    boolean mPendingWriteAuthorization;

    public static final int FACEBOOK_AUTH_CODE = 1984;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mShareTag = savedInstanceState.getString(SHARE_TAG_PARAM);
            mReadPermissions = savedInstanceState.getBoolean(IS_READ_PARAM);
            mWritePermissions = savedInstanceState.getBoolean(IS_WRITE_PARAM);
            mPendingReadAuthorization = savedInstanceState.getBoolean(IS_PENDING_READ_PARAM);
            mPendingWriteAuthorization = savedInstanceState.getBoolean(IS_PENDING_WRITE_PARAM);
        } else {
            mShareTag = getIntent().getStringExtra(SHARE_TAG_PARAM);
            // Read defaults to true and write to false, so an intent with no extras asks for read
            // permissions only.
            mReadPermissions = getIntent().getBooleanExtra(IS_READ_PARAM, true);
            mWritePermissions = getIntent().getBooleanExtra(IS_WRITE_PARAM, false);
            mPendingReadAuthorization = false;
            mPendingWriteAuthorization = false;
            // With neither permission requested there is nothing to do, and the activity closes
            // without setting a result.
            if (!mReadPermissions && !mWritePermissions) {
                SolbeniaLog.error(FacebookTags.AUTH, "you must specify requested permissions");
                finish();
                return;
            }
        }
        // Also done on recreation, because the callback manager is a new instance and must be
        // registered again before the pending result arrives.
        FacebookSdk.sdkInitialize(getApplicationContext());
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, new LoginCallback(this, this));
        // After recreation a login is already in progress, so no second request is made.
        if (savedInstanceState != null) {
            return;
        }

        SolbeniaLog.info(FacebookTags.AUTH, "requesting read permissions");
        mPendingReadAuthorization = true;
        LoginManager.getInstance().logInWithReadPermissions(this, READ_PERMISSIONS);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString(SHARE_TAG_PARAM, mShareTag);
        savedInstanceState.putBoolean(IS_READ_PARAM, mReadPermissions);
        savedInstanceState.putBoolean(IS_WRITE_PARAM, mWritePermissions);
        savedInstanceState.putBoolean(IS_PENDING_READ_PARAM, mPendingReadAuthorization);
        savedInstanceState.putBoolean(IS_PENDING_WRITE_PARAM, mPendingWriteAuthorization);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        mCallbackManager.onActivityResult(requestCode, resultCode, intent);
    }

}
