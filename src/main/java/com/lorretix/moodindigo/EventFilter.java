/*
 * Parses a JSON array of events and keeps each event whose "time" entry for the chosen day has a
 * start date whose third "-" field is not "00". A start_time is split at "T", or at a space when
 * it holds no "T".
 */
package com.lorretix.moodindigo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventFilter {
	
	// Keeps the events whose start date on the given day (1-based) is not "00"
	public static ArrayList<JSONObject> filterByDay(String json,int day) throws JSONException {
		
		ArrayList<JSONObject> array = new ArrayList<JSONObject>();
		
		JSONArray MyJsonArray = new JSONArray(json);
	  	
		for (int i = 0; i < MyJsonArray.length(); i++) {
			
			JSONObject event = MyJsonArray.getJSONObject(i);
		
			JSONArray times = event.getJSONArray("time");
			
			// Day must be between 1 and the length of "time", or getJSONObject throws
			// JSONException.
			JSONObject dayTime = times.getJSONObject(day-1);
			
			String t = dayTime.getString("start_time");
		
			String[] dt = t.split("T");
		
			if(dt.length == 1)
				dt = dayTime.getString("start_time").split(" ");
		
			// The date part needs at least two "-" separators, or indexing [2] throws; a value
			// like "YYYY-MM-00T…" yields "00" and is dropped.
			if(!dt[0].split("-")[2].equals("00")) {	
				array.add(event);
			}
	  	}
		return array;
	}
}
