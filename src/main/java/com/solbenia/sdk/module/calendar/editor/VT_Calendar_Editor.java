/*
 * Lets the user pick one calendar from a spinner as a parameter value. init builds the view and
 * shows only a refresh button at first. It then either asks for authentication through a dialog
 * that launches GoogleCalendarActivity, or fetches the calendar list asynchronously;
 * onActivityResult fetches again after a successful sign-in. The fetched list lives in mCalendars,
 * which the nested adapter reads directly, and each spinner selection flows through updatedValue
 * into notifyValueChanged. The chosen calendar is also kept in the static mSelectedCalendar, which
 * VT_EventArray_Editor reads.
 */
package com.solbenia.sdk.module.calendar.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.calendar.Calendar;
import com.solbenia.sdk.module.calendar.GoogleCalendarClient;
import com.solbenia.sdk.module.calendar.GoogleCalendarClient.GetCalendarsCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
import org.apache.http.client.HttpResponseException;

public class VT_Calendar_Editor extends ParameterEditor {

    /**
     * Backing list shared with CalendarSpinnerAdapter; each successful fetch clears and refills it
     * in place, so the adapter's reference stays valid.
     */
    List<Calendar> mCalendars;
    CalendarSpinnerAdapter mSpinnerAdapter;
    /**
     * Forwarded unchanged to every getCalendarsAsync call.
     */
    private boolean mOnlyWritable;
    private Calendar mCurrentCalendar;
    /**
     * Static, so every instance writes the same field and the selection can be read by
     * VT_EventArray_Editor without a reference to this editor.
     */
    static public Calendar mSelectedCalendar;
    Spinner mSpinnerCalendars;
    ProgressBar mProgressBar;
    Button mButtonRefresh;
    GoogleCalendarClient mCalendarClient;

    public VT_Calendar_Editor(boolean onlyWritable) {
        mOnlyWritable = onlyWritable;
    }

