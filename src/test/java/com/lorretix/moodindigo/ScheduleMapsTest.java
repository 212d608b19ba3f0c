/*
 * Checks MainActivity's schedule, map and friend-finder sections against FestivalServer, with the
 * server's clock fixed so the events running now are known. open starts MainActivity at a section
 * and a venue through intent extras, and await polls the main looper until a check yields a value.
 * titles and rows flatten markers and list rows into strings that are compared whole. Several
 * tests also feed crafted JSON straight into fragment methods, onPostExecute and
 * EventFilter.filterByDay to cover skipped or malformed entries.
 */
package com.lorretix.moodindigo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.facebook.Session;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import festival.FestivalServer;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The real TabHost lets the schedule test check tab changes and pager moves against each other.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHost.class, RealTabHost.RealTabSpec.class })
public class ScheduleMapsTest {

	@Before
	public void setUp() throws Exception {
		FestivalServer.start();
		ZoneId zone = ZoneId.systemDefault();
		// Time is fixed at 16:30 local on 18 Dec 2025. Of day one's events, Street Dance Battle
		// (16:00-19:00), LAN Gaming (10:00-20:00) and Treasure Hunt (14:00-17:00) are running
		// then, and the live-events test expects exactly these.
		FestivalServer.reset(Clock.fixed(LocalDateTime.parse("2025-12-18T16:30:00").atZone(zone).toInstant(), zone));
		Session.setSignedInUser("1001", "Asha Rao", "asha@example.com");
	}

	// set_fragment picks the section (4 for the schedule, 3 for maps) and venue_id picks the venue
	// the map centres on. Idling runs the work posted during setup.
	private static MainActivity open(int section, int venue) {
		Intent intent = new Intent().putExtra("set_fragment", section).putExtra("venue_id", venue);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	// Unlike RegistrationTest.until, this runs only tasks that are already due and never moves the
	// looper clock. It returns the first non-null value, and after 100 rounds with 50 ms sleeps it
	// fails with "timed out".
	private static <T> T await(Supplier<T> check) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = check.get();
			if (value != null)
				return value;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	// Each marker becomes title@lat,lng in double's own formatting, so 19.1340 prints as 19.134.
	private static List<String> titles(GoogleMap map) {
		List<String> titles = new ArrayList<String>();
		for (Marker marker : map.getMarkers())
			titles.add(marker.getTitle() + "@" + marker.getPosition().latitude + "," + marker.getPosition().longitude);
		return titles;
	}

	/** One row of a day page: "NAME|time|venue|#colour". */
	private static List<String> rows(MainActivity activity, int page) {
		// Pager pages are found by the tag FragmentPagerAdapter gives them,
		// android:switcher:<pager id>:<position>. Until that page exists with a view the method
		// returns null, which keeps await polling.
		DayEventsFragment day = (DayEventsFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
		if (day == null || day.getView() == null)
			return null;
		ViewGroup list = (ViewGroup) day.getView().findViewById(R.id.events_list);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// The right edge's colour is printed as hex ARGB, for example ff00bfa5.
			rows.add(((TextView) row.findViewById(R.id.event_name)).getText() + "|"
					+ ((TextView) row.findViewById(R.id.event_duration)).getText() + "|"
					+ ((TextView) row.findViewById(R.id.event_venue)).getText() + "|"
					+ Integer.toHexString(((ColorDrawable) row.findViewById(R.id.right_edge).getBackground()).getColor()));
		}
		return rows;
	}

	@Test
	public void schedulePageListsThatDaysEventsAndTabsFollowPager() throws Exception {
		MainActivity activity = open(4, 0);
		List<String> day1 = await(() -> rows(activity, 0));
		// Rows keep the list's own order, not start time: Debate at 10:00 comes after Street Dance
		// Battle at 16:00.
		assertEquals("[STREET DANCE BATTLE|16:00-19:00|Open Air Stage|ff00bfa5, "
				+ "DEBATE|10:00-13:00|Lecture Hall Complex|ff00bfa5, "
				+ "LAN GAMING|10:00-20:00|Student Activity Centre|ff00bfa5, "
				+ "ROCK NIGHT|20:00-23:30|Open Air Stage|ffff1744, "
				+ "TREASURE HUNT|14:00-17:00|Lakeside Lawns|ffd500f9]", day1.toString());
		TabHost tabs = (TabHost) activity.findViewById(android.R.id.tabhost);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// Tabs and pager follow each other both ways: tab 3 moves the pager to page 3, and page 1
		// selects tab 1.
		tabs.setCurrentTab(3);
		assertEquals(3, pager.getCurrentItem());
		List<String> day4 = await(() -> rows(activity, 3));
		assertTrue(day4.toString(), day4.get(0).startsWith("PHOTO WALK|08:00-17:00|Central Library Plaza"));
		pager.setCurrentItem(1);
		assertEquals(1, tabs.getCurrentTab());
	}

	/** Recreated (e.g. rotated), the main screen rebuilds its day pages and drops a holder that lost its dialog. */
	@Test
	public void recreatedScheduleRebuildsItsDayPages() throws Exception {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("set_fragment", 4)).setup();
		List<String> day1 = await(() -> rows(c.get(), 0));
		// The error dialog's holder is shown on the framework fragment manager, so it is present
		// when recreate() destroys and rebuilds the activity. The test passes if day one's rows
		// come back unchanged.
		DialogHolderFragment error = new DialogHolderFragment();
		error.setDialog(GooglePlayServicesUtil.getErrorDialog(2, c.get(), 9000));
		error.show(c.get().getFragmentManager(), "Location Updates");
		shadowOf(Looper.getMainLooper()).idle();
		c.recreate();
		assertEquals(day1, await(() -> rows(c.get(), 0)));
	}

