// Stand-in for the GCM client library's GCMRegistrar. No GCM server is reached: register()
// makes a registration id on the device (a random UUID) and hands it to the app's
// <package>.GCMIntentService in a REGISTRATION intent, as GCM's reply would come. The id and
// the registered-on-server flag are kept in the app's SharedPreferences "com.google.android.gcm".
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

	private static final String PREFERENCES = "com.google.android.gcm";

	private static final String PROPERTY_REG_ID = "regId";

	private static final String PROPERTY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	/** Every device the app runs on here can take messages. */
	public static void checkDevice(Context context) {
	}

	/** Nothing to check: the stand-in needs no receiver or permission in the manifest. */
	public static void checkManifest(Context context) {
	}

	public static void register(Context context, String... senderIds) {
		Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
		intent.setClassName(context.getPackageName(), context.getPackageName() + ".GCMIntentService");
		intent.putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, UUID.randomUUID().toString());
		context.startService(intent);
	}

	/** The stored registration id, "" when there is none. */
	public static String getRegistrationId(Context context) {
		// The library also returns an empty id after an app version change; no version is kept
		// here.
		return prefs(context).getString(PROPERTY_REG_ID, "");
	}

	public static boolean isRegisteredOnServer(Context context) {
		// No expiry: the library reads the flag as false once its on-server lifespan has passed.
		return prefs(context).getBoolean(PROPERTY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	static void setRegistrationId(Context context, String regId) {
		prefs(context).edit().putString(PROPERTY_REG_ID, regId).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
