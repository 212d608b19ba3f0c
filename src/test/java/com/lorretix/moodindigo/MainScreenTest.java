/*
 * Exercises MainActivity as a whole: its drawer sections and action bar, the bottom-bar icons
 * inside each section, the hospitality and contacts screens, the one-time events download and its
 * cache, location updates, and launch extras and back handling. Before every test the server is
 * started and reset, user 1001 is signed in both through Session and in the fbid preferences, and
 * location permissions are granted. start() and settle() run the main looper so queued UI work
 * finishes before assertions. shown() waits out any loading dialog before reading content_frame,
 * because section switches may show one.
 */
package com.lorretix.moodindigo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Session;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import festival.FestivalServer;

/**
 * Uses the same RealTabHost shadows as the other screen tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class MainScreenTest {

	// Used for preferences, the files directory and permission grants.
	private Application app;

	@Before
	public void setUp() throws Exception {
		FestivalServer.start();
		FestivalServer.reset(java.time.Clock.systemDefaultZone());
		// User 1001 is set both in Session and in the "fbid" preferences, so both places the app
		// may read agree.
		Session.setSignedInUser("1001", "Asha Rao", "asha@example.com");
		app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("fbid", 0).edit().putString("fbid", "1001").commit();
		// With these permissions granted, MainActivity registers one location listener;
		// destroyedMainScreenStopsLocationUpdates counts it.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	// Unlike EventsTest's version, this idles the looper before every check and returns as soon as
	// the check holds, giving up after 100 × 50 ms = 5 s of real sleep.
	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call())
				return;
			Thread.sleep(50);
		}
		assertTrue(done.call());
	}

	private static MainActivity start(Intent intent) {
		MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// A further idle runs work that was posted during setup.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	// The section in content_frame once its loading dialog (if any) is gone
	private static Fragment shown(MainActivity a) throws Exception {
		// Ready means no dialog has been shown yet, or the latest one has been dismissed.
		await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		return a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	// Lets a drawer's slide run to its end, as the frames after a tap would
	private static void settle(MainActivity a) {
		// After one second of fake time, computeScroll steps the drawer's scroller to its end
		// position, and a final idle runs the callbacks that posts.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		a.drawerLayout.computeScroll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	// The order matches main_sections_array and the indexes that showSection takes: 0 Events
	// through 7 Menu.
	private static final Class<?>[] SECTIONS = {EventsFragment.class, HomeFragment.class,
			ContactsFragment.class, MapsFragment.class, ScheduleFragment.class,
			FriendFinderFragment.class, CustomStories.class, MenuFragment.class};

	@Test
	public void drawerRowsOpenTheirSectionsAndActionBarTogglesDrawers() throws Exception {
		MainActivity a = start(null);
		assertEquals(EventsFragment.class, shown(a).getClass());
		assertTrue(a.getFragmentManager().findFragmentById(R.id.left_drawer) instanceof ProfileFragment);
		ListView list = (ListView) a.findViewById(R.id.drawer_list);
		String[] titles = a.getResources().getStringArray(R.array.main_sections_array);
		// The walk goes from 7 down to 0, so the first click already leaves the default Events
		// section and the last click comes back to it.
		for (int i = 7; i >= 0; i--) {
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			assertEquals(titles[i], SECTIONS[i], shown(a).getClass());
			assertEquals(titles[i], a.getActionBar().getTitle());
		}

		// Home opens the left drawer; action_slider closes it and opens the right one, and a
		// second tap closes the right one.
		shadowOf(a).clickMenuItem(android.R.id.home);
		settle(a);
		assertTrue(a.drawerLayout.isDrawerOpen(Gravity.LEFT));
		shadowOf(a).clickMenuItem(R.id.action_slider);
		settle(a);
		assertFalse(a.drawerLayout.isDrawerOpen(Gravity.LEFT));
		assertTrue(a.drawerLayout.isDrawerOpen(Gravity.RIGHT));
		shadowOf(a).clickMenuItem(R.id.action_slider);
		settle(a);
		assertFalse(a.drawerLayout.isDrawerOpen(Gravity.RIGHT));
	}

	@Test
	public void everyTabIconSwapsTheSectionInPlace() throws Exception {
		MainActivity a = start(null);
		// For each section, the five bottom-bar ids in the order maps, contacts, events, schedule,
		// share. Sections 0, 2 and 5 share one set of ids, and section 6 (null) has no bar and is
		// skipped.
		int[] bar = {R.id.maps, R.id.contacts, R.id.events, R.id.schedule, R.id.share};
		int[] icons = {R.id.maps_icon, R.id.contacts_icon, R.id.events_icon, R.id.schedule_icon, R.id.shares_icon};
		int[][] bars = {bar, icons, bar,
				{R.id.imageVenue, R.id.imageMap, R.id.imageEvents, R.id.imageSchedule, R.id.imageContacts1},
				{R.id.map_bottom_nav, R.id.contacts_bottom_nav, R.id.events_bottom_nav,
						R.id.schedule_bottom_nav, R.id.share_bottom_nav}, bar, null, icons};
		// Buttons 0–3 swap in these fragments; button 4 instead starts the Share activity.
		Class<?>[] opens = {MapsFragment.class, ContactsFragment.class, EventsFragment.class, ScheduleFragment.class};
		for (int s = 0; s < 8; s++) {
			for (int k = 0; bars[s] != null && k < 5; k++) {
				// The section is reset before every click, because each click replaces it.
				MainActivity.showSection(a, s);
				shown(a).getView().findViewById(bars[s][k]).performClick();
				if (k < 4)
					assertEquals(s + "/" + k, opens[k], shown(a).getClass());
				else
					assertEquals(Share.class.getName(),
							shadowOf(a).getNextStartedActivity().getComponent().getClassName());
			}
		}
	}

	@Test
	public void hospitalityTabsReadAssetsAndAContactDials() throws Exception {
		MainActivity a = start(null);
		MainActivity.showSection(a, 1);
		View home = shown(a).getView();
		// The Acco and FAQ tabs live in frag_known of the framework fragment manager, not the
		// support one.
		assertTrue(a.getFragmentManager().findFragmentById(R.id.frag_known) instanceof AccoFragment);
		assertEquals("Hospitality desk", ((TextView) home.findViewById(R.id.infotable_venue)).getText().toString());
		home.findViewById(R.id.tab_button2).performClick();
		shown(a);
		assertTrue(a.getFragmentManager().findFragmentById(R.id.frag_known) instanceof FaqFragment);
		assertEquals("Who can take part?", ((TextView) home.findViewById(R.id.item_heading)).getText().toString());
		// The selected tab's background is the opaque ARGB colour 0xff009688.
		assertEquals(0xff009688, ((android.graphics.drawable.ColorDrawable) home.findViewById(R.id.tab_button2).getBackground()).getColor());
		home.findViewById(R.id.tab_button).performClick();
		shown(a);
		assertTrue(a.getFragmentManager().findFragmentById(R.id.frag_known) instanceof AccoFragment);

		MainActivity.showSection(a, 2);
		View contacts = shown(a).getView();
		assertEquals("HOSPITALITY", ((TextView) contacts.findViewById(R.id.heading_title)).getText().toString());
		contacts.findViewById(R.id.name_value).performClick();
		Intent dial = shadowOf(a).getNextStartedActivity();
		// Contacts uses ACTION_VIEW on a tel: URI, whereas GetCLInfo in ProfileTest uses
		// ACTION_DIAL.
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		assertEquals("tel:5550101", dial.getDataString());
	}

	@Test
	public void eventsAreDownloadedOnceAndLocationFixesPosted() throws Exception {
		// This is the same cache file name that EventsTest seeds by hand.
		File cache = new File(app.getFilesDir(), "iitb.moodindigo.eventsdata");
		MainActivity a = start(null);
		// The first start has no cache, so it downloads and shows progressDialog.
		assertNotNull(a.progressDialog);
		await(() -> cache.exists() && !a.progressDialog.isShowing());
		String saved = new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8);
		assertTrue(saved, saved.startsWith("[{\"name\":\"Competitions\""));
		// The downloaded JSON is stored twice, as the file and in the eventsData preferences, with
		// identical text.
		assertEquals(saved, app.getSharedPreferences("eventsData", 0).getString("eventsData", null));
		// The second start finds the cache, shows no dialog and reads the same text into
		// eventsData.
		MainActivity b = start(null);
		assertNull(b.progressDialog);
		assertEquals(saved, b.eventsData);

		// A network fix at 19.1, 72.9 is expected to reach the server and come back from
		// friendfinder for user 2002 as "19.1,72.9".
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(19.1);
		fix.setLongitude(72.9);
		shadowOf((LocationManager) a.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
		await(() -> friendsSeenBy("2002").contains("\"location\":\"19.1,72.9\""));
	}

	@Test
	public void destroyedMainScreenStopsLocationUpdates() {
		// One listener is registered after setup and none is left after destroy.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		LocationManager locations = (LocationManager) c.get().getSystemService(android.content.Context.LOCATION_SERVICE);
		assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
		c.destroy();
		assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
	}

	private static String friendsSeenBy(String fbid) throws Exception {
		// The server is queried directly, bypassing the app.
		try (InputStream in = new URL("http://m.examplefest.example/api/friendfinder?fbid=" + fbid).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void extrasOpenTheAskedSectionAndBackTwiceExitsThroughSplash() throws Exception {
		// set_fragment 3 opens Maps, and venue_id 2 centres it at latitude 19.1318.
		MainActivity a = start(new Intent(app, MainActivity.class).putExtra("set_fragment", 3).putExtra("venue_id", 2));
		assertEquals(MapsFragment.class, shown(a).getClass());
		assertEquals("Maps", a.getActionBar().getTitle());
		assertEquals(19.1318, ((MapsFragment) shown(a)).venueLatLng.latitude, 1e-9);
		// set_fragment 5 leaves content_frame empty, so shown() returns null.
		assertNull(shown(start(new Intent(app, MainActivity.class).putExtra("set_fragment", 5))));

		// The first back press only shows a toast; the second finishes the activity and starts
		// Splash with EXIT set to true.
		a.onBackPressed();
		assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
		Intent exit = shadowOf(a).getNextStartedActivity();
		assertEquals(Splash.class.getName(), exit.getComponent().getClassName());
		assertTrue(exit.getBooleanExtra("EXIT", false));
	}
}
