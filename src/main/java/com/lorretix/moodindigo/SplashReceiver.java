package com.lorretix.moodindigo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * BroadcastReceiver that initializes and starts the splash's app helper.
 */
final class SplashReceiver extends BroadcastReceiver {
    private Splash splash;

    SplashReceiver(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        splash.app.init(this.splash.getApplicationContext());
        splash.app.start();

    }
}
