/*
 * Dialog fragment that collects a title, a description and a banner choice for publishing.
 * newInstance stores the confirm button's text resource in the arguments. onCreateDialog inflates
 * the form, binds an empty banner list to a BannerAdapter, starts an asynchronous banner fetch
 * whose BannersCallback fills that list, and wires the confirm button to BannerConfirmListener.
 * The package-visible fields are read directly by those helper classes.
 */
package com.solbenia.ui.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.solbenia.R;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.RestClient;

import java.util.ArrayList;
import java.util.List;

public class BannerPickerDialog extends DialogFragment {

    EditText titleEdit;
    EditText descriptionEdit;
    String selectedBanner;
    PublishCallback listener;
    List<String> bannerFiles;
    BaseAdapter bannersAdapter;
    private ListView bannersList;
    private Button confirmButton;
    private int buttonTextRes;

    /**
     * The int is a string resource id that is later passed to the confirm button's setText, so it
     * must name a valid string.
     */
    public static BannerPickerDialog newInstance(int res) {
        BannerPickerDialog frag = new BannerPickerDialog();

        Bundle args = new Bundle();
        args.putInt("res", res);
        frag.setArguments(args);

        return frag;
    }

    public void setOnBannerConfirmedListener(PublishCallback publishCallback) {
        listener = publishCallback;
    }

    /**
     * Sets the banner that BannerConfirmListener requires; until it is set, confirming shows a
     * warning.
     */
    public void setSelectedBanner(String file) {
        selectedBanner = file;
    }

    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        buttonTextRes = getArguments().getInt("res");
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_banner_picker, null);
        titleEdit = (EditText) view.findViewById(R.id.txt_month_rule_title);
        descriptionEdit = (EditText) view.findViewById(R.id.txt_month_rule_description);
        bannersList = (ListView) view.findViewById(R.id.lst_banners);
        confirmButton = (Button) view.findViewById(R.id.btn_confirm_banner_selection);

        confirmButton.setText(buttonTextRes);

        // The list must exist before loadBanners runs, because the callback clears and refills
        // this same list instance.
        bannerFiles = new ArrayList<String>();
        bannersAdapter = new BannerAdapter(this);
        bannersList.setAdapter(bannersAdapter);

        loadBanners();

        confirmButton.setOnClickListener(new BannerConfirmListener(this));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        return builder.create();
    }

    private void loadBanners() {
        // If the request cannot be started, the failure is only logged and the list stays empty.
        try {
            RestClient.getInstance().getFeaturedBanners(getActivity(), new BannersCallback(this));
        } catch (Exception e) {
            SolbeniaLog.error("Rest", e.getMessage(), e);
        }
    }
}
