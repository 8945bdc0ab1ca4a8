/*
 * Drives the two login steps of FacebookAuthActivity by reading and clearing its pending flags on
 * each success. When write access was asked for, it chains the publish request after the read one.
 * It finishes the activity on completion, cancel or error.
 */
package com.solbenia.sdk.module.facebook;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.util.StringUtils;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

class LoginCallback implements FacebookCallback<LoginResult> {

    final FacebookAuthActivity activity;
    /**
     * Used as the host for the publish request; FacebookAuthActivity passes itself for both
     * constructor arguments.
     */
    private Activity mActivity;

    public LoginCallback(FacebookAuthActivity activity, Activity mActivity) {
        this.activity = activity;
        this.mActivity = mActivity;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // A success with no matching pending flag falls through both branches and is ignored.
        if (activity.mPendingReadAuthorization && activity.mReadPermissions) {
            SolbeniaLog.info(FacebookTags.AUTH, "got read permissions");
            activity.mPendingReadAuthorization = false;
            if (activity.mWritePermissions) {
                SolbeniaLog.info(FacebookTags.AUTH, "requesting write permissions");
                activity.mPendingWriteAuthorization = true;
                LoginManager.getInstance().logInWithPublishPermissions(mActivity, FacebookAuthActivity.WRITE_PERMISSIONS);
            } else {
                completeLogin();
            }
        } else if (activity.mPendingWriteAuthorization && activity.mWritePermissions) {
            SolbeniaLog.info(FacebookTags.AUTH, "got write permissions");
            activity.mPendingWriteAuthorization = false;
            completeLogin();
        }
    }

    private void completeLogin() {
        SolbeniaLog.info(FacebookTags.AUTH, "no more permissions to handle");
        Intent intent = new Intent();
        // The tag is returned only when StringUtils.validString accepts it; otherwise the result
        // Intent carries no extras.
        if (StringUtils.validString(activity.mShareTag)) {
            intent.putExtra(FacebookAuthActivity.SHARE_TAG_PARAM, activity.mShareTag);
        }
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onCancel() {
        SolbeniaLog.info(FacebookTags.AUTH, "cancelled by user");
        // No result is set, so the caller receives RESULT_CANCELED.
        activity.finish();
    }

    @Override
    public void onError(FacebookException e) {
        // The error message is both shown to the user and logged before the activity closes.
        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        SolbeniaLog.error(FacebookTags.AUTH, e.getMessage(), e);
        activity.finish();
    }

}
