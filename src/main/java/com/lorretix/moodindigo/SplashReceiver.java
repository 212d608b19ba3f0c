package com.lorretix.moodindigo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * BroadcastReceiver that wakes the screen briefly through the splash's app helper.
 */
final class SplashReceiver extends BroadcastReceiver {
    private Splash splash;

    SplashReceiver(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        splash.app.acquireWakeLock(this.splash.getApplicationContext());
        splash.app.releaseWakeLock();

    }
}
