/*
 * Runs Splash and TempRegistrations under Robolectric against FestivalServer, with a Facebook user
 * already signed in from setUp. Each test builds one activity and then checks what it left behind:
 * the next activity started (read through next()), stored preferences and files, the GCM
 * registered-on-server flag, registered receivers and toasts. Work that finishes off the main
 * thread is awaited by polling in 50 ms steps rather than asserted right after setup.
 */
package com.lorretix.moodindigo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.facebook.Session;
import com.google.android.gcm.GCMRegistrar;

import festival.FestivalServer;

import java.io.File;
import java.io.OutputStream;
import java.time.Clock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Start (Splash) and Facebook sign-in (TempRegistrations) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		FestivalServer.start();
		FestivalServer.reset(Clock.systemDefaultZone());
		app = RuntimeEnvironment.getApplication();
		// Set before any activity opens a session; "1001" is the id the sign-in test expects to
		// find stored.
		Session.setSignedInUser("1001", "Asha Rao", "asha@example.com");
	}

	/** The next screen started, waiting for the app's threads (SplashThread waits 2 s). */
	static String next() throws InterruptedException {
		// At most 100 rounds of 50 ms, about 5 s, which covers the 2 s wait; null if nothing
		// started in that time.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// getNextStartedActivity removes the intent it returns, so each call sees only
			// activities started since the last one.
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent != null)
				return intent.getComponent().getClassName().replaceAll(".*\\.", "");
			Thread.sleep(50);
		}
		return null;
	}

	@Test
	public void startWithNothingStoredOpensSignIn() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		String screen = next();
		System.out.println("Splash -> " + screen);
		assertEquals("TempRegistrations", screen);
		for (int i = 0; i < 100 && !splash.isFinishing(); i++) // SplashThread finishes after it starts
			Thread.sleep(50);
		assertTrue(splash.isFinishing());
		// The empty default makes a missing JSON fail the contains check instead of throwing.
		assertTrue(app.getSharedPreferences("updatesJson", 0)
				.getString(app.getString(R.string.json_pref_key), "").contains("\"title\":\"Welcome\""));
	}

	@Test
	public void registeredUserStartsOnMainScreenAndRegistersDevice() throws Exception {
		// Seeds a registered user (Facebook id, MI number file, GCM id) so that Splash should go
		// to MainActivity.
		app.getSharedPreferences("fbid", 0).edit().putString("fbid", "1001").commit();
		try (OutputStream out = app.openFileOutput("com.lorretix.moodindigo.mino", 0)) {
			out.write("MI-10001".getBytes());
		}
		// Same preferences name and key that GCMRegistrar.getRegistrationId reads.
		app.getSharedPreferences("com.google.android.gcm", 0).edit().putString("regId", "device-1").commit();
		Robolectric.buildActivity(Splash.class).setup();
		assertEquals("MainActivity", next());
		for (int i = 0; i < 100 && !GCMRegistrar.isRegisteredOnServer(app); i++)
			Thread.sleep(50);
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
		assertFalse(shadowOf(app).getReceiversForIntent(
				new Intent("com.lorretix.moodindigo.DISPLAY_MESSAGE")).isEmpty());
	}

	@Test
	public void exitExtraClosesSplash() {
		// create() only: the EXIT extra must finish Splash in onCreate, before start or resume.
		Splash splash = Robolectric.buildActivity(Splash.class,
				new Intent(app, Splash.class).putExtra("EXIT", true)).create().get();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void signInStoresUserAndPictureThenOpensRegistration() throws Exception {
		TempRegistrations screen = Robolectric.buildActivity(TempRegistrations.class).setup().get();
		// The click opens the session, whose status callback is posted to the main looper that
		// next() runs.
		screen.loginButton.performClick();
		assertEquals("LoginActivityMoodIndigo", next());
		assertEquals(View.GONE, screen.loginButton.getVisibility());
		assertEquals("1001", app.getSharedPreferences("fbid", 0).getString("fbid", ""));
		Registrations files = new Registrations();
		assertEquals("1001", files.readFile("com.lorretix.moodindigo.fbid", app));
		// Name and email are stored joined by '-'.
		assertEquals("Asha Rao-asha@example.com", files.readFile("com.lorretix.moodindigo.userdetails", app));
		assertTrue(new File(app.getDir("imageDir", Context.MODE_PRIVATE), "profile.jpg").length() > 0);
	}

	@Test
	public void withoutNetworkSignInSaysSoAndStoresNothing() throws Exception {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		TempRegistrations screen = Robolectric.buildActivity(TempRegistrations.class).setup().get();
		assertEquals("No Network Detected", ShadowToast.getTextOfLatestToast());
		screen.loginButton.performClick();
		assertNull(next());
		// One toast on creation, one on the click.
		assertEquals(2, ShadowToast.shownToastCount());
		// fbid stays at the empty default: nothing was stored.
		assertEquals("", app.getSharedPreferences("fbid", 0).getString("fbid", ""));
	}
}
