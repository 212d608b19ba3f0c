/*
 * Covers the Share screen and its navigation bar, the mood posts of Custom Stories, and how
 * GCMIntentService handles push messages and registration callbacks. Posts are read from
 * FacebookDialog.getPosted(), screen changes from the next started activity, and the service's
 * results from DISPLAY_MESSAGE broadcasts and posted notifications. Message tests build the intent
 * with message, which seeds the events data first. They then pass it through deliver and tap the
 * single notification to get the intent it starts.
 */
package com.lorretix.moodindigo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.facebook.widget.FacebookDialog;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import festival.FestivalServer;

import java.lang.reflect.Method;
import java.net.URL;
import java.time.Clock;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHost.class, RealTabHost.RealTabSpec.class })
public class ShareNotificationTest {

	// The GCM actions for an incoming message and for registration results.
	static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

	// The application, cast to Controller so that registerDevice can be called on it.
	Controller app;

	@Before
	public void setUp() throws Exception {
		FestivalServer.start();
		FestivalServer.reset(Clock.systemDefaultZone());
		Session.setSignedInUser("1001", "Asha Rao", "asha@example.com");
		// The list of posted items is cleared so that each test sees only its own posts.
		FacebookDialog.getPosted().clear();
		app = (Controller) RuntimeEnvironment.getApplication();
	}

	/** Hands the intent to a new GCMIntentService as the GCM stand-in dispatches it. */
	void deliver(Intent intent) throws Exception {
		// A fresh service is created for every delivery. onHandleIntent is protected in
		// GCMBaseIntentService, so it is called by reflection, and idling afterwards runs what the
		// handler posted to the main thread.
		GCMIntentService service = Robolectric.buildService(GCMIntentService.class).create().get();
		Method handle = GCMBaseIntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		handle.setAccessible(true);
		handle.invoke(service, intent);
		shadowOf(getMainLooper()).idle();
	}

	// Collects the message extras of DISPLAY_MESSAGE broadcasts in the order they were sent and
	// ignores all other broadcasts.
	List<String> broadcasts() {
		List<String> messages = new ArrayList<String>();
		for (Intent i : shadowOf(app).getBroadcastIntents())
			if ("com.lorretix.moodindigo.DISPLAY_MESSAGE".equals(i.getAction()))
				messages.add(i.getStringExtra("message"));
		return messages;
	}

	/** A push message about an event, with its ids as strings, as the server sends them. */
	Intent message(String dept, String event, String venue, String content) throws Exception {
		// The server's events data is stored under eventsData before the message is built. The
		// ids, team sizes and status go into the intent as strings.
		app.getSharedPreferences("eventsData", 0).edit().putString("eventsData",
				new String(new URL("http://m.examplefest.example/api/eventsdata").openStream().readAllBytes())).commit();
		return new Intent(RECEIVE).putExtra("title", "Festival").putExtra("content", content)
				.putExtra("department_id", dept).putExtra("event_id", event).putExtra("venue_id", venue)
				.putExtra("max_team_size", "8").putExtra("min_team_size", "2").putExtra("status", "true");
	}

