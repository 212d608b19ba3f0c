/*
 * Entry screen that starts SplashThread with the saved state, or exits at once when launched with
 * the EXIT extra set to true. It keeps a Registrations helper for reading private files.
 * registerGcm registers the device for push messages and, when needed, registers it with the
 * festival server through the Controller application.
 */
package com.lorretix.moodindigo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;

import org.json.JSONException;

/**
 * Launcher screen. SplashThread refreshes the cached updates and opens the next screen; with the
 * extra "EXIT" the app closes instead.
 */
public class Splash extends Activity {

	Registrations registrations = new Registrations();
	GetCLInfo clientInfoHelper = new GetCLInfo();
	BroadcastReceiver messageReceiver = new SplashReceiver(this);
	Controller app;

	String fbId = "";
	// The stored MI number, read by SplashThread.
	String miNumber = "";
	String gcmRegId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Finishing before setContentView lets another screen close the app by starting this one
		// with the extra.
		if (getIntent().getBooleanExtra("EXIT", false)) {
			finish();
			return;
		}
		setContentView(R.layout.splash);
		app = (Controller) getApplication();
		new SplashThread(this, savedInstanceState).start();
	}

	final String readFile(String fileName) {
		return registrations.readFile(fileName, this);
	}

	// Registers the device for push messages, and with the festival server when not yet done.
	final void registerGcm(String token, Activity activity, BroadcastReceiver receiver)
			throws JSONException, IOException {
		// These GCMRegistrar checks throw when the device or the manifest cannot use GCM, before
		// anything is registered.
		GCMRegistrar.checkDevice(activity);
		GCMRegistrar.checkManifest(activity);
		IntentFilter filter = new IntentFilter("com.lorretix.moodindigo.DISPLAY_MESSAGE");
		// Registered on the application context, so the receiver is tied to the app rather than to
		// this activity.
		activity.getApplicationContext().registerReceiver(receiver, filter);
		String regId = GCMRegistrar.getRegistrationId(activity);
		if (regId.equals(""))
			GCMRegistrar.register(activity, "YOUR_GCM_SENDER_ID");
		else if (!GCMRegistrar.isRegisteredOnServer(activity))
			app.registerDevice(activity, fbId, regId, token);
	}
}
