/*
 * Drives the sign-up form that LoginActivityMoodIndigo shows, working against FestivalServer from
 * the stored sign-in data up to the MI number. The helpers run in order: open seeds the stored
 * user and waits for the city and college lists, fill picks a date and a city and fetches a
 * captcha, and register submits the form and returns the toast. The check helper asks the server
 * about an existing number instead. Results are read from the toast, the next started activity,
 * the stored mino file and the server's own user record.
 */
package com.lorretix.moodindigo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.Session;

import festival.FestivalServer;

import java.io.OutputStream;
import java.time.Clock;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Registration form, existing-user check and MI number display against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		// Each test starts from a reset server that uses the real clock, with nulls passed as the
		// signed-in user, so the user's state comes only from what open writes.
		FestivalServer.start();
		FestivalServer.reset(Clock.systemDefaultZone());
		app = RuntimeEnvironment.getApplication();
		Session.setSignedInUser(null, null, null);
	}

	/**
	 * Polls up to 100 times. Each round moves the main looper's clock on by 50 ms and sleeps 50 ms
	 * of real time so background requests can answer, which gives about five seconds in all. The
	 * condition is read once more at the end, so a change on the last round still passes.
	 */
	static void until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		assertTrue(done.getAsBoolean());
	}

	/** The form of a user stored as sign-in stores it, once the cities and colleges came. */
	private Registrations open(String fbId, String details) throws Exception {
		app.getSharedPreferences("fbid", 0).edit().putString("fbid", fbId).commit();
		for (String[] file : new String[][] { { "fbid", fbId }, { "userdetails", details } })
			try (OutputStream out = app.openFileOutput("com.lorretix.moodindigo." + file[0], 0)) {
				out.write(file[1].getBytes());
			}
		// setup() takes the activity through create, start and resume; the form is the fragment
		// placed in android.R.id.content.
		Registrations form = (Registrations) Robolectric.buildActivity(LoginActivityMoodIndigo.class).setup()
				.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
		// Returns only once the city and college spinners both hold three entries, so later
		// selections act on loaded lists.
		until(() -> form.spinners[1].getCount() == 3 && form.spinners[2].getCount() == 3);
		return form;
	}

	/** Picks 31 Dec 1999 in the date picker and the city Pune, then asks for the captcha. */
	private static void fill(Registrations form) throws Exception {
		form.dobView.performClick();
		// DatePicker months count from zero, so 11 is December. Idling runs the positive button's
		// handling before the label is read.
		form.datePicker.updateDate(1999, 11, 31);
		form.datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("31-Dec-1999", form.dobView.getText().toString());
		form.spinners[1].setSelection(1);
		// Choosing city index 1 reloads the college list; the wait ends when Pune Engineering
		// College is selected there.
		until(() -> "Pune Engineering College".equals(Registrations.selected(form.spinners[2])));
		submit(form);
	}

	private static void submit(Registrations form) throws Exception {
		// The old captcha text is kept so that the wait needs a new five-character captcha. On a
		// form that already shows one, as after a refused registration, the wait would otherwise
		// end at once.
		String old = form.captchaView.getText().toString();
		form.rootView.findViewById(R.id.submit).performClick();
		until(() -> form.captchaView.length() == 5 && !form.captchaView.getText().toString().equals(old));
	}

	/** Types the captcha answer (null: the one shown), registers; returns the toast. */
	private static String register(Registrations form, String answer) throws Exception {
		((EditText) form.rootView.findViewById(R.id.captcha_input))
				.setText(answer == null ? form.captchaView.getText() : answer);
		form.rootView.findViewById(R.id.register).performClick();
		// The toast is read only after the wait dialog has closed, when the server's answer has
		// been handled.
		until(() -> !form.waitDialog.isShowing());
		return ShadowToast.getTextOfLatestToast();
	}

	/** Types the MI number on the form of the user and checks it; returns the no-registration note. */
	private View check(String fbId, String miNo) throws Exception {
		// The stored details are the same for every caller; only the fbid changes.
		Registrations form = open(fbId, "Someone-@");
		form.miNoInput.setText(miNo);
		form.rootView.findViewById(R.id.check_mi_no).performClick();
		until(() -> !form.loadingDialog.isShowing());
		// VISIBLE means this user was refused the number; GONE means it was accepted.
		return form.rootView.findViewById(R.id.no_reg_layout);
	}

	private Intent started() {
		// Pops the next started activity, or returns null when none was started.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void registeringShowsAndStoresMiNumber() throws Exception {
		Intent shown = null;
		// Two users register in turn and the second is given MI-10002. Each time, the mino file
		// holds the same number that the started MINODisplay carries.
		for (String user : new String[] { "1001-Asha Rao-asha@example.com", "1002-Ravi Kumar-ravi@example.com" }) {
			Registrations form = open(user.substring(0, 4), user.substring(5));
			fill(form);
			assertEquals("Registration successful", register(form, null));
			shown = started();
			assertEquals(MINODisplay.class.getName(), shown.getComponent().getClassName());
			assertEquals(form.readFile("com.lorretix.moodindigo.mino", app), shown.getStringExtra("mi_no"));
		}
		assertEquals("MI-10002", shown.getStringExtra("mi_no"));
		// The server's own record for fbid 1002 is fetched to confirm every stored field, joined
		// with | in a fixed order.
		JSONObject stored = new JSONObject(Registrations.request("http://m.festapp.example/api/checkuserindatabase",
				List.of(new BasicNameValuePair("fbid", "1002")))).getJSONArray("data").getJSONObject(0);
		assertEquals("Ravi Kumar|ravi@example.com|31-Dec-1999|Pune|Pune Engineering College|MI-10002",
				String.join("|", stored.getString("name"), stored.getString("email"), stored.getString("dob"),
						stored.getString("city"), stored.getString("college"), stored.getString("mi_no")));

		MINODisplay display = Robolectric.buildActivity(MINODisplay.class, shown).setup().get();
		assertEquals("MI-10002", ((TextView) display.findViewById(R.id.messages)).getText().toString());
		// Tapping the name on MINODisplay starts Splash, which then leads on to MainActivity.
		display.findViewById(R.id.name_value).performClick();
		Intent splash = started();
		assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
		Robolectric.buildActivity(Splash.class, splash).setup();
		assertEquals("MainActivity", StartTest.next());
	}

	@Test
	public void missingDateOrWrongCaptchaShowsServerMessageAndStoresNothing() throws Exception {
		Registrations form = open("1001", "Asha Rao-asha@example.com");
		// The first captcha is fetched before any date is chosen, so the server refuses with its
		// dob message. fill then fetches a fresh captcha, and 00000 is rejected as wrong.
		submit(form);
		assertEquals("Please fill in dob", register(form, null));
		fill(form);
		assertEquals("Wrong captcha", register(form, "00000"));
		// Neither refusal writes a number or starts an activity.
		assertEquals("", form.readFile("com.lorretix.moodindigo.mino", app));
		assertNull(started());
	}

	@Test
	public void existingUserGetsOwnMiNumberOnly() throws Exception {
		Registrations form = open("1001", "Asha Rao-asha@example.com");
		fill(form);
		register(form, null);
		// Asha's MI-10001 is now on the server. The local file and any pending activity starts are
		// cleared so the checks below begin from nothing.
		app.deleteFile("com.lorretix.moodindigo.mino");
		shadowOf(app).clearNextStartedActivities();
		// Ravi types Asha's number: refused; Asha types it: shown and stored
		assertEquals(View.VISIBLE, check("1002", "MI-10001").getVisibility());
		assertNull(started());
		assertEquals(View.GONE, check("1001", "MI-10001").getVisibility());
		Intent shown = started();
		assertEquals("MI-10001", shown.getStringExtra("mi_no"));
		assertEquals("MI-10001", form.readFile("com.lorretix.moodindigo.mino", app));
	}
}
