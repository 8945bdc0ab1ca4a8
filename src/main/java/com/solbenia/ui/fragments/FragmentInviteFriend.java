/*
 * Builds and sends invitations to the app from a screen with two buttons. The email button joins
 * the user's stored name and surname into a subject, fills that name into an HTML template read
 * from the assets, and hands both to an email app through a mailto intent. The Facebook button
 * records an analytics view and then calls FacebookInviter. The buttons are looked up in
 * onActivityCreated, so the layout inflated in onCreateView must already be attached by then.
 */
package com.solbenia.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solbenia.R;
import com.solbenia.analytics.Analytics;
import com.solbenia.social.FacebookInviter;
import com.solbenia.storage.UserPreferences;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class FragmentInviteFriend extends FragmentBase {

    private static final String TEMPLATE = "template_invitation.html";
    /**
     * Starts with a space because it is appended right after the sender name, e.g. "Ann Lee
     * invited you to Join Solbenia Beta!".
     */
    private static final String SUBJECT = " invited you to Join Solbenia Beta!";

    private LinearLayout mButtonOpenEmailInvitation;
    private LinearLayout mButtonSendFbInvitation;

    public static FragmentInviteFriend newInstance() {
        return new FragmentInviteFriend();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mButtonOpenEmailInvitation = (LinearLayout) getActivity().findViewById(R.id.btn_open_invitation_email);
        mButtonOpenEmailInvitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String subj = buildSenderName(getActivity()) + SUBJECT;
                String msg = buildHtmlMessage(getActivity());
                // An empty recipient array yields the bare URI "mailto:", so the recipient is
                // chosen in the email app.
                launchEmail(new String[0], subj, msg);
            }
        });
        mButtonSendFbInvitation = (LinearLayout) getActivity().findViewById(R.id.btn_send_invitation_facebook);
        mButtonSendFbInvitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.prepare();
                String vName = getString(R.string.ga_view_invite_fb);
                EasyTracker.getTracker().sendView(vName);
                new FacebookInviter(getActivity());
                FacebookInviter.invite();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container to attach to, no view is created.
        if (container == null) {
            return null;
        }
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.ui_me_invitation, container, false);
        return v;
    }


    /**
     * Each recipient is wrapped in angle brackets and joined by commas, so ["a@x", "b@y"] gives
     * "mailto:<a@x>,<b@y>". A null subject or message leaves that extra out.
     */
    final void launchEmail(String[] recipients, String subject, String message) {
        StringBuffer sb = new StringBuffer();
        sb.append("mailto:");
        if (recipients != null) {
            for (int i = 0; i < recipients.length; i++) {
                if (i > 0)
                    sb.append(',');
                sb.append('<');
                sb.append(recipients[i]);
                sb.append('>');
            }
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(sb.toString()));
        if (subject != null)
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (message != null)
            intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no app can handle the intent, the exception is caught and nothing happens.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
        }
    }

    final String buildSenderName(final Context context) {
        return UserPreferences.getInstance().get("name", context) + " " + UserPreferences.getInstance().get("surname", context);
    }

    final String buildHtmlMessage(final Context context) {
        String msg = "";
        String sender = buildSenderName(context);
        AssetManager assetManager = context.getAssets();
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(assetManager.open(TEMPLATE)));
            StringBuffer buffer = new StringBuffer();
            String line;
            while ((line = in.readLine()) != null)
                buffer.append(line);
            msg = buffer.toString();
            // Every occurrence of the #name# placeholder is replaced by the sender name.
            msg = msg.replace("#name#",sender);
        } catch (IOException exception) {
            exception.printStackTrace();
        } finally {
            // in stays null if opening the asset failed, so close is only attempted on a reader
            // that exists.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return msg;
    }

    @Override
    public String getTitle() {
        return getString(R.string.me_btn_invite);
    }

}
