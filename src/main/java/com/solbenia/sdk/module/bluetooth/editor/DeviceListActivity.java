/*
 * Lets the user pick a paired Bluetooth device and returns its name to the caller. onCreate reads
 * the bonded devices. If there are none, it either offers to switch the adapter on through
 * BluetoothEnabler, which fills the list once the adapter is on, or shows one placeholder entry
 * when the adapter is already on. populate turns the bonded set into sorted Device entries in
 * mDevicesList. getFilteredList narrows those entries by a case-insensitive name match, and
 * getElementView renders them through a cached ViewHolder.
 */
package com.solbenia.sdk.module.bluetooth.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.ui.SearchableListActivity;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * This Activity presents a list of paired Bluetooth devices. If one of the
 * devices is selected, it finishes returning the name of the device.
 */
public class DeviceListActivity extends SearchableListActivity<DeviceListActivity.Device> {
	/**
	 * Return Intent extra
	 */
	public static final String PARAM_DEVICE = "btName";

	/**
	 * Snapshot of bonded devices; BluetoothEnabler reads it again once the adapter reaches
	 * STATE_ON.
	 */
	BluetoothAdapter	mBluetoothAdapter;
	Set<BluetoothDevice>	mDevicesSet;
	/**
	 * Full, unfiltered list behind the screen; it stays null until onCreate assigns it.
	 */
	private List<Device>	mDevicesList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    mDevicesSet = mBluetoothAdapter.getBondedDevices();

    mDevicesList = new ArrayList<Device>();
    
    // The no-devices path has two branches. With the adapter off, the user is asked to switch it
    // on; with it on, a placeholder is shown. In transitional states neither branch runs and the
    // list stays empty.
    if (mDevicesSet.size() == 0) {
      if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
        new AlertDialog.Builder(this)
          .setMessage(ResourceIds.mod_bluetooth_com_c_found_disabled)
          .setCancelable(false)
          .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
              // Enabling runs in an AsyncTask so the one-second wait stays off the UI thread.
              new BluetoothEnabler().execute();
            }
          })
          .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The dialog is not cancelable, so these two buttons are the only way out of it;
                // declining ends the activity without a result being set here.
                dialog.cancel();
                DeviceListActivity.this.finish();
            }
          })
          .create().show();
      } else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
        // The placeholder carries the no-devices text as its name and no address. onListItemClick
        // handles it like any other entry.
        Device dev = new Device();
        dev.name = getResources().getString(ResourceIds.mod_bluetooth_com_c_found_nobt);
        mDevicesList.add(dev);
        // Refreshes the displayed list from mDevicesList with no filter text.
        doFilter("");
      }
    } else {
      populate();
    }
	}
	
	final void populate() {
		List<Device> devices;
		devices = new ArrayList<DeviceListActivity.Device>();
		// getName can return null, and both compareTo and getFilteredList allow for a null name.
		for (BluetoothDevice device : mDevicesSet) {
			Device dev = new Device();
			dev.name = device.getName();
			dev.address = device.getAddress();
			mDevicesList.add(dev);
		}
		// Sorting uses Device.compareTo, which is case-sensitive String ordering with null names
		// as "". For example, null, "car" and "Zed" sort as null, "Zed", "car", because uppercase
		// letters come before lowercase.
		Collections.sort(mDevicesList);
		doFilter("");
	}

  /**
   * Turns the adapter on away from the UI thread behind a progress dialog, and repeats while the
   * adapter reports STATE_TURNING_ON.
   */
  class BluetoothEnabler extends AsyncTask<Void, Void, Void> {

    /**
     * Created in onPreExecute and dismissed in onPostExecute of the same task.
     */
    private ProgressDialog dialog;

    @Override
    protected void onPreExecute() {
        this.dialog = ProgressDialog.show(DeviceListActivity.this, "", "Loading. Please wait...", true);
    }

    @Override
    protected Void doInBackground(Void... args) {
      // enable only requests the switch and returns at once. The one-second sleep gives the
      // adapter time before onPostExecute checks its state.
      DeviceListActivity.this.mBluetoothAdapter.enable();
      try {
        // An interrupted sleep is only logged; the task still finishes and the state check still
        // runs.
        Thread.sleep(1000);
      } catch (InterruptedException e) {
        SolbeniaLog.error("Solbenia.UI", e.getMessage(), e);
      }
      return null;
    }

    @Override
    protected void onPostExecute(final Void unused) {
      // After the wait there are three outcomes. STATE_ON reloads the bonded set and populates the
      // list. STATE_TURNING_ON starts a fresh task, which waits another second. Any other state
      // adds nothing.
      if (DeviceListActivity.this.mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
        DeviceListActivity.this.mDevicesSet = mBluetoothAdapter.getBondedDevices();
        DeviceListActivity.this.populate();
      } else if (DeviceListActivity.this.mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON) {
        // Adapter still turning on: try again
        new BluetoothEnabler().execute();
      }
      // This runs after any relaunch. The new task's execute has already run its own onPreExecute
      // and shown its own dialog, so a progress dialog stays visible while the retry waits.
      dialog.dismiss();
    }
  }
	
	@Override
	protected List<Device> getFilteredList(String filter) {
		List<Device> filteredList;
		// Guards calls that arrive before onCreate has created the list.
		if (mDevicesList == null) {
			filteredList = new ArrayList<DeviceListActivity.Device>();
		} else {
			// Case-insensitive substring match: filter "car" keeps "My Car Kit" but not "Headset".
			// Entries with a null name never match a filter.
			if (StringUtils.validString(filter)) {
				filteredList = new ArrayList<DeviceListActivity.Device>();
				for (Device dev:mDevicesList) {
					if(dev.name != null && dev.name.toLowerCase().contains(filter.toLowerCase()))
						filteredList.add(dev);
				}
			} else {
				// Without a usable filter, the list object itself is returned, not a copy.
				filteredList = mDevicesList;
			}
		}
		return filteredList;
	}

	@Override
	protected View getElementView(Device element, View view, ViewGroup parent) {
		ViewHolder holder;
		// A row view is inflated only when none is offered for reuse. Its child views are looked
		// up once and kept in a ViewHolder on the view's tag, so recycled rows skip findViewById.
		if (view == null) {
			holder = new ViewHolder();
			view = getLayoutInflater().inflate(LayoutIds.mod_bluetooth_list_item, parent, false);
			holder.image = (ImageView) view.findViewById(ViewIds.img);
			holder.name = (TextView) view.findViewById(ViewIds.name);
			holder.address = (TextView) view.findViewById(ViewIds.address);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// A null element leaves a recycled row showing whatever it held before.
		if (element != null) {
			holder.image.setImageResource(DrawableResourceIds.mod_bluetooth_com_p_discover_normal);
			holder.name.setText(element.name);
			holder.address.setText(element.address);
		}
		return view;
	}

	@Override
	protected void onListItemClick(Device element) {
		// The launching intent is reused as the result, with the chosen name added under
		// PARAM_DEVICE; the address is not returned.
		Intent intent = getIntent();
		intent.putExtra(PARAM_DEVICE, element.name);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * One row of the list; name may be null and address is null for the placeholder.
	 */
	protected class Device implements Comparable<Device>{
		String name;
		String address;

		@Override
		public int compareTo(Device another) {
			// Null names compare as "" on either side, so compareTo does not throw on devices
			// without a name.
			int result = (name != null ? name : "").compareTo(another.name != null ? another.name : "");
			return result;
		}
	}
	
	/**
	 * Holds the three child views of a row so getElementView can reuse them.
	 */
	class ViewHolder {
		ImageView image;
		TextView name;
		TextView address;
	}
	
}
