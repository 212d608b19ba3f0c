// Stand-in for Google Analytics (Play services) GoogleAnalytics: makes trackers and keeps the
// log level; hits stay on the device (no network).
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

	private static GoogleAnalytics instance;

	private final Context context;

	/** Set by the logger's VERBOSE level: each hit is then logged. */
	boolean verbose;

	private GoogleAnalytics(Context context) {
		this.context = context;
	}

	/** One instance per application (a new one when the application changes, as between runs). */
	public static synchronized GoogleAnalytics getInstance(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.context != app)
			instance = new GoogleAnalytics(app);
		return instance;
	}

	/** Nothing leaves the device. */
	public void dispatchLocalHits() {
	}

	public Logger getLogger() {
		return new Logger() {
			@Override
			public void setLogLevel(int level) {
				verbose = level == Logger.LogLevel.VERBOSE;
			}
		};
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(this, trackingId);
	}

	/** A tracker for an xml configuration; the stand-in does not read its tracking id. */
	public Tracker newTracker(int configResId) {
		return new Tracker(this, null);
	}
}
