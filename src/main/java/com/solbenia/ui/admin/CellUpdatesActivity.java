/*
 * Lists logged cell-update events and keeps the list live. onCreate loads the events, binds
 * CellUpdatesAdapter and registers a CellUpdatesListener with the CellUpdateDataHandler singleton;
 * that listener's callback runs reloadEvents. onDestroy clears the listener by passing null, so
 * the handler stops calling into a finished activity. The events list is shared by reference with
 * the adapter, and code synchronizes on the list itself both when refilling it and when dumping it
 * for email.
 */
package com.solbenia.ui.admin;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.solbenia.R;
import com.solbenia.account.AccountManager2;
import com.solbenia.commons.location.LocationWrapper;
import com.solbenia.commons.util.IntentUtils;
import com.solbenia.sdk.module.location.utils.logging.CellUpdateDataHandler;
import com.solbenia.sdk.module.location.utils.logging.CellUpdateDataHandler.CellUpdateEvent;
import com.solbenia.ui.SolbeniaActivity;
import com.solbenia.ui.location.CellLabelMap;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CellUpdatesActivity extends SolbeniaActivity {
	
	private ListView cellsList;
	private BaseAdapter adapter;
	List<CellUpdateEvent> events;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cells);
		
		getActionBarCompat().setDisplayHomeAsUpEnabled(true);
		
		cellsList = (ListView)findViewById(R.id.lst_cells);
		
		events = CellUpdateDataHandler.getInstance().readEventsList(this);
		
		adapter = new CellUpdatesAdapter(this, this);
		cellsList.setAdapter(adapter);
		
		CellUpdateDataHandler.getInstance().setOnDataUpdateListener(new CellUpdatesListener(this));
	}

	@Override
	protected void onDestroy() {
		CellUpdateDataHandler.getInstance().setOnDataUpdateListener(null);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_activity_cells, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				closeActivity();
				break;
			case R.id.send_cells:
				sendCellUpdates();
				break;
			case R.id.clear_cells:
				clearCells();
				break;
			
		}
		return super.onOptionsItemSelected(item);
	}

	private void sendCellUpdates() {
		StringBuffer sb = new StringBuffer();
		
		// The first section has one line per saved location, with '#' separators turned into
		// commas: "12#34" becomes "12, 34".
		Collection<LocationWrapper> locs = AccountManager2.getInstance().getLocations(this);
		for (LocationWrapper loc : locs) {
			sb.append(loc.getLabel()).append(": ");
			sb.append(loc.getCellsString().replace("#", ", "));
			sb.append("\n");
		}
		sb.append("\n");
		
		// report cells/labels
		Map<Integer, Set<String>> map = CellLabelMap.buildCellLabelMap(this);
		// Each label is followed by a space, so a cell used by A and B prints as "<id> used by: A
		// B ".
		for (Integer cellId : map.keySet()) {
			sb.append(cellId).append(" used by: ");
			Set<String> labels = map.get(cellId);
			for (String label : labels) {
				sb.append(label).append(" ");
			}
			sb.append("\n");
		}
		sb.append("\n");
		
		// Locking the list keeps reloadEvents from clearing and refilling it during this
		// iteration.
		synchronized(events) {
			for (CellUpdateEvent evt : events) {
				sb.append(evt.timestamp.toString()).append(" ");
				sb.append(evt.history).append("\n");
			}
		}
		
		IntentUtils.launchEmail(this, new String[] {}, "cell updates", sb.toString());
	}

	private void clearCells() {
		CellUpdateDataHandler.getInstance().clearStorage(this);
		reloadEvents();
	}

	/**
	 * Refills the existing list in place instead of assigning a new one, so the lock object and
	 * the list the adapter reads stay the same; then asks the adapter to redraw.
	 */
	final void reloadEvents() {
		synchronized (events) {
			events.clear();
			events.addAll(CellUpdateDataHandler.getInstance().readEventsList(this));
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onBackPressed() {
		closeActivity();
	}
	
	private void closeActivity() {
		finish();
		overridePendingTransition(R.anim.activity_hold, R.anim.activity_exit_to_bottom);
	}
}