	/** The intent that tapping the one notification posted starts. */
	Intent tapNotification(String title, String text) {
		// Exactly one notification must be posted. Its title and text are checked, and the intent
		// saved in its content PendingIntent is returned.
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, posted.size());
		Notification n = posted.get(0);
		assertEquals(title, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(text, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		return shadowOf(n.contentIntent).getSavedIntent();
	}

	@Test
	public void shareButtonPostsStoreLinkAndToastsResult() {
		Share share = Robolectric.buildActivity(Share.class).setup().get();
		share.findViewById(R.id.fb_share).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(List.of("https://play.google.com/store/apps/details?id=com.lorretix.moodindigo&hl=en"),
				FacebookDialog.getPosted());
		assertEquals("App shared successfully to your timeline", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareNavBarOpensMainSectionsAndShare() {
		Share share = Robolectric.buildActivity(Share.class).setup().get();
		// Tab ids and the set_fragment section each tab should start, side by side: maps 3,
		// contacts 2, events 0 and schedule 4.
		int[] tabs = { R.id.maps, R.id.contacts, R.id.events, R.id.schedule };
		int[] sections = { 3, 2, 0, 4 };
		for (int i = 0; i < tabs.length; i++) {
			share.findViewById(tabs[i]).performClick();
			Intent next = shadowOf(share).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(sections[i], next.getIntExtra("set_fragment", -1));
		}
		// The share tab starts Share again rather than MainActivity.
		share.findViewById(R.id.share).performClick();
		assertEquals(Share.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eachMoodImageSharesItsStory() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView drawer = (ListView) main.findViewById(R.id.drawer_list);
		// Drawer item 6 opens Custom Stories.
		drawer.performItemClick(drawer.getAdapter().getView(6, null, drawer), 6, 6);
		shadowOf(getMainLooper()).idle();
		assertEquals("Custom Stories", main.getActionBar().getTitle().toString());
		CustomStories stories = (CustomStories) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		int[] images = { R.id.grey_scale_vintage_moods, R.id.grey_scale_festive_moods, R.id.grey_scale_excited_moods,
				R.id.grey_scale_crazy_moods, R.id.grey_scale_happy_moods, R.id.grey_scale_amazed_moods };
		String[] moods = { "vintage", "festive", "excited", "crazy", "happy", "amazed" };
		for (int image : images)
			stories.getView().findViewById(image).performClick();
		assertEquals(6, FacebookDialog.getPosted().size());
		// Posts keep the order of the clicks. Each one is a feeling action whose entry under the
		// mood's name has type largest_fest:<mood>, so the first has largest_fest:vintage.
		for (int i = 0; i < 6; i++) {
			GraphObject action = (GraphObject) FacebookDialog.getPosted().get(i);
			assertEquals("largest_fest:feeling", action.asMap().get("type"));
			assertEquals("largest_fest:" + moods[i], ((GraphObject) action.asMap().get(moods[i])).asMap().get("type"));
		}
		shadowOf(getMainLooper()).idle();
		assertEquals("App shared successfully to your timeline", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void competitionMessageNotifiesAndOpensParticularCompetition() throws Exception {
		// Department 1 leads to ParticularCompetition. The intent's eventInfo keeps the team sizes
		// as strings but holds venue_id as the number 1.
		deliver(message("1", "11", "1", "Street Dance Battle starts at 4 pm"));
		assertEquals("Street Dance Battle starts at 4 pm", broadcasts().get(0));
		Intent tap = tapNotification("Festival", "Street Dance Battle starts at 4 pm");
		assertEquals(ParticularCompetition.class.getName(), tap.getComponent().getClassName());
		ParticularCompetition screen = Robolectric.buildActivity(ParticularCompetition.class, tap).setup().get();
		assertEquals("Street Dance Battle", screen.getActionBar().getTitle().toString());
		assertEquals("{\"max_team_size\":\"8\",\"min_team_size\":\"2\",\"venue_id\":1}", tap.getStringExtra("eventInfo"));
	}

	@Test
	public void otherDepartmentMessageOpensInformalsInfo() throws Exception {
		// Department 3 leads to InformalsInfo; venue_id, sent as the string 7, arrives as the int
		// 7.
		deliver(message("3", "51", "7", "Treasure Hunt: first clue at the gate"));
		Intent tap = tapNotification("Festival", "Treasure Hunt: first clue at the gate");
		assertEquals(InformalsInfo.class.getName(), tap.getComponent().getClassName());
		assertEquals(7, tap.getIntExtra("venue_id", 0));
		InformalsInfo screen = Robolectric.buildActivity(InformalsInfo.class, tap).setup().get();
		assertEquals("Treasure Hunt", ((TextView) screen.findViewById(R.id.heading_title)).getText().toString());
	}

	@Test
	public void messageWithoutAVenueIsDropped() throws Exception {
		Intent message = message("3", "51", "7", "Treasure Hunt: first clue at the gate");
		// Without venue_id nothing is broadcast and no notification is posted.
		message.removeExtra("venue_id");
		deliver(message);
		assertTrue(broadcasts().isEmpty());
		assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
	}

	@Test
	public void registeredAndUnregisteredReachSplashReceiverAndServer() throws Exception {
		// The fbid is stored before Splash is created. The loop then waits up to about five
		// seconds for Splash to start a service, peeking so that the intent stays queued, and that
		// intent is delivered to the service afterwards.
		app.getSharedPreferences("fbid", 0).edit().putString("fbid", "1001").commit();
		Splash splash = Robolectric.buildActivity(Splash.class).create().get();
		for (int i = 0; i < 100 && shadowOf(app).peekNextStartedService() == null; i++) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(50);
		}
		deliver(shadowOf(app).getNextStartedService());
		String regId = GCMRegistrar.getRegistrationId(app);
		assertEquals(List.of("Your device registred with GCM"), broadcasts());
		// The handling took a wake lock and has released it again.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertNotNull(lock);
		assertFalse(lock.isHeld());

		// Registering on the server sets the registered flag. The first unregistration clears it
		// and broadcasts two messages, one for messages and one for the server.
		app.registerDevice(splash, "1001", regId, "token");
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
		deliver(new Intent(REGISTRATION).putExtra("unregistered", "com.lorretix.moodindigo"));
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));
		// Again: the server knows the device no more and refuses
		deliver(new Intent(REGISTRATION).putExtra("unregistered", "com.lorretix.moodindigo"));
		assertEquals(List.of("Your device registred with GCM", "Device unregistered from messages",
				"Device unregistered from the server", "Device unregistered from messages",
				"Could not unregister from the server: Post failed with error code 400"), broadcasts());
	}

	@Test
	public void deletedAndErrorCallbacksBroadcastTheirStrings() throws Exception {
		// Deleted-message counts and registration errors each broadcast their own text.
		// SERVICE_NOT_AVAILABLE is reported as recoverable and ACCOUNT_MISSING is not.
		deliver(new Intent(RECEIVE).putExtra("message_type", "deleted_messages").putExtra("total_deleted", "3"));
		deliver(new Intent(REGISTRATION).putExtra("error", "ACCOUNT_MISSING"));
		deliver(new Intent(REGISTRATION).putExtra("error", "SERVICE_NOT_AVAILABLE"));
		assertEquals(List.of("Server deleted 3 pending messages", "Could not register: ACCOUNT_MISSING",
				"Recoverable error: SERVICE_NOT_AVAILABLE"), broadcasts());
	}
}
