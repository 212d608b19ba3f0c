// Stand-in for Google Analytics (Play services) GoogleAnalytics: makes trackers and keeps the
// log level; hits stay on the device in their Tracker (no network).
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

public class GoogleAnalytics {

	private static GoogleAnalytics instance;

	private final Context context;

	int logLevel = Logger.LogLevel.WARNING;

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

	/** Nothing leaves the device: sent hits stay readable in their Tracker. */
	public void dispatchLocalHits() {
	}

	public Logger getLogger() {
		return new Logger() {
			@Override
			public void setLogLevel(int level) {
				logLevel = level;
			}
		};
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(this, trackingId);
	}

	/** Reads the tracking id from the ga_trackingId string of an xml resource. */
	public Tracker newTracker(int configResId) {
		String trackingId = null;
		try {
			XmlResourceParser parser = context.getResources().getXml(configResId);
			for (int event = parser.next(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlResourceParser.START_TAG && "string".equals(parser.getName())
						&& "ga_trackingId".equals(parser.getAttributeValue(null, "name")))
					trackingId = parser.nextText();
			}
			parser.close();
		} catch (Exception e) {
			throw new IllegalArgumentException("unreadable tracker configuration " + configResId, e);
		}
		return new Tracker(this, trackingId);
	}
}
