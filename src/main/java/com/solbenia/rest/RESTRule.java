/*
 * Extends StoredRule with rule data downloaded from wall, persisted by ORMLite in the RESTRules
 * table. The table adds the id as primary key, a creator name, a download count and a collapsed
 * display flag. The creators list is kept only in memory. availableSince turns the age of the
 * creation date into text using the largest whole unit, measured against adjustedNow.
 */
package com.solbenia.rest;

import android.content.Context;

import com.solbenia.R;
import com.solbenia.storage.rule.StoredRule;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Extension of StoredRule, contains information about rules downloaded from wall
 *
 */
@DatabaseTable(tableName="RESTRules")
public class RESTRule extends StoredRule {
	
	private static final long serialVersionUID = 459912207435889593L;
	
	/**
	 * Primary key of RESTRules, set from outside through setId.
	 */
	@DatabaseField(id=true)
	private int id;
	
	@DatabaseField(canBeNull=true)
	private String creatorName;
	
	@DatabaseField(canBeNull=true)
	private int downloads;
	
	/**
	 * It has no DatabaseField annotation, so it is rebuilt empty whenever a row is loaded.
	 */
	private ArrayList<RESTCreator> creators = new ArrayList<RESTCreator>();			//not persisted locally
	
	@DatabaseField(canBeNull=true)
	private boolean isCollapsed=true;
	
	
	public void addCreator(RESTCreator creator){
		creators.add(creator);
	}
	
	public ArrayList<RESTCreator> getCreators(){
		return creators;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public int getDownloads() {
		return downloads;
	}

	public void setDownloads(int downloads) {
		this.downloads = downloads;
	}
	
	public boolean isCollapsed(){
		return isCollapsed;
	}
	
	public void setCollapsed(boolean value){
		isCollapsed = value;
	}
	
	/**
	 * Returns "-" when there is no creation date, and the literal "few seconds" under one minute.
	 * Otherwise the count is followed by the singular or plural resource string. For example, 26
	 * hours gives elapsedDays 1, so the result is "1 " plus wall_day.
	 */
	public String availableSince(Context context){
		String ret="-";
		if(getCreationDate()!=null){
			if(elapsedDays()==0){
				if(elapsedHours()==0){
					if(elapsedMinutes()==0){
						ret="few seconds";
					}else{
						int minutes=(int) elapsedMinutes();
						ret=minutes+" "+(minutes>1? context.getResources().getString(R.string.wall_mins):context.getResources().getString(R.string.wall_min));
					}
				}else{
					int hours=(int) elapsedHours();
					ret=hours+" "+(hours>1? context.getResources().getString(R.string.wall_hours):context.getResources().getString(R.string.wall_hour));
				}
			}else{
				int days=(int) elapsedDays();
				ret=days+" "+(days>1? context.getResources().getString(R.string.wall_days):context.getResources().getString(R.string.wall_day));
			}
		}
		return ret;
	}


	private long elapsedMinutes(){
		return (adjustedNow()-getCreationDate().getTime())/1000/60;
	}
	
	private long elapsedHours(){
		return (adjustedNow()-getCreationDate().getTime())/1000/60/60;
	}
	
	private long elapsedDays(){
		return (adjustedNow()-getCreationDate().getTime())/1000/60/60/24;
	}
	
	/**
	 * Shifts the current time back by the default zone's raw offset and, if DST applies at the
	 * shifted instant, by the DST savings too. For UTC+1 in summer, the shift is two hours. The
	 * elapsed helpers subtract the creation date from this shifted value.
	 */
	private static long adjustedNow(){
		TimeZone tz = TimeZone.getDefault();  
		Calendar cal = Calendar.getInstance(); 
		cal.add(Calendar.MILLISECOND, tz.getRawOffset() * -1);  
		if (tz.inDaylightTime(cal.getTime())) { 
			cal.add(Calendar.MILLISECOND, cal.getTimeZone().getDSTSavings() * -1);  
		}
		return cal.getTimeInMillis();
	}
	
}