    /**
     * currentValue must be a Calendar or null; it seeds both the instance and the static selection
     * before any list is loaded.
     */
    @Override public View init(Object currentValue) {

        mCurrentCalendar = (Calendar)currentValue;
        mSelectedCalendar = (Calendar) currentValue;

        final LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(LayoutIds.mod_calendar_vt_calendar_editor, null);

        this.mButtonRefresh = (Button) view.findViewById(ViewIds.mod_calendar_vt_refresh);
        this.mProgressBar = (ProgressBar) view.findViewById(ViewIds.mod_calendar_vt_progress);
        this.mSpinnerCalendars = (Spinner) view.findViewById(ViewIds.mod_calendar_vt_select_spinner);
        this.mSpinnerCalendars.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
                updatedValue(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                updatedValue(0);
            }
        });

        // Initial state: only the refresh button is visible until a fetch succeeds.
        this.mButtonRefresh.setVisibility(View.VISIBLE);
        this.mProgressBar.setVisibility(View.GONE);
        this.mSpinnerCalendars.setVisibility(View.GONE);
        this.mCalendars = new ArrayList<>();

        this.mSpinnerAdapter = new CalendarSpinnerAdapter(this);
        this.mSpinnerCalendars.setAdapter(mSpinnerAdapter);
        // mCalendars is still empty here, so searchSelectedItem returns 0; the stored calendar is
        // matched again in onSuccess once data arrives.
        mSpinnerCalendars.setSelection(searchSelectedItem());

        // Authentication is checked before fetching; without it the dialog is shown instead and
        // the list stays empty.
        mCalendarClient = new GoogleCalendarClient(getContext(),true);
        if(!mCalendarClient.isAuthenticated()){
            showAuthAlertDialog();
        }
        else this.refreshCalendars();

        // The button repeats the same check, so it can restart sign-in or retry a failed fetch.
        mButtonRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mCalendarClient.isAuthenticated()){
                    showAuthAlertDialog();
                }
                else
                    refreshCalendars();
            }
        });

        return view;
    }


    /**
     * Shows authentication alert dialog for activate the authentication process
     */
    final void showAuthAlertDialog(){

        final AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
        builder.setMessage(ResourceIds.mod_calendar_editor_authentication)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    // Yes launches the sign-in activity, whose result comes back through
                    // onActivityResult.
                    public void onClick(final DialogInterface dialog, final int id) {
                        Intent intent = new Intent(getContext(), GoogleCalendarActivity.class);
                        startActivityForResult(intent, 1984);
                        dialog.cancel();
                    };
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    };
                });
        final AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Refresh calendars list
     */
    final void refreshCalendars(){

        // Only the progress bar is shown while the request runs; the callbacks below restore the
        // other views.
        mSpinnerCalendars.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mButtonRefresh.setVisibility(View.GONE);
        // A new client is built for each fetch, replacing the one created in init.
        mCalendarClient = new GoogleCalendarClient(getContext(), true);

        mCalendarClient.getCalendarsAsync(mOnlyWritable, new GetCalendarsCallback() {
            @Override
            public void onSuccess(List<Calendar> list) {
                mProgressBar.setVisibility(View.GONE);
                mSpinnerCalendars.setVisibility(View.VISIBLE);
                mButtonRefresh.setVisibility(View.GONE);
                // Clearing and then adding keeps the list object the adapter reads;
                // notifyDataSetChanged must follow so the spinner redraws.
                mCalendars.clear();
                mCalendars.addAll(list);
                mSpinnerAdapter.notifyDataSetChanged();

                // Ids are compared ignoring case, and every match sets the selection, so with
                // duplicate ids the last matching position wins; with no match the spinner keeps
                // its current position.
                if(mSelectedCalendar != null) {
                    for (int i = 0; i< mCalendars.size(); i++) {
                        if (mSelectedCalendar.getId().equalsIgnoreCase(mCalendars.get(i).getId())) {
                            mSpinnerCalendars.setSelection(i);
                        }
                    }
                }

            }

            @Override
            public void onError(Throwable error) {
                // Any failure other than an HTTP 401 resets the view to the refresh button and
                // shows a toast; a 401 leaves the views as they are.
                if (!(error instanceof HttpResponseException) || ((HttpResponseException) error).getStatusCode() != HttpStatus.SC_UNAUTHORIZED) {
                    mButtonRefresh.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                    mSpinnerCalendars.setVisibility(View.GONE);
                    Toast.makeText(getContext(),
                            getContext().getString(ResourceIds.mod_calendar_com_refresh_error),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });



    }

    /**
     * Returns the position of mCurrentCalendar in mCalendars by exact id match, or 0 when the
     * current value is null or not found; e.g. ids [a, b, c] with current b gives 1.
     */
    private int searchSelectedItem(){

        int selected = 0;

        if( mCurrentCalendar == null ){
            return selected;
        }

        for(Calendar calendar : mCalendars){
            if( calendar.getId().equals(mCurrentCalendar.getId()) ){
                return selected;
            }
            selected++;
        }

        // no match: fall back to the first item
        return 0;

    }

    /**
     * Positions past the end of the list are ignored, so the 0 from onNothingSelected on an empty
     * list notifies nothing; otherwise the calendar at that position becomes the new value.
     */
    public void updatedValue(int index){

        if( index < mCalendars.size() ) {
            this.notifyValueChanged(mCalendars.get(index));
        }

    }

    @Override
    public void setEnabled(boolean arg0) {
    }

    /**
     * Besides notifying the base class, copies the value into both fields so later lookups and
     * VT_EventArray_Editor see the latest choice.
     */
    @Override
    public void notifyValueChanged(Object value) {
        super.notifyValueChanged(value);
        mCurrentCalendar=  (Calendar)value;
        mSelectedCalendar=  (Calendar)value;
    }

    @Override
    public void destroy() {
    }


    // Called when the authentication activity finishes
    @Override public void onActivityResult(int requestCode, int resultCode, Object data) {
        // Only resultCode is checked, so RESULT_OK with any request code triggers a fetch.
        if (resultCode == Activity.RESULT_OK)
            this.refreshCalendars();
    }

    /**
     * Reads the editor's mCalendars on every call instead of holding its own copy, so changes show
     * up after notifyDataSetChanged.
     */
    public static class CalendarSpinnerAdapter extends BaseAdapter implements SpinnerAdapter{

        final VT_Calendar_Editor editor;

        public CalendarSpinnerAdapter(VT_Calendar_Editor editor){
            this.editor = editor;
        }

        @Override
        public int getCount() {
            return this.editor.mCalendars.size();
        }

        @Override
        public Object getItem(int position) {
            return this.editor.mCalendars.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = null;

            // validate row view
            if(null == convertView){
                // A row is inflated only when no recycled view is supplied; recycled rows are just
                // rebound below.
                inflater= (LayoutInflater) this.editor.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(LayoutIds.mod_calendar_vt_spinner_adapter, parent, false);
            }

            // configure row view
            Calendar calendar = this.editor.mCalendars.get(position);

            if (calendar != null) {

                TextView textView = (TextView) convertView.findViewById(ViewIds.mod_calendar_vt_spinner_adapter_calendartext);

                textView.setText(calendar.getName());

                // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so
                // getForeColor and getBackColor must return accepted forms such as "#RRGGBB".
                textView.setTextColor(Color.parseColor(calendar.getForeColor()));
                textView.setBackgroundColor(Color.parseColor(calendar.getBackColor()));

            }

            return convertView;
        }
    }

}
