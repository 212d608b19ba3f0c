/*
 * Drives the app's event screens under Robolectric against FestivalServer, which is started once
 * per class and reset before every test. The static helpers chain the way a user would move:
 * events() seeds the cached events file and opens MainActivity's Events section, competitions()
 * taps through to Competitions, competition() opens one row in ParticularCompetition, and
 * register() and submit() work its registration form. Robolectric only records the Intents that
 * activities start, so each hop reads the recorded Intent with next() and starts the target itself
 * with start(). Server replies come back on other threads, so await() keeps polling while the main
 * looper runs.
 */
package com.lorretix.moodindigo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import festival.FestivalServer;

import java.io.FileOutputStream;
import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * RealTabHost and its RealTabSpec are registered as shadows for the TabHost screens that these
 * tests click through.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHost.class, RealTabHost.RealTabSpec.class })
public class EventsTest {
	// Base used by user() for its captcha and register calls.
	static final String API = "http://m.festapp.example/api/";

	// Starting once per class is enough because reset() runs before each test, so users and
	// registrations made in one test never reach the next.
	@BeforeClass
	public static void server() throws Exception {
		FestivalServer.start();
	}

	@Before
	public void reset() throws Exception {
		FestivalServer.reset(Clock.systemDefaultZone());
	}

	// Each of at most 100 rounds advances the main looper by 20 ms of fake time and then sleeps 30
	// ms of real time so background requests can post back. That gives up after about 3 s of real
	// sleep and fails on the final assertTrue instead of hanging.
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(30);
		}
		assertTrue(done.getAsBoolean());
	}

	// setup() takes the activity through create, start and resume before it is returned.
	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	// getNextStartedActivity removes the Intent it returns, so each call takes the next one in
	// turn; the assertion pins the target class before a test starts it.
	static Intent next(Activity from, Class<?> to) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(to.getName(), intent.getComponent().getClassName());
		return intent;
	}

	// The Events section of MainActivity, its genres read from the events data that MainActivity caches
	static EventsFragment events() throws Exception {
		// The file is written before MainActivity starts, so its Events section builds its genres
		// from this content.
		FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("iitb.moodindigo.eventsdata", 0);
		out.write(Registrations.request("http://m.examplefest.example/api/eventsdata", null).getBytes("UTF-8"));
		out.close();
		MainActivity main = start(MainActivity.class, new Intent());
		// content_frame holds the Events section by default; MainScreenTest checks the same thing.
		EventsFragment events = (EventsFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		// The events data has five categories, and the tests index them as 0 competitions, 1
		// concerts, 2 arts, 3 proshows and 4 informals.
		await(() -> events.genreLists.size() == 5);
		return events;
	}

	static Competitions competitions() throws Exception {
		EventsFragment events = events();
		// The compi button only records an Intent for Competitions; the next line replays it.
		events.getView().findViewById(R.id.compi).performClick();
		Competitions competitions = start(Competitions.class, next(events.getActivity(), Competitions.class));
		// eventInfoById fills asynchronously; 16 entries means the load has finished.
		await(() -> competitions.eventInfoById.size() == 16);
		return competitions;
	}

	static ParticularCompetition competition(int genre, String name) throws Exception {
		Competitions competitions = competitions();
		// Each genre's panel has the genre index as its view id: child 0 is the row list and its
		// child 0 is the first competition. For example genre 5 gives "General Quiz" and genre 3
		// gives "Debate".
		View row = ((ViewGroup) ((ViewGroup) competitions.findViewById(genre)).getChildAt(0)).getChildAt(0);
		assertEquals(name, ((TextView) row.findViewById(R.id.compinflatedtext)).getText().toString());
		row.performClick();
		return start(ParticularCompetition.class, next(competitions, ParticularCompetition.class));
	}

	static RegistrationFragment register(ParticularCompetition competition) throws Exception {
		((TabHost) competition.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(3).performClick();
		assertEquals(3, ((ViewPager) competition.findViewById(R.id.viewpager)).getCurrentItem());
		// A one-element array serves as a holder the lambda can write to, because captured locals
		// must be effectively final.
		RegistrationFragment[] form = new RegistrationFragment[1];
		// The fragment is rescanned on every poll because the pager may add it late, and the form
		// only counts as ready once the captcha text has arrived from the server.
		await(() -> {
			for (Fragment f : competition.getSupportFragmentManager().getFragments())
				if (f instanceof RegistrationFragment)
					form[0] = (RegistrationFragment) f;
			return form[0] != null && captcha(form[0]).length() > 0;
		});
		return form[0];
	}

	static String captcha(RegistrationFragment form) {
		// Tests answer the captcha by copying this displayed text into the input.
		return form.registrations.captchaView.getText().toString();
	}

	// Participant fields have view ids 0, 1, 2 and so on in order, so miNos[i] goes into the field
	// with id i and any extra fields stay empty.
	static void submit(RegistrationFragment form, String... miNos) {
		for (int i = 0; i < miNos.length; i++)
			((EditText) form.rootView.findViewById(i)).setText(miNos[i]);
		form.captchaInput.setText(captcha(form));
		form.rootView.findViewById(R.id.submit).performClick();
	}

	// Registers a festival user through the server, as Registrations does; returns the MI number
	static String user(String fbid) throws Exception {
		// The register call needs both the captcha_id and the captcha answer, so a fresh captcha
		// is fetched first.
		JSONObject captcha = new JSONObject(Registrations.request(API + "captcha", null));
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		// Flat key/value list: even indexes are names and the following odd index is each value.
		String[] values = { "fbid", fbid, "name", "User " + fbid, "email", fbid + "@example.com", "dob",
				"01-Jan-2000", "city", "Mumbai", "college", "City Arts College", "captcha_id",
				captcha.getString("captcha_id"), "captcha", captcha.getString("captcha") };
		for (int i = 0; i < values.length; i += 2)
			p.add(new BasicNameValuePair(values[i], values[i + 1]));
		// The new user's MI number is read from data[0].mi_no of the reply.
		return new JSONObject(Registrations.request(API + "register", p)).getJSONArray("data")
				.getJSONObject(0).getString("mi_no");
	}

	@Test
	public void opensCompetitionAndSignsUpTeam() throws Exception {
		// Two real users give the team two MI numbers the server accepts.
		String first = user("1001"), second = user("1002");
		ParticularCompetition quiz = competition(5, "General Quiz");
		assertEquals("General Quiz", quiz.getActionBar().getTitle());
		// About's button shows the quiz's venue (3) on the map
		quiz.findViewById(R.id.html_close).performClick();
		// set_fragment 3 is the Maps section; it sits at index 3 of MainScreenTest's SECTIONS.
		Intent map = next(quiz, MainActivity.class);
		assertEquals(3, map.getIntExtra("set_fragment", 0));
		assertEquals(3, map.getIntExtra("venue_id", 0));

		RegistrationFragment form = register(quiz);
		// The quiz form shows three participant fields, its team maximum.
		assertEquals(3, ((ViewGroup) form.rootView.findViewById(R.id.participants)).getChildCount());
		String old = captcha(form);
		// two of at most three, above the minimum of one
		submit(form, first, " " + second);
		// The second number carries a leading space, and the toast still reports two participants
		// registered.
		await(() -> "Registered 2 participants for General Quiz".equals(ShadowToast.getTextOfLatestToast()));
		// A successful submit loads a new captcha and clears the typed answer.
		await(() -> !captcha(form).equals(old));
		assertEquals("", form.captchaInput.getText().toString());
	}

	@Test
	public void tabsAndPagerMoveTogether() throws Exception {
		ParticularCompetition debate = competition(3, "Debate");
		TabHost tabs = (TabHost) debate.findViewById(android.R.id.tabhost);
		ViewPager pager = (ViewPager) debate.findViewById(R.id.viewpager);
		// The tabs and the pager are checked in both directions: a tab click moves the pager, and
		// a pager move selects the tab.
		tabs.getTabWidget().getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		pager.setCurrentItem(1);
		assertEquals(1, tabs.getCurrentTab());
	}

	@Test
	public void registrationTakesMinimumTeamAndResetReloadsCaptcha() throws Exception {
		RegistrationFragment form = register(competition(3, "Debate"));
		// Debate shows two fields, which matches the minimum named in the toast below.
		assertEquals(2, ((ViewGroup) form.rootView.findViewById(R.id.participants)).getChildCount());
		String old = captcha(form);
		// Only one field is filled, so the form is refused with the minimum-entries toast.
		submit(form, "MI-10001");
		assertEquals("Minimum entries is 2", ShadowToast.getTextOfLatestToast());
		// Reset clears the answer at once, but the new captcha arrives asynchronously, hence the
		// await.
		form.rootView.findViewById(R.id.reset).performClick();
		assertEquals("", form.captchaInput.getText().toString());
		await(() -> !captcha(form).equals(old));
	}

	@Test
	public void genreHeaderOpensAndClosesItsPanel() throws Exception {
		Competitions competitions = competitions();
		// headercompi holds one header per genre, and the header at position i toggles the panel
		// with view id i.
		ViewGroup list = (ViewGroup) competitions.findViewById(R.id.headercompi);
		View dance = list.getChildAt(0).findViewById(R.id.colorlayoutcompi);
		View music = list.getChildAt(1).findViewById(R.id.colorlayoutcompi);
		dance.performClick();
		assertEquals(View.VISIBLE, competitions.findViewById(0).getVisibility());
		// Opening Music closes the open Dance panel, and clicking Music again closes Music, so at
		// most one panel is open at a time.
		music.performClick();
		assertEquals(View.GONE, competitions.findViewById(0).getVisibility());
		assertEquals(View.VISIBLE, competitions.findViewById(1).getVisibility());
		music.performClick();
		assertEquals(View.GONE, competitions.findViewById(1).getVisibility());
	}

	/** Any number of genres shows; one whose details don't parse leaves the others whole. */
	@Test
	public void competitionsShowEachGenrePastABrokenOne() throws Exception {
		EventsFragment events = events();
		// The first three genres of category 0 and a copy of their details map are used, so the
		// fragment's own collections stay unchanged.
		ArrayList<String> three = new ArrayList<String>(events.genreLists.get(0).subList(0, 3));
		HashMap<String, String> details = new HashMap<String, String>(events.genreMaps.get(0));
		// The middle genre's details become "{}", which yields no competitions for it.
		details.put(three.get(1), "{}");
		Competitions competitions = start(Competitions.class, new Intent().putExtra("compiHashMap", details)
				.putStringArrayListExtra("compiGenres", three));
		assertEquals(3, ((ViewGroup) competitions.findViewById(R.id.headercompi)).getChildCount());
		// The broken genre's panel is empty, while the third genre still has its one row and its
		// header still opens it.
		assertEquals(0, ((ViewGroup) ((ViewGroup) competitions.findViewById(1)).getChildAt(0)).getChildCount());
		assertEquals(1, ((ViewGroup) ((ViewGroup) competitions.findViewById(2)).getChildAt(0)).getChildCount());
		((ViewGroup) competitions.findViewById(R.id.headercompi)).getChildAt(2).findViewById(R.id.colorlayoutcompi).performClick();
		assertEquals(View.VISIBLE, competitions.findViewById(2).getVisibility());
	}

	@Test
	public void competitionKeepsItsTabWhenRecreated() throws Exception {
		Competitions competitions = competitions();
		((ViewGroup) ((ViewGroup) competitions.findViewById(0)).getChildAt(0)).getChildAt(0).performClick();
		ActivityController<ParticularCompetition> c = Robolectric.buildActivity(ParticularCompetition.class,
				next(competitions, ParticularCompetition.class)).setup();
		((TabHost) c.get().findViewById(android.R.id.tabhost)).setCurrentTab(2);
		// After recreate the pager must still be on page 2, the tab chosen before.
		c.recreate();
		assertEquals(2, ((ViewPager) c.get().findViewById(R.id.viewpager)).getCurrentItem());
	}

	@Test
	public void opensInformalAndItsVenue() throws Exception {
		EventsFragment events = events();
		// genre3 opens Informals, the category that the informal tests index as 4.
		events.getView().findViewById(R.id.genre3).performClick();
		Informals informals = start(Informals.class, next(events.getActivity(), Informals.class));
		await(() -> informals.venue_map.size() == 16);
		// Row 1 of panel 0 is "Human Foosball"; its Next button must open Maps (set_fragment 3) at
		// venue 4.
		View foosball = ((ViewGroup) ((ViewGroup) informals.findViewById(0)).getChildAt(0)).getChildAt(1);
		foosball.performClick();
		InformalsInfo info = start(InformalsInfo.class, next(informals, InformalsInfo.class));
		assertEquals("Human Foosball", ((TextView) info.findViewById(R.id.heading_title)).getText().toString());
		info.findViewById(R.id.next).performClick();
		Intent map = next(info, MainActivity.class);
		assertEquals(3, map.getIntExtra("set_fragment", 0));
		assertEquals(4, map.getIntExtra("venue_id", 0));
	}

	@Test
	public void informalMissingFromEventsListHasVenueZero() throws Exception {
		EventsFragment events = events();
		HashMap<String, String> genres = new HashMap<String, String>(events.genreMaps.get(4));
		// Open Mic's event_id is changed from 53 to 99 so it matches no event in the list. The
		// intent then carries venue_id 0, distinct from the -1 default used in the assertion,
		// which shows the extra is really set.
		genres.put("Open Mic", genres.get("Open Mic").replace("\"event_id\":53", "\"event_id\":99"));
		Informals informals = start(Informals.class, new Intent().putExtra("HashMap", genres)
				.putStringArrayListExtra("Genres", events.genreLists.get(4)));
		await(() -> informals.venue_map.size() == 16);
		((ViewGroup) ((ViewGroup) informals.findViewById(1)).getChildAt(0)).getChildAt(0).performClick();
		assertEquals(0, next(informals, InformalsInfo.class).getIntExtra("venue_id", -1));
	}

	// Starts a genre list with the extras of one category of the events data and opens its first genre
	static Intent firstGenre(EventsFragment events, Class<? extends Activity> list, String key, int category,
			int grid, int header, Class<?> info) {
		// key prefixes both extra names; for example "concerts" gives "concertsHashMap" and
		// "concertsGenres".
		Activity screen = start(list, new Intent().putExtra(key + "HashMap", events.genreMaps.get(category))
				.putStringArrayListExtra(key + "Genres", events.genreLists.get(category)));
		// The grid holds one child per genre of the category.
		assertEquals(events.genreLists.get(category).size(), ((ViewGroup) screen.findViewById(grid)).getChildCount());
		// findViewById returns the first match in the hierarchy, so this clicks the first genre's
		// header.
		screen.findViewById(header).performClick();
		return next(screen, info);
	}

	@Test
	public void opensConcertProshowAndArtsItem() throws Exception {
		EventsFragment events = events();
		// Category 1 is concerts; its first genre is "Rock Night", and its info text travels as
		// the concertInfo extra.
		Intent concert = firstGenre(events, Concerts.class, "concerts", 1, R.id.headercompi, R.id.colorlayoutcompi,
				ConcertsInfo.class);
		assertEquals("Loud guitars under the stars.", concert.getStringExtra("concertInfo"));
		TextView title = (TextView) start(ConcertsInfo.class, concert).findViewById(R.id.compinflatedtext);
		assertEquals("Rock Night", title.getText().toString());
		// Category 3 is proshows and category 2 is arts; both use proshowsGrid with genreListItem
		// headers.
		Intent proshow = firstGenre(events, Proshows.class, "proshows", 3, R.id.proshowsGrid, R.id.genreListItem,
				ProshowsInfo.class);
		assertEquals("Bikes in the air.", proshow.getStringExtra("proshowInfo"));
		title = (TextView) start(ProshowsInfo.class, proshow).findViewById(R.id.proshowGenre);
		assertEquals("Stunt Show", title.getText().toString());
		Intent arts = firstGenre(events, ArtsAndIdeas.class, "arts", 2, R.id.proshowsGrid, R.id.genreListItem,
				ArtsAndIdeasInfo.class);
		assertEquals("Make things with your hands.", arts.getStringExtra("artInfo"));
		title = (TextView) start(ArtsAndIdeasInfo.class, arts).findViewById(R.id.proshowGenre);
		assertEquals("Arts and Crafts", title.getText().toString());
	}
}
