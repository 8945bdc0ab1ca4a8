package com.solbenia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.solbenia.plugin.AlarmBasedTriggerPluginStub;
import com.solbenia.plugin.BundleConverter;
import com.solbenia.plugin.ConditionCheckerPluginStub;
import com.solbenia.plugin.IntentBasedTriggerPluginStub;
import com.solbenia.plugin.ModulePlugin;
import com.solbenia.plugin.ModulePluginStub;
import com.solbenia.plugin.ParameterBundle;
import com.solbenia.plugin.PerformerPluginStub;
import com.solbenia.plugin.Schedule;
import com.solbenia.plugin.TriggerPluginStub;
import com.solbenia.plugin.Values;
import com.solbenia.sdk.PluginManager;
import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.SolbeniaPluginServiceStub;
import com.solbenia.sdk.SolbeniaService;
import com.solbenia.sdk.SolbeniaServiceInterface;
import com.solbenia.sdk.engine.RulesEngine;
import com.solbenia.sdk.module.ModuleRuns;
import com.solbenia.sdk.storage.rule.StoredRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays a plug-in app (package com.solbenia.plugin.knock) through the project's own Stub classes: it
 * answers the registration broadcast, offers a module with one trigger, condition and performer,
 * and goes away when its package is removed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginTest {

	static final String PACKAGE = "com.solbenia.plugin.knock";
	static final String SERVICE = PACKAGE + ".KnockService";
	static final String SETTINGS = PACKAGE + ".KnockSettings";

	private Application app;
	private KnockPlugin plugin;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ModuleRuns.start(app);
		// the engine's own service, bound by PluginManager and by the plug-in triggers
		Intent engine = new Intent().setClassName("com.solbenia", SolbeniaService.class.getName());
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(engine,
				new ComponentName(app, SolbeniaService.class),
				Robolectric.buildService(SolbeniaService.class).create().get().onBind(engine));
		// PluginManager keeps the first context for good: one per test, as one per app process
		Field instance = PluginManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// as SolbeniaApplication.onCreate
		PluginManager.getInstance(app);
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				context.sendBroadcast(new Intent().setClassName("com.solbenia", "com.solbenia.SolbeniaApplication$PluginReceiver")
						.putExtra("package", PACKAGE).putExtra("servicePackage", SERVICE));
			}
		}, new IntentFilter("com.solbenia.plugin.REGISTRATION"), Context.RECEIVER_EXPORTED);
	}

	@After
	public void tearDown() {
		ModuleRuns.stop();
	}

	@Test
	public void installedPluginRunsItsTriggerConditionAndActionInARule() throws Exception {
		install();
		StoredRule rule = knockRule();
		assertEquals(Collections.singletonMap("DOOR", "front"), plugin.started.get(rule.getRuleId()));

		knock(rule);
		RuleFixture.waitFor(() -> plugin.shouted.size() == 1);
		assertEquals(Arrays.asList("calm"), plugin.checked);
		assertEquals("Bob", plugin.shouted.get(0));
	}

	@Test
	public void removedPluginIsUnloadedAndWhenReinstalledRunsItsRuleOncePerEvent() throws Exception {
		install();
		plugin.dead = true; // its process goes with its package
		shadowOf(app.getPackageManager()).removePackage(PACKAGE);
		app.sendBroadcast(packageBroadcast(Intent.ACTION_PACKAGE_FULLY_REMOVED));
		RuleFixture.waitFor(() -> RulesEngine.getRulesEngine().getActiveModule("KNOCK") == null);

		install();
		StoredRule rule = knockRule();
		knock(rule);
		assertEquals(Arrays.asList(rule.getRuleId()), ModuleRuns.await());
	}

	@Test
	public void pluginBroadcastTriggerReachesThePluginOncePerBroadcastWithoutKeepingABinding() throws Exception {
		install();
		new RuleFixture("bell-rule").trigger("KNOCK", "RANG").performer("KNOCK", "SHOUT", "TEXT", "CORE", "STRING", "door")
				.saveAndEnable(app);
		RuleFixture.waitFor(() -> RulesEngine.getRulesEngine().getActiveModule("KNOCK") != null);
		int bound = shadowOf(app).getBoundServiceConnections().size();

		app.sendBroadcast(new Intent(PACKAGE + ".RING"));
		app.sendBroadcast(new Intent(PACKAGE + ".RING"));
		RuleFixture.waitFor(() -> plugin.rung.size() == 2);
		assertEquals(bound, shadowOf(app).getBoundServiceConnections().size());
	}

	@Test
	public void pluginScheduledTriggerReachesThePluginOncePerAlarmWithoutKeepingABinding() throws Exception {
		install();
		new RuleFixture("tick-rule").trigger("KNOCK", "TICK").performer("KNOCK", "SHOUT", "TEXT", "CORE", "STRING", "time")
				.saveAndEnable(app);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		RuleFixture.waitFor(() -> alarms.peekNextScheduledAlarm() != null);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		int bound = shadowOf(app).getBoundServiceConnections().size();

		alarm.operation.send();
		RuleFixture.waitFor(() -> plugin.ticks.size() == 1);
		alarm.operation.send();
		RuleFixture.waitFor(() -> plugin.ticks.size() == 2);
		// the second binding connects after the tick, which had the service from the first
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(bound, shadowOf(app).getBoundServiceConnections().size());
	}

	/** A rule of the plug-in's trigger, condition and performer; waits for the plug-in's start. */
	private StoredRule knockRule() throws Exception {
		StoredRule rule = new RuleFixture("knock-rule")
				.trigger("KNOCK", "KNOCKED", "DOOR", "CORE", "STRING", "front")
				.condition("KNOCK", "QUIET", false, "MOOD", "CORE", "STRING", "calm")
				.performerWithTriggerVariable("KNOCK", "SHOUT", "TEXT", "WHO")
				.saveAndEnable(app);
		RuleFixture.waitFor(() -> plugin.engine != null);
		return rule;
	}

	/** The plug-in fires its trigger for the rule, through the engine service it was started with. */
	private void knock(StoredRule rule) throws RemoteException {
		plugin.engine.trigger("KNOCK", "KNOCKED", rule.getRuleId(),
				BundleConverter.toBundle(new HashMap<String, Object>(Collections.singletonMap("WHO", "Bob"))));
	}

	/** Installs the plug-in's package and service; the app's install receiver asks it to register. */
	private void install() throws Exception {
		plugin = new KnockPlugin();
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = PACKAGE;
		ActivityInfo settings = new ActivityInfo();
		settings.packageName = PACKAGE;
		settings.name = SETTINGS;
		info.activities = new ActivityInfo[] { settings };
		packages.installPackage(info);
		// its resources: the test plays the plug-in with the app's own
		ShadowPackageManager.resources.put(PACKAGE, app.getResources());
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setClassName(PACKAGE, SERVICE),
				new ComponentName(PACKAGE, SERVICE), plugin);
		app.sendBroadcast(packageBroadcast(Intent.ACTION_PACKAGE_ADDED));
		RuleFixture.waitFor(() -> Solbenia.isEngineInited() && RulesEngine.getRulesEngine().getActiveModule("KNOCK") != null);
	}

	/** Robolectric's manifest receivers drop the data scheme from their filters: addressed as the system does. */
	static Intent packageBroadcast(String action) {
		return new Intent(action, Uri.parse("package:" + PACKAGE)).setClassName("com.solbenia", "com.solbenia.SolbeniaApplication$InstallReceiver");
	}

	static Values values(String name, String type, String activity) {
		Parcel p = Parcel.obtain();
		p.writeString(name);
		p.writeString(type);
		p.writeString("true");
		p.writeString(activity);
		p.setDataPosition(0);
		return Values.CREATOR.createFromParcel(p);
	}

	static List<Integer> ids(int count) {
		return new ArrayList<Integer>(Collections.nCopies(count, R.string.app_name));
	}

	/** The plug-in's service: its module, a trigger started per rule, a condition and a performer. */
	static class KnockPlugin extends SolbeniaPluginServiceStub {
		volatile boolean dead;
		volatile SolbeniaServiceInterface engine;
		final Map<String, Map<String, Object>> started = new HashMap<String, Map<String, Object>>();
		final List<String> checked = Collections.synchronizedList(new ArrayList<String>());
		final List<String> shouted = Collections.synchronizedList(new ArrayList<String>());

		void alive() throws RemoteException {
			if (dead) {
				throw new DeadObjectException();
			}
		}

		final TriggerPluginStub knocked = new TriggerPluginStub() {
			public IBinder asBinder() { return this; }
			public void start(SolbeniaServiceInterface callback, String ruleId, ParameterBundle parameters) throws RemoteException {
				alive();
				started.put(ruleId, BundleConverter.toMap(parameters));
				engine = callback;
			}
			public void stop(String ruleId) throws RemoteException { alive(); started.remove(ruleId); }
			public boolean isActive() throws RemoteException { alive(); return true; }
			public String getPluginId() throws RemoteException { alive(); return "KNOCKED"; }
			public List<Values> getInputValues() throws RemoteException { alive(); return Arrays.asList(values("DOOR", "STRING", SETTINGS)); }
			public List<Values> getOutputValues() throws RemoteException { alive(); return Arrays.asList(values("WHO", "STRING", null)); }
			public int getPriority() throws RemoteException { alive(); return R.string.app_name; }
			public int getMinVersion() throws RemoteException { alive(); return R.drawable.icon; }
			public int getMaxVersion() throws RemoteException { alive(); return 1; }
			public List getEventTypes() throws RemoteException { alive(); return ids(1); }
			public List getSchedules() throws RemoteException { alive(); return ids(1); }
			public List getDependencies() throws RemoteException { alive(); return ids(1); }
		};

		final List<String> rung = Collections.synchronizedList(new ArrayList<String>());

		final IntentBasedTriggerPluginStub bell = new IntentBasedTriggerPluginStub() {
			public IBinder asBinder() { return this; }
			public void register(SolbeniaServiceInterface callback, String ruleId, ParameterBundle parameters, Bundle extras) throws RemoteException {
				alive();
				rung.add(ruleId);
			}
			public void setAction(String action) throws RemoteException { alive(); }
			public boolean isEnabled() throws RemoteException { alive(); return true; }
			public String getDescription() throws RemoteException { alive(); return "RANG"; }
			public List<Values> getValues() throws RemoteException { alive(); return new ArrayList<Values>(); }
			public List<Values> getAlternativeValues() throws RemoteException { alive(); return new ArrayList<Values>(); }
			public int getMode() throws RemoteException { alive(); return R.string.app_name; }
			public int getFlags() throws RemoteException { alive(); return R.drawable.icon; }
			public List getEntries() throws RemoteException { alive(); return new ArrayList<Integer>(); }
			public List getNames() throws RemoteException { alive(); return new ArrayList<Integer>(); }
			public List getFilters() throws RemoteException { alive(); return new ArrayList<Integer>(); }
			public int getCount() throws RemoteException { alive(); return 2; }
			public String getAction() throws RemoteException { alive(); return PACKAGE + ".RING"; }
		};

		final List<String> ticks = Collections.synchronizedList(new ArrayList<String>());

		final AlarmBasedTriggerPluginStub tick = new AlarmBasedTriggerPluginStub() {
			public IBinder asBinder() { return this; }
			public boolean isVisible() throws RemoteException { alive(); return true; }
			public String getName() throws RemoteException { alive(); return "TICK"; }
			public int getTitleResource() throws RemoteException { alive(); return R.string.app_name; }
			public int getIconResource() throws RemoteException { alive(); return R.drawable.icon; }
			public List<Values> getParameters() throws RemoteException { alive(); return new ArrayList<Values>(); }
			public List<Values> getVariables() throws RemoteException { alive(); return new ArrayList<Values>(); }
			public List getParameterLabels() throws RemoteException { alive(); return new ArrayList<Integer>(); }
			public List getParameterTitles() throws RemoteException { alive(); return new ArrayList<Integer>(); }
			public List getVariableTitles() throws RemoteException { alive(); return new ArrayList<Integer>(); }
			public int getPriority() throws RemoteException { alive(); return 1; }
			public void revoke(String ruleId) throws RemoteException { alive(); }
			public void execute(SolbeniaServiceInterface callback, String ruleId, ParameterBundle parameters) throws RemoteException {
				alive();
				ticks.add(ruleId);
			}
			public Schedule getSchedule() throws RemoteException {
				alive();
				// repeating every minute from now
				Parcel p = Parcel.obtain();
				p.writeByte((byte) 1);
				p.writeByte((byte) 1);
				p.writeByte((byte) 1);
				p.writeLong(System.currentTimeMillis());
				p.writeLong(60000);
				p.setDataPosition(0);
				return Schedule.CREATOR.createFromParcel(p);
			}
		};

		final ConditionCheckerPluginStub quiet = new ConditionCheckerPluginStub() {
			public IBinder asBinder() { return this; }
			public boolean isActive() throws RemoteException { alive(); return true; }
			public String getDescription() throws RemoteException { alive(); return "QUIET"; }
			public List<Values> getValues() throws RemoteException { alive(); return Arrays.asList(values("MOOD", "STRING", null)); }
			public int getCount() throws RemoteException { alive(); return R.string.app_name; }
			public int getStatus() throws RemoteException { alive(); return R.drawable.icon; }
			public List getEntries() throws RemoteException { alive(); return ids(1); }
			public List getNames() throws RemoteException { alive(); return ids(1); }
			public int getPriority() throws RemoteException { alive(); return 1; }
			public boolean checkCondition(String ruleId, ParameterBundle parameters) throws RemoteException {
				alive();
				checked.add((String) parameters.getParameter("MOOD"));
				return true;
			}
		};

		final PerformerPluginStub shout = new PerformerPluginStub() {
			public IBinder asBinder() { return this; }
			public ParameterBundle execute(String ruleId, ParameterBundle args) throws RemoteException {
				alive();
				shouted.add((String) args.getParameter("TEXT"));
				return BundleConverter.toBundle(new HashMap<String, Object>(Collections.singletonMap("ECHO", args.getParameter("TEXT"))));
			}
			public String getPluginId() throws RemoteException { alive(); return "SHOUT"; }
			public List<Values> getInputValues() throws RemoteException { alive(); return Arrays.asList(values("TEXT", "STRING", null)); }
			public List<Values> getOutputValues() throws RemoteException { alive(); return Arrays.asList(values("ECHO", "STRING", null)); }
			public int getVersion() throws RemoteException { alive(); return 1; }
			public int getMinVersion() throws RemoteException { alive(); return R.string.app_name; }
			public int getMaxVersion() throws RemoteException { alive(); return R.drawable.icon; }
			public boolean isReady() throws RemoteException { alive(); return true; }
			public List getSchedules() throws RemoteException { alive(); return ids(1); }
			public List getDependencies() throws RemoteException { alive(); return ids(1); }
			public List getSupportedTypes() throws RemoteException { alive(); return ids(1); }
		};

		final ModulePluginStub module = new ModulePluginStub() {
			public String getDescription() throws RemoteException { alive(); return "KNOCK"; }
			public int getPriority() throws RemoteException { alive(); return 1; }
			public int getVersion() throws RemoteException { alive(); return R.string.app_name; }
			public int getFlags() throws RemoteException { alive(); return R.drawable.icon; }
			public boolean isReady() throws RemoteException { alive(); return true; }
			public List<IBinder> getListeners() throws RemoteException { alive(); return Arrays.<IBinder>asList(knocked); }
			public List<IBinder> getSubscribers() throws RemoteException { alive(); return Arrays.<IBinder>asList(tick); }
			public List<IBinder> getObservers() throws RemoteException { alive(); return Arrays.<IBinder>asList(bell); }
			public List<IBinder> getCallbacks() throws RemoteException { alive(); return Arrays.<IBinder>asList(quiet); }
			public List<IBinder> getClients() throws RemoteException { alive(); return Arrays.<IBinder>asList(shout); }
			public String getName() throws RemoteException { alive(); return PACKAGE; }
			public boolean isRunning() throws RemoteException { alive(); return true; }
			public boolean isSupported() throws RemoteException { alive(); return true; }
			public String getTag() throws RemoteException { alive(); return ""; }
			public void stop() throws RemoteException { alive(); }
		};

		@Override
		public ModulePlugin getModule() throws RemoteException {
			alive();
			return module;
		}
	}
}
