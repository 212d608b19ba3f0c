// Stand-in for Google Analytics (Play services) Logger: the level of the stand-in's own log lines.
package com.google.android.gms.analytics;

public interface Logger {

	void setLogLevel(int level);

	class LogLevel {
		/**
		 * The library also has INFO, WARNING and ERROR.
		 */
		public static final int VERBOSE = 0;
	}
}