	private static MapsFragment maps(MainActivity activity) {
		// The open section's fragment sits in content_frame; for section 3 that is the maps
		// fragment.
		return (MapsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** Taps the info window of the map's marker i; returns the directions it opened. */
	private static String directions(MainActivity activity, GoogleMap map, int i) {
		// Tapping an info window starts an activity whose data is a maps URL with daddr set to
		// that marker's position.
		map.clickInfoWindow(map.getMarkers().get(i));
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	@Test
	public void mapsCentresOnVenueAndPlotsChosenCategory() throws Exception {
		// Venue 2 gives a single marker, Convocation Hall, and the camera is centred on it.
		MainActivity activity = open(3, 2);
		GoogleMap map = maps(activity).map;
		assertEquals("[Convocation Hall@19.1318,72.9151]", titles(map).toString());
		LatLng centre = map.getCameraPosition().target;
		assertEquals("19.1318,72.9151", centre.latitude + "," + centre.longitude);
		Spinner sort = (Spinner) activity.findViewById(R.id.spinner1);
		// Category 1 of the first spinner plots the three food places. Directions are asked for
		// out of order to show that each marker carries its own position.
		sort.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[Food Court@19.1322,72.9142, Night Canteen@19.134,72.9158, Juice Corner@19.13,72.9149]",
				titles(map).toString());
		assertEquals("http://maps.google.com/maps?daddr=19.134,72.9158", directions(activity, map, 1));
		assertEquals("http://maps.google.com/maps?daddr=19.1322,72.9142", directions(activity, map, 0));
		Spinner places = (Spinner) activity.findViewById(R.id.spinner2);
		// Entry 7 of the place spinner plots only that place, Lakeside Lawns.
		places.setSelection(7);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[Lakeside Lawns@19.1289,72.9125]", titles(map).toString());
	}

	@Test
	public void liveEventsPlotAtTheirVenues() throws Exception {
		MainActivity activity = open(3, 0);
		GoogleMap map = maps(activity).map;
		((Spinner) activity.findViewById(R.id.spinner1)).setSelection(5);
		List<String> live = await(() -> map.getMarkers().size() == 3 ? titles(map) : null);
		assertEquals("[Street Dance Battle@19.1335,72.9134, LAN Gaming@19.1352,72.914, Treasure Hunt@19.1289,72.9125]",
				live.toString());
		assertEquals("http://maps.google.com/maps?daddr=19.1352,72.914", directions(activity, map, 1));
	}

	/** Opens Friend finder from the drawer, as signed in user fbid ("" = no id stored). */
	private static FriendFinderFragment friendFinder(String fbid) {
		// The fbid is stored after MainActivity is up and before the drawer opens Friend finder,
		// which is item 5. executePendingTransactions puts the finder into content_frame at once.
		MainActivity activity = open(1, 0);
		activity.getSharedPreferences("fbid", 0).edit().putString("fbid", fbid).commit();
		ListView drawer = (ListView) activity.findViewById(R.id.drawer_list);
		drawer.performItemClick(drawer.getAdapter().getView(5, null, drawer), 5, 5);
		activity.getSupportFragmentManager().executePendingTransactions();
		return (FriendFinderFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	@Test
	public void friendsArePlottedAtTheirLocations() throws Exception {
		// Locations for 1001 and 2002 are sent first. 2002's is wrapped in single quotes, yet it
		// plots as bare numbers, and only 2002 appears, not 1001, the id the finder runs as.
		MainActivity.sendLocation(null, "19.1301,72.9102", "t", "1001");
		MainActivity.sendLocation(null, "'19.1322,72.9142'", "t", "2002");
		FriendFinderFragment finder = friendFinder("1001");
		List<String> friends = await(() -> finder.map.getMarkers().isEmpty() ? null : titles(finder.map));
		assertEquals("[2002@19.1322,72.9142]", friends.toString());
		// A friend without a location is passed over
		finder.map.clear();
		new FriendFinderLoadTask(finder).onPostExecute("{\"status\":true,\"data\":[{\"name\":\"3003\",\"location\":\"\"},"
				+ "{\"name\":\"2002\",\"location\":\"19.1322,72.9142\"}]}");
		assertEquals("[2002@19.1322,72.9142]", titles(finder.map).toString());
	}

	@Test
	public void friendFinderWithoutIdShowsNetworkError() throws Exception {
		MainActivity.sendLocation(null, "19.1301,72.9102", "t", "2002");
		// With an empty stored id the finder shows the Network Error toast and plots nothing,
		// although 2002 has a location.
		FriendFinderFragment finder = friendFinder("");
		assertEquals("Network Error", await(ShadowToast::getTextOfLatestToast));
		assertTrue(finder.map.getMarkers().isEmpty());
	}

	@Test
	public void friendFinderLeftBeforeItsAnswerShowsNothing() throws Exception {
		FriendFinderFragment finder = friendFinder("");
		FragmentManager fm = finder.getFragmentManager();
		// The finder is removed while its request is pending; once its progress dialog is gone, no
		// toast has been shown.
		fm.beginTransaction().remove(finder).commit();
		fm.executePendingTransactions();
		await(() -> finder.progressDialog.isShowing() ? null : true);
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dayFilterKeepsEventsDatedThatDayInOrder() throws Exception {
		// The all-zero start time matches neither day. A starts on 18 Dec and B on 19 Dec, so day
		// 1 keeps A and day 2 keeps B. C's time has a space instead of T and still counts for 18
		// Dec, after A.
		String none = "{\"start_time\":\"0000-00-00T00:00:00\"}";
		String json = "[{\"event_name\":\"A\",\"time\":[{\"start_time\":\"2025-12-18T10:00:00\"}," + none + "]},"
				+ "{\"event_name\":\"B\",\"time\":[" + none + ",{\"start_time\":\"2025-12-19T10:00:00\"}]},"
				+ "{\"event_name\":\"C\",\"time\":[{\"start_time\":\"2025-12-18 09:00:00\"}," + none + "]}]";
		List<String> names = new ArrayList<String>();
		for (JSONObject event : EventFilter.filterByDay(json, 1))
			names.add(event.getString("event_name"));
		assertEquals("[A, C]", names.toString());
		assertEquals("B", EventFilter.filterByDay(json, 2).get(0).getString("event_name"));
	}

	@Test
	public void placesFallInTheirCategoriesAndBadEntriesAreSkipped() throws Exception {
		MainActivity activity = open(3, 0);
		MapsFragment f = maps(activity);
		// Detaching and reattaching builds the fragment's view a second time, and the spinner and
		// place lists are checked after that. They hold 3 food places, 3 accommodations, 2
		// first-aid posts, 8 main places, 3 miscellaneous places and 8 venues.
		activity.getSupportFragmentManager().beginTransaction().detach(f).attach(f).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		assertEquals(6, ((Spinner) activity.findViewById(R.id.spinner1)).getCount());
		assertEquals("3 3 2 8 3 8", f.foodPlaces.size() + " " + f.accommodations.size() + " " + f.firstAidPosts.size()
				+ " " + f.mainPlaces.size() + " " + f.miscPlaces.size() + " " + f.venueLocations.size());
		assertEquals("[19.1289, 72.9125]", f.venueLocations.get("Lakeside Lawns").toString());
		ArrayList<JSONObject> places = new ArrayList<JSONObject>();
		// A place whose lat is not a number is skipped. The next one, Tent, is still plotted and
		// gives directions to its own position.
		places.add(new JSONObject("{\"name\":\"Bad\",\"lat\":\"north\",\"lng\":\"72.9\"}"));
		places.add(new JSONObject("{\"name\":\"Tent\",\"lat\":\"19.1\",\"lng\":\"72.8\"}"));
		f.map.clear();
		f.plotMarkers(places);
		assertEquals("[Tent@19.1,72.8]", titles(f.map).toString());
		f.map.clickInfoWindow(f.map.getMarkers().get(0));
		assertEquals("http://maps.google.com/maps?daddr=19.1,72.8",
				shadowOf(f.getActivity()).getNextStartedActivity().getDataString());
		// A live event whose venue_id has no known location, here 99, is skipped; Quiz at venue 8
		// is plotted at that venue.
		f.plotLiveEvents("{\"data\":[{\"event_name\":\"Lost\",\"venue_id\":99},{\"event_name\":\"Quiz\",\"venue_id\":8}]}");
		assertEquals("[Quiz@19.1312,72.918]", titles(f.map).toString());
	}
}
