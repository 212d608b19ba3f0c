/*
 * Keys for Controller.getTracker; screens shown here request APP_TRACKER.
 */
package com.lorretix.moodindigo;

public enum TrackerName {
    APP_TRACKER,
    GLOBAL_TRACKER,
}
