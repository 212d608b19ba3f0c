/*
 * Tests the quick profile in MainActivity's drawer and the five screens its menu rows open. Before
 * each test, signIn() resets the server, registers Asha as MI-10001, writes the files and
 * preferences the app reads for the signed-in user, and starts MainActivity, then waits until it
 * has cached the events data. Each test opens a menu row with open(), which taps the row, checks
 * the recorded Intent and starts that screen. Around the UI, api() and solved() call the server
 * directly, either to prepare state such as interests, notifications and registrations, or to
 * check what a screen saved.
 */
package com.lorretix.moodindigo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.Session;

import java.io.FileOutputStream;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import festival.FestivalServer;

/** The quick profile in MainActivity's drawer and the five screens of its menu, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	/**
	 * Started in signIn(); open() taps rows of its menu.
	 */
	private MainActivity main;

	/** POSTs the name/value pairs (GET with none) to the stand-in through the app's own request. */
	static JSONObject api(String path, String... kv) throws Exception {
		// kv must have even length; with an odd length kv[i + 1] runs past the end of the array.
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		for (int i = 0; i < kv.length; i += 2)
			p.add(new BasicNameValuePair(kv[i], kv[i + 1]));
		return new JSONObject(Registrations.request("https://festival.example/api/" + path, kv.length == 0 ? null : p));
	}

	/** kv plus the answer to a fresh captcha */
	static JSONObject solved(String path, String... kv) throws Exception {
		JSONObject c = api("captcha");
		// copyOf adds four empty slots after kv, and arraycopy fills them with the captcha pair;
		// for example 12 entries become 16, with slots 12–15 holding captcha_id and captcha.
		String[] all = Arrays.copyOf(kv, kv.length + 4);
		System.arraycopy(new String[] { "captcha_id", c.getString("captcha_id"), "captcha", c.getString("captcha") }, 0, all, kv.length, 4);
		return api(path, all);
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// A last idle after the loop runs anything posted during the final check before the
		// assertion.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
	}

	static void write(Context c, String file, String text) throws Exception {
		try (FileOutputStream out = c.openFileOutput(file, 0)) {
			// getBytes uses the platform default charset.
			out.write(text.getBytes());
		}
	}

	/** Registers Asha at the stand-in and stores what sign-in, registration and the splash leave behind. */
	@Before
	public void signIn() throws Exception {
		FestivalServer.start();
		FestivalServer.reset(Clock.systemDefaultZone());
		Session.setSignedInUser("1001", "Asha Rao", "asha@example.com");
		// On a freshly reset server the first registration receives MI-10001, and the other tests
		// rely on that number.
		assertEquals("MI-10001", solved("register", "fbid", "1001", "name", "Asha Rao", "email", "asha@example.com",
				"dob", "05-Jan-2000", "city", "Mumbai", "college", "City Arts College").getJSONArray("data").getJSONObject(0).getString("mi_no"));
		Context c = RuntimeEnvironment.getApplication();
		write(c, "com.lorretix.moodindigo.fbid", "1001");
		// The user details file holds name and email joined by "-".
		write(c, "com.lorretix.moodindigo.userdetails", "Asha Rao-asha@example.com");
		write(c, "com.lorretix.moodindigo.mino", "MI-10001");
		c.getSharedPreferences("fbid", 0).edit().putString("fbid", "1001").commit();
		c.getSharedPreferences("rawinterests", 0).edit().putString("raw_interests", "/").commit();
		// The updates JSON from the server is stored under json_pref_key; the quick profile's
		// detail rows, such as "Passes", come from it.
		c.getSharedPreferences("updatesJson", 0).edit().putString(c.getString(R.string.json_pref_key),
				Registrations.request("http://m.festapp.example/api/updates", null)).commit();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits until MainActivity has filled the eventsData preferences, because FullProfile
		// reads events from there.
		await(() -> !main.getSharedPreferences("eventsData", 0).getString("eventsData", "").isEmpty());
	}

	/** Taps quick-profile menu row i and starts the screen it asks for. */
	<T extends Activity> T open(int row, Class<T> screen) {
		((LinearLayout) main.findViewById(R.id.menu_layout)).getChildAt(row).performClick();
		// The Intent is checked and then replayed, since Robolectric does not start the activity
		// itself.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void quickProfileShowsMiNumberNameUpdatesAndMenu() throws Exception {
		LinearLayout details = (LinearLayout) main.findViewById(R.id.details_layout);
		await(() -> details.getChildCount() == 3);
		assertEquals("MI-10001", text(main.getWindow().getDecorView(), R.id.header_title));
		assertEquals("Asha Rao", text(main.getWindow().getDecorView(), R.id.header_subtitle));
		assertEquals("Passes", text(details.getChildAt(1), R.id.detail_title));
		assertEquals("Festival passes are given out at the Main Gate from 9 am.", text(details.getChildAt(1), R.id.detail_data));
		LinearLayout menu = (LinearLayout) main.findViewById(R.id.menu_layout);
		// The menu rows in order: 0 ChooseInterests, 1 EventRegistrations, 2 FullProfile, 3
		// GetCLInfo ("CL Details"), 4 UpdateDetails.
		assertEquals(5, menu.getChildCount());
		assertEquals("CL Details", text(menu.getChildAt(3), R.id.item_title));
	}

	static JSONObject user() throws Exception {
		// The stored user record is data[0] of the reply.
		return api("checkuserindatabase", "fbid", "1001", "accesstoken", "").getJSONArray("data").getJSONObject(0);
	}

	static void toast(String text) throws InterruptedException {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static int starOf(Activity a, int eventId) {
		// The star view has the event id as its view id; this returns the drawable resource it was
		// created from.
		return shadowOf(((ImageView) a.findViewById(eventId)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void chooseInterestsSavesTheSelectionAndShowsItOnTheNextVisit() throws Exception {
		ChooseInterests first = open(0, ChooseInterests.class);
		LinearLayout list = (LinearLayout) first.findViewById(R.id.interests_layout);
		await(() -> list.getChildCount() == 15);
		assertEquals("Quizzing", ((TextView) list.getChildAt(5)).getText().toString());
		// Row 14 is tapped twice and so ends up unselected, leaving rows 0 and 5, which are saved
		// as the 1-based string "1-6".
		for (int i : new int[] { 0, 5, 14, 14 })
			list.getChildAt(i).performClick();
		first.findViewById(R.id.submit_interests).performClick();
		toast("Interests saved");
		assertEquals("1-6", user().getString("interests"));
		ChooseInterests next = open(0, ChooseInterests.class);
		await(() -> next.selected.size() == 15);
		// On the next visit, rows 0 and 5 come back selected from the server, and rows 1 and 14 do
		// not.
		assertEquals(Arrays.asList(true, false, true, false),
				Arrays.asList(next.selected.get(0), next.selected.get(1), next.selected.get(5), next.selected.get(14)));
	}

	/** Nothing chosen sends "", the server keeps no interests, and the full profile says so. */
	@Test
	public void noInterestChosenClearsThemAndFullProfileSaysSo() throws Exception {
		// Preset "1-3" selects rows 0 and 2; interest views have their row position as view id, so
		// tapping ids 0 and 2 clears both.
		api("saveinterests", "fbid", "1001", "interests", "1-3");
		ChooseInterests choose = open(0, ChooseInterests.class);
		await(() -> choose.selected.size() == 15 && choose.selected.get(2));
		choose.findViewById(R.id.interests_layout).findViewById(0).performClick();
		choose.findViewById(R.id.interests_layout).findViewById(2).performClick();
		choose.findViewById(R.id.submit_interests).performClick();
		toast("Interests saved");
		// With nothing chosen, the server's interests field reads back as the string "null".
		assertEquals("null", user().getString("interests"));
		FullProfile profile = open(2, FullProfile.class);
		await(() -> profile.findViewById(R.id.fullprofileSecondLayout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, profile.findViewById(R.id.imgBack).getVisibility());
	}

	@Test
	public void eventRegistrationsListsTheEventsAndRegistersForAnother() throws Exception {
		// A Debate registration made beforehand through the server gives the list one row when the
		// screen opens.
		solved("eventregister", "fbid", "1001", "event_name", "Debate");
		EventRegistrations screen = open(1, EventRegistrations.class);
		TextView captcha = (TextView) screen.findViewById(R.id.captcha);
		await(() -> screen.eventNamesLayout.getChildCount() == 1 && captcha.length() > 0);
		assertEquals("Debate", text(screen.eventNamesLayout.getChildAt(0), R.id.event_name));
		// Spinner position 5 is General Quiz, as the toast confirms.
		screen.eventSpinner.setSelection(5);
		((TextView) screen.findViewById(R.id.captcha_input)).setText(captcha.getText());
		screen.findViewById(R.id.register).performClick();
		toast("Registered for General Quiz");
		assertEquals("General Quiz", text(screen.eventNamesLayout.getChildAt(1), R.id.event_name));
		// The server now holds both registrations, Debate and General Quiz.
		assertEquals(2, api("eventregistrations", "fbid", "1001").getJSONArray("data").length());
	}

	/** A wrong captcha and a closed competition add no row; each try gets a new captcha. */
	@Test
	public void refusedRegistrationAddsNoRow() throws Exception {
		EventRegistrations screen = open(1, EventRegistrations.class);
		TextView captcha = (TextView) screen.findViewById(R.id.captcha);
		await(() -> captcha.length() > 0);
		String first = captcha.getText().toString();
		((TextView) screen.findViewById(R.id.captcha_input)).setText("nope");
		screen.findViewById(R.id.register).performClick();
		toast("Wrong captcha");
		await(() -> captcha.length() > 0 && !first.equals(captcha.getText().toString()));
		// Position 2 is a competition whose registrations are closed.
		screen.eventSpinner.setSelection(2);
		((TextView) screen.findViewById(R.id.captcha_input)).setText(captcha.getText());
		screen.findViewById(R.id.register).performClick();
		toast("Registrations are closed");
		assertEquals(0, screen.eventNamesLayout.getChildCount());
	}

	/** Genres of the interests hold their events, starred from the notifications; stars are saved; an event opens its screen. */
	@Test
	public void fullProfileGroupsStarsSavesAndOpensEvents() throws Exception {
		// Interests 1-6-14 give three genres, and event 16 starts out starred from the saved
		// notifications.
		api("saveinterests", "fbid", "1001", "interests", "1-6-14");
		api("savenotif", "fbid", "1001", "notifarray", "16", "accesstoken", "", "mi_no", "MI-10001");
		FullProfile profile = open(2, FullProfile.class);
		LinearLayout genres = (LinearLayout) profile.findViewById(R.id.profile_genres);
		await(() -> genres.getChildCount() == 3);
		View games = profile.findViewById(1731);
		assertEquals("Fun Games", text(genres.getChildAt(2), R.id.buttonNext));
		// The games panel starts hidden and opens when its genre button is tapped.
		assertEquals(View.GONE, games.getVisibility());
		genres.getChildAt(2).findViewById(R.id.buttonNext).performClick();
		assertEquals(View.VISIBLE, games.getVisibility());
		LinearLayout gameRows = (LinearLayout) games.findViewById(R.id.genre_events);
		assertEquals("Human Foosball", text(gameRows.getChildAt(1), R.id.item_heading));
		assertEquals(1, ((LinearLayout) profile.findViewById(1729).findViewById(R.id.genre_events)).getChildCount());
		assertEquals(R.drawable.star_selected, starOf(profile, 16));
		// The row holding the star is tapped: 11 once, so it becomes starred, and 51 twice, so it
		// ends unstarred. Saved together with 16, that gives notifications 11 and 16, in an order
		// the server does not fix, hence the TreeSet sort.
		for (int id : new int[] { 11, 51, 51 })
			((View) profile.findViewById(id).getParent()).performClick();
		assertEquals(R.drawable.star_selected, starOf(profile, 11));
		assertEquals(R.drawable.star_unselected, starOf(profile, 51));
		profile.findViewById(R.id.buttonNext).performClick();
		toast("Notifications saved");
		assertEquals("[11, 16]", new TreeSet<String>(Arrays.asList(user().getString("notifications").split(","))).toString());
		((View) profile.findViewById(16).getParent()).findViewById(R.id.tab_button).performClick();
		Intent quiz = shadowOf(profile).getNextStartedActivity();
		assertEquals(ParticularCompetition.class.getName(), quiz.getComponent().getClassName());
		assertEquals("General Quiz", ((Map<?, ?>) quiz.getSerializableExtra("compiDetails")).get("name"));
		((View) profile.findViewById(51).getParent()).findViewById(R.id.tab_button).performClick();
		assertEquals("Treasure Hunt", shadowOf(profile).getNextStartedActivity().getStringExtra("informalName"));
	}

	/** With no events cached, the chosen genres still show, without events. */
	@Test
	public void fullProfileWithoutCachedEventsShowsEmptyGenres() throws Exception {
		api("saveinterests", "fbid", "1001", "interests", "1-6");
		// Emptying the cached events leaves the genres of "1-6" on screen but with no event rows.
		main.getSharedPreferences("eventsData", 0).edit().putString("eventsData", "").commit();
		FullProfile profile = open(2, FullProfile.class);
		LinearLayout genres = (LinearLayout) profile.findViewById(R.id.profile_genres);
		await(() -> genres.getChildCount() == 2);
		assertEquals(0, ((LinearLayout) profile.findViewById(1729).findViewById(R.id.genre_events)).getChildCount());
	}

	@Test
	public void clInfoLooksUpAnMiNumberAndDialsThePhone() throws Exception {
		GetCLInfo info = open(3, GetCLInfo.class);
		// MI-90001 is a number the server knows as a CL.
		info.inputField.setText("MI-90001");
		info.findViewById(R.id.next).performClick();
		await(() -> info.findViewById(R.id.table).getVisibility() == View.VISIBLE);
		View root = info.getWindow().getDecorView();
		assertEquals("Registered Kavya Menon kavya@example.org 5550142 MI-90001", text(root, R.id.messages) + " "
				+ text(root, R.id.name_value) + " " + text(root, R.id.email_value) + " " + text(root, R.id.phone_value)
				+ " " + text(root, R.id.mi_no_value));
		info.findViewById(R.id.phone_value).performClick();
		Intent dial = shadowOf(info).getNextStartedActivity();
		// Tapping the phone number dials with ACTION_DIAL.
		assertEquals(Intent.ACTION_DIAL + " tel:5550142", dial.getAction() + " " + dial.getDataString());
	}

	/** An empty entry asks for one and looks nothing up; an unknown number shows the server's message and no table. */
	@Test
	public void clInfoEmptyOrUnknownMiNumber() throws Exception {
		GetCLInfo info = open(3, GetCLInfo.class);
		// An empty entry only shows a toast, so no progressDialog is ever created.
		info.findViewById(R.id.next).performClick();
		assertEquals("Enter your MI No", ShadowToast.getTextOfLatestToast());
		assertEquals(null, info.progressDialog);
		info.inputField.setText("MI-99999");
		info.findViewById(R.id.next).performClick();
		await(() -> info.findViewById(R.id.messages).getVisibility() == View.VISIBLE);
		assertEquals("No user with this MI number", text(info.getWindow().getDecorView(), R.id.messages));
		assertEquals(View.GONE, info.findViewById(R.id.table).getVisibility());
	}

	@Test
	public void updateDetailsLoadsTheUserAndSubmitsNewDetails() throws Exception {
		UpdateDetails details = open(4, UpdateDetails.class);
		// Opening UpdateDetails finishes MainActivity.
		assertTrue(main.isFinishing());
		View root = details.getWindow().getDecorView();
		TextView captcha = (TextView) details.findViewById(R.id.captcha);
		// The spinners are gender, city and college; the college spinner lists the chosen city's
		// colleges (three for Mumbai).
		await(() -> details.spinners[2].getCount() == 3 && captcha.length() > 0 && text(root, R.id.details_name).length() > 0);
		assertEquals("Asha Rao (MI-10001) 05-Jan-2000 Mumbai City Arts College", text(root, R.id.details_name) + " "
				+ details.dobView.getText() + " " + details.spinners[1].getSelectedItem() + " " + details.spinners[2].getSelectedItem());
		details.dobView.performClick();
		// DatePicker months are zero-based, so (2001, 1, 14) is saved as "14-Feb-2001".
		details.datePicker.updateDate(2001, 1, 14);
		details.datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		details.spinners[0].setSelection(1);
		// City position 1 is Pune, whose college list has two entries; position 1 of it is Deccan
		// Science College.
		details.spinners[1].setSelection(1);
		await(() -> details.spinners[2].getCount() == 2 && "Female".equals(details.gender));
		details.spinners[2].setSelection(1);
		((TextView) details.findViewById(R.id.captcha_input)).setText(captcha.getText());
		details.findViewById(R.id.submit).performClick();
		toast("Details updated");
		JSONObject user = user();
		assertEquals("14-Feb-2001 Female Pune Deccan Science College", user.getString("dob") + " " + user.getString("gender")
				+ " " + user.getString("city") + " " + user.getString("college"));
	}

	/** A wrong captcha changes nothing at the server and brings a new captcha. */
	@Test
	public void updateDetailsWithAWrongCaptchaKeepsTheStoredDetails() throws Exception {
		UpdateDetails details = open(4, UpdateDetails.class);
		TextView captcha = (TextView) details.findViewById(R.id.captcha);
		await(() -> details.spinners[2].getCount() == 3 && captcha.length() > 0);
		String first = captcha.getText().toString();
		// The gender change here must not reach the server, whose stored gender stays "" from
		// registration.
		details.spinners[0].setSelection(2);
		((TextView) details.findViewById(R.id.captcha_input)).setText("nope");
		details.findViewById(R.id.submit).performClick();
		toast("Wrong captcha");
		await(() -> captcha.length() > 0 && !first.equals(captcha.getText().toString()));
		assertEquals("", user().getString("gender"));
	}
}
