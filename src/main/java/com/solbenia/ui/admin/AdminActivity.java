/*
 * Shows the logged admin events newest first and offers menu actions: emailing a text dump of all
 * stored rules, and opening the test, cell-update and wheel screens. The activity owns the events
 * list in a package-private field, and EventListAdapter reads that field on every getCount and
 * getItem call. Leaving by back or home finishes with the hold/exit-to-bottom transition pair.
 */
package com.solbenia.ui.admin;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.solbenia.R;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.util.IntentUtils;
import com.solbenia.notification.RuleSync;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.ui.SolbeniaActivity;
import com.solbenia.ui.admin.module.TestActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdminActivity extends SolbeniaActivity {
	
	private ListView eventsList;
	private BaseAdapter adapter;
	List<EventEntry> events;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_admin);
		
		getActionBarCompat().setDisplayHomeAsUpEnabled(true);
		
		eventsList = (ListView)findViewById(R.id.lst_events);
		
		// Holds at most the 100 lowest-id rows; the null check falls back to an empty list so the
		// adapter never gets null.
		events = EventStore.getInstance().readEvents(this);
		if (events == null) {
			events = new ArrayList<EventEntry>();
		}
		
		// An ascending sort by timestamp followed by a reversal puts the newest first: timestamps
		// 10, 30, 20 become 10, 20, 30 and then 30, 20, 10.
		Collections.sort(events);
		Collections.reverse(events);
		
		adapter = new EventListAdapter(this, this);
		eventsList.setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_activity_admin, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every handled item still goes on to the superclass handler after its action.
		switch (item.getItemId()) {
			case android.R.id.home:
				closeActivity();
				break;
			case R.id.send_rules:
				sendRules();
				break;
			case R.id.st:
				Intent stInt = new Intent(this, TestActivity.class);
				startActivity(stInt);
				break;
			case R.id.location:
				Intent locInt = new Intent(this, CellUpdatesActivity.class);
				startActivity(locInt);
				break;
			case R.id.wheel:
				Intent wheelInt = new Intent(this, WheelActivity.class);
				startActivity(wheelInt);
				// Slides the wheel screen in from the bottom, matching the exit-to-bottom
				// animation in its closeActivity.
				overridePendingTransition(R.anim.activity_enter_from_bottom, R.anim.activity_hold);
				break;

		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed() {
		closeActivity();
	}
	
	private void closeActivity() {
		finish();
		overridePendingTransition(R.anim.activity_hold, R.anim.activity_exit_to_bottom);
	}
	
	private void sendRules() {
		List<StoredRule> rules = Solbenia.loadAllRules(this);
		StringBuffer sb = new StringBuffer();
		// Builds one line per rule as "<public id> -> <description> [ <synchronization> ]". A rule
		// whose definition or description throws is logged and left out, so the mail can list
		// fewer rules than are stored.
		for (StoredRule rule : rules) {
			try {
				RuleDefinition ruleDef = rule.getDefinition(this);
				String desc = RuleSync.describeRule(this, ruleDef);
				sb.append(RuleSync.buildPublicRuleId(this, ruleDef)).append(" -> ");
				sb.append(desc);
				sb.append(" [ ").append(rule.getSynchronization()).append(" ]");
				sb.append("\n");
			} catch (Exception e) {
				SolbeniaLog.error("Storage", e.getMessage(), e);
			}
		}
		
		IntentUtils.launchEmail(this, new String[] {}, "my rules", sb.toString());
	}
}
