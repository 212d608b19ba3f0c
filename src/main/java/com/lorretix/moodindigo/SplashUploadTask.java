/*
 * Calls Splash.registerGcm off the main thread with the client info string, the splash itself and
 * its messageReceiver; JSON and IO failures are only printed.
 */
package com.lorretix.moodindigo;

import android.os.AsyncTask;

import java.io.IOException;

import org.json.JSONException;

public final class SplashUploadTask extends AsyncTask<String, Boolean, Void> {

    private Splash splash;

    public SplashUploadTask(Splash splash) {
        this.splash = splash;
    }

    @Override
    protected Void doInBackground(String... details) {

        try {
            splash.registerGcm(details[0], splash, splash.messageReceiver);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
}
