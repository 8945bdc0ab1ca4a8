/*
 * Lazily creates a single ORMLite SQLite helper for the WeatherUnit table. init must store a
 * Context before the first getInstance, because the constructor reads that static field. getDao
 * creates the table's DAO on first use and keeps it until close clears it.
 */
package com.solbenia.module.weather;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class WeatherUnitHelper extends OrmLiteSqliteOpenHelper {

	// name of the database file
	private static final String DBNAME = "WeatherUnits.db";
	// any time you make changes to your database objects, you may have to
	// increase the database version
	private static final int DBVERSION = 2;

	// the DAO object we use to access the WeatherUnit table
	private RuntimeExceptionDao<WeatherUnit, Integer> WeatherUnitDao = null;
	private static WeatherUnitHelper instance;
	private static Context context;

	/**
	 * The constructor is private, so getInstance is the only way to get a helper.
	 */
	private WeatherUnitHelper(Context context) {
		super(context, DBNAME, null, DBVERSION);
	}

	public Context getContext() {
		return context;
	}

	public static void init(Context c){
		context = c;
	}
	
	/**
	 * Only the first call builds the helper. A later init changes what getContext returns but not
	 * the context the database was opened with.
	 */
	public static synchronized WeatherUnitHelper getInstance() {
		if (instance == null)
			instance = new WeatherUnitHelper(context);
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, WeatherUnit.class);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource cs, int oldv, int newv) {
		try {
			// Any version change drops and recreates the table, so all stored units are lost. The
			// true flag makes a missing table not an error.
			TableUtils.dropTable(cs, WeatherUnit.class, true);
			TableUtils.createTable(cs, WeatherUnit.class);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}

	}

	public RuntimeExceptionDao<WeatherUnit, Integer> getDao(){
		if (WeatherUnitDao == null) {
			WeatherUnitDao = getRuntimeExceptionDao(WeatherUnit.class);
		}
		return WeatherUnitDao;
	}

	@Override
	public void close() {
		super.close();
		// Clearing the cached DAO makes the next getDao call fetch a new one after the connection
		// is closed.
		WeatherUnitDao = null;
	}
}
