/*
 * Edits a parameter whose value is an id picked in BoxBrowserActivity with file selection on,
 * showing the matching path or name in a read-only text field. init inflates the view, builds a
 * sign-in prompt, creates the BoxClient, and, when a stored value exists, starts a background
 * lookup that fills the field with a name. The button opens the browser, or the prompt when no
 * session exists. Returned results put the path in the field and report parentId as the new value.
 * destroy dismisses the prompt and cancels a pending lookup.
 */
package com.solbenia.sdk.module.box.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.module.box.BoxAuthActivity;
import com.solbenia.module.box.BoxBrowserActivity;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.box.BoxClient;

public class Uri_Alternative_editor_browser_w_file extends ParameterEditor {

    /**
     * Created in init and read by the listeners and the name task, so init must come first.
     */
    BoxClient boxClient;
    EditText editText;
    Dialog alert;
    /**
     * Set only when init receives a non-null source; destroy cancels it.
     */
    Uri_Alternative_editor_browser_w_file_GetNameTask getNameTask;

    private Button button;


    View.OnClickListener onClickBrowser = new View.OnClickListener() {

        @Override
        public void onClick(View v) {



            if (!boxClient.isAuthenticated()) {
                alert.show();
            }

            else {

                Intent i = new Intent(getContext(), BoxBrowserActivity.class);
                // true marks file mode; Uri_Alternative_editor_browser passes false in the same
                // spot.
                i.putExtra("file", true);
                startActivityForResult(i);

            }

        }
    };


    @Override
    public View init(Object source) {

        View returnable;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        returnable = inflater.inflate(LayoutIds.mod_dropbox_vt_uri_editor, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Not cancelable, so the user must pick Yes, which starts BoxAuthActivity for a result, or
        // No.
        builder.setMessage(ResourceIds.mod_box_editor_authentication)
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent i = new Intent(getContext(), BoxAuthActivity.class);
                        startActivityForResult(i);

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        alert = builder.create();

        boxClient = new BoxClient(getContext());

        // The dialog is built first because this check may show it right away.
        if (!boxClient.isAuthenticated()) {
            alert.show();
        }

        editText = (EditText) returnable.findViewById(ViewIds.mod_dropbox_vt_uri_editor_edittext);

        // A null source leaves the field empty; otherwise its string form is looked up by id in
        // the background.
        if (source!=null) {
            getNameTask = new Uri_Alternative_editor_browser_w_file_GetNameTask(this);
            getNameTask.execute(source.toString());
        }

        // Disabled so the value changes only through the browser result.
        editText.setEnabled(false);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!boxClient.isAuthenticated()) {
                    alert.show();
                }
            }
        });


        button = (Button) returnable.findViewById(ViewIds.mod_dropbox_vt_uri_editor_button);
        button.setOnClickListener(onClickBrowser);

        return returnable;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Object data) {

        // Every returning result re-checks the session and shows the sign-in prompt if it is still
        // missing. The result below is handled either way.
        if (!boxClient.isAuthenticated()) {

            alert.show();

        }

        // requestCode is ignored, so an OK result from the sign-in activity is read for path and
        // parentId just like one from the browser.
        if (resultCode == Activity.RESULT_OK) {

            // Assumes an OK result carries an Intent; any other object makes the cast fail.
            Intent i = (Intent)data;

            String path = i.getStringExtra("path");
            String parentId = i.getStringExtra("parentId");

            editText.setText(path);

            // The parentId extra, not the displayed path, is reported as the value.
            notifyValueChanged(parentId);

        }

    }


    @Override
    public void setEnabled(boolean enabled) {
        // The text field stays disabled whatever the flag; only the button changes.
        button.setEnabled(enabled);
    }

    @Override
    public void destroy() {
        // Covers destroy before init, or after init with a null source.
        if (alert != null) {
            alert.dismiss();
        }
        if (getNameTask != null) {
            getNameTask.cancel(true);
        }
    }

}
