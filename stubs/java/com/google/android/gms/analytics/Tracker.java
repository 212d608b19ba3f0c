// Stand-in for Google Analytics (Play services) Tracker: keeps its fields (screen name "&cd")
// and every hit it is sent, each merged with those fields, so a run can read them back.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

	private final GoogleAnalytics analytics;

	private final Map<String, String> fields = new HashMap<String, String>();

	private final List<Map<String, String>> sentHits = new ArrayList<Map<String, String>>();

	Tracker(GoogleAnalytics analytics, String trackingId) {
		this.analytics = analytics;
		fields.put("&tid", trackingId);
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
		fields.put("&ate", enabled ? "1" : "0");
	}

	public void setScreenName(String screenName) {
		fields.put("&cd", screenName);
	}

	public String get(String key) {
		return fields.get(key);
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(fields);
		hit.putAll(params);
		synchronized (sentHits) {
			sentHits.add(hit);
		}
		if (analytics.logLevel <= Logger.LogLevel.VERBOSE)
			Log.v("GAv4", "hit " + hit);
	}

	/** Stand-in only: the hits sent so far, oldest first. */
	public List<Map<String, String>> getSentHits() {
		synchronized (sentHits) {
			return new ArrayList<Map<String, String>>(sentHits);
		}
	}
}
