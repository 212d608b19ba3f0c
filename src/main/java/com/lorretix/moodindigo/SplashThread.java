/*
 * Runs the splash screen's work on a background thread. After a two-second pause it refreshes the
 * cached updates JSON when a network is available, then reads the saved Facebook id, MI number and
 * GCM registration id into fields of the Splash activity. The finally block performs the hand-off
 * even when the pause, fetch or reads throw: it opens a Facebook session and starts
 * SplashUploadTask if an id exists, then opens the next activity and finishes the splash.
 */
package com.lorretix.moodindigo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;

final class SplashThread extends Thread {

    /**
     * Saved state of the Splash activity, passed on to openFacebookSession.
     */
    private final Bundle savedInstance;

    private Splash splash;

    SplashThread(Splash splash, Bundle savedInstanceState) {
        this.splash = splash;
        this.savedInstance = savedInstanceState;
    }

    public void run() {

        try {
            // Keeps the splash visible for two seconds before any other work runs.
            sleep(2000);


            boolean networkEst = splash.registrations.isNetworkAvailable(splash);

            // Refresh the cached updates only when a network is available.
            if (networkEst) {
                try {
                    URL infoURL = new URL(
                            "http://m.festapp.example/api/updates");

                    HttpURLConnection connection = (HttpURLConnection) infoURL
                            .openConnection();
                    connection.setReadTimeout(10000);
                    connection.setConnectTimeout(15000);
                    InputStream stream = connection.getInputStream();
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(
                            stream);

                    // The buffer starts at 50 bytes and grows as each chunk of up to 512 bytes is
                    // appended.
                    ByteArrayBuffer baf = new ByteArrayBuffer(50);
                    byte[] readArray = new byte[512];
                    int read = 0;
                    try {
                        while ((read = bufferedInputStream.read(readArray)) != -1)
                            baf.append(readArray, 0, read);
                    } finally {
                        // Releases the connection even when reading fails.
                        connection.disconnect();
                    }
                    // The bytes are decoded with the platform default charset.
                    String resultJson = new String(baf.toByteArray());

                    SharedPreferences updateJsonPrefs = splash
                            .getSharedPreferences("updatesJson", Context.MODE_PRIVATE);
                    SharedPreferences.Editor updatesEdit = updateJsonPrefs
                            .edit();
                    // The whole response body is cached under the json_pref_key string, replacing
                    // the previous copy.
                    updatesEdit.putString(splash.getString(R.string.json_pref_key),
                            resultJson);
                    updatesEdit.commit();

                    final SharedPreferences rawInterestPrefs = splash
                            .getSharedPreferences("rawinterests", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = rawInterestPrefs.edit();
                    // raw_interests is reset to "/" only after the updates were fetched and
                    // stored.
                    editor.putString("raw_interests", "/");
                    editor.commit();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            final SharedPreferences idFetch = splash.getSharedPreferences(
                    "fbid", Context.MODE_PRIVATE);
            // Defaults to an empty string when no Facebook login has stored an id.
            splash.fbId = idFetch.getString("fbid", "");
            // RegistrationsFetchTask and Registrations.fetchMiNo store the MI number in this file.
            splash.miNumber = splash.readFile("com.lorretix.moodindigo.mino");
            splash.gcmRegId = splash.readFile("com.lorretix.moodindigo.regId");
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // An empty id skips both the Facebook session and the upload.
            if (!splash.fbId.equals("")) {
                String clientInfo = splash.clientInfoHelper.openFacebookSession(splash, savedInstance);
                new SplashUploadTask(splash).execute(clientInfo);
            }

            Intent intent;
            // Chooses MainActivity or TempRegistrations from the fbId and miNumber values read
            // above.
            if (splash.fbId != "" && splash.miNumber != "")
                intent = new Intent(splash, MainActivity.class);
            else
                intent = new Intent(splash, TempRegistrations.class);

            splash.startActivity(intent);

            // Called right after startActivity so that the fade applies to this transition.
            splash.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            // Finishing removes the splash from the back stack, so Back does not return to it.
            splash.finish();
        }
    }
}
