/*
 * Main screen, built around a left navigation drawer of eight sections and a right drawer opened
 * from the action bar. onCreate stores a Facebook access token, shows a GPS prompt once, and
 * registers network location updates that onDestroy removes. It then loads cached events text from
 * a file, starting EventsDataSaveTask when none is found. It reads the start section and venue
 * from intent extras and builds the drawer. Each drawer choice goes through selectDrawerItem,
 * which swaps that section's fragment into content_frame. Static helpers let other classes select
 * sections, post the location and download events data, all funnelling failures through rethrow.
 */
package com.lorretix.moodindigo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.ByteArrayBuffer;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lorretix.moodindigo.mood.MoodAdapter;
import com.lorretix.moodindigo.mood.MoodItem;

public class MainActivity extends FragmentActivity {

	ProgressDialog progressDialog;

	/**
	 * Empty until loadEventsData reads the cache file or fetchEventsData assigns a download;
	 * onCreate's emptiness check decides from it whether to start EventsDataSaveTask.
	 */
	String eventsData = "";

	DrawerLayout drawerLayout;
	private ListView drawerList;
	private ActionBarDrawerToggle drawerToggle;

	CharSequence originalTitle;
	CharSequence currentTitle;
	private String[] sectionTitles;
	private TypedArray sectionIcons;

	private ArrayList<MoodItem> drawerItems;
	private MoodAdapter drawerAdapter;

	/**
	 * Starts at 0, so the first back press always falls outside the two-second window and only
	 * shows the toast.
	 */
	private long lastBackPressTime;
	private GetCLInfo clInfo;

	/**
	 * Stays -1 only when the intent has no extras bundle at all; with extras but no set_fragment
	 * key, getInt yields 0 and section 0 is chosen anyway.
	 */
	private int initialFragment = -1;

	/**
	 * Passed to MapsFragment when section 3 opens; stays 0 when no venue_id extra is found.
	 */
	private int venueId = 0;

	/**
	 * The same instance registered in onCreate is the one removed in onDestroy, so it must not be
	 * replaced in between.
	 */
	private LocationUpdateListener locationListener = new LocationUpdateListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		clInfo = new GetCLInfo();
		fbidPrefs = getSharedPreferences(PREFS_FILE_FBID, Context.MODE_PRIVATE);
		accessTokenPrefs = getSharedPreferences(PREFS_FILE_ACCESS, Context.MODE_PRIVATE);
		String accessToken = clInfo.openFacebookSession(this,
				savedInstanceState);
		// A null token leaves any previously stored token in place; commit still runs with nothing
		// changed.
		SharedPreferences.Editor editor2 = accessTokenPrefs.edit();
		if (accessToken != null) {
			editor2.putString(PREFS_ACCESSTOKEN, accessToken);
		}
		editor2.commit();
		// CHECKING GPS STATUS -- WARNING
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (!locationManager
				.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
			// The same name serves as both the preferences file and the key. It defaults to true,
			// so the dialog appears the first time GPS is off and is then suppressed for good,
			// whichever button is pressed.
			SharedPreferences prefs = getSharedPreferences(SHOW_GPS, Context.MODE_PRIVATE);
			if (prefs.getBoolean(SHOW_GPS, true)) {

				AlertDialog.Builder locSettingsDialog = new AlertDialog.Builder(
						this);
				locSettingsDialog
						.setMessage(
								"Please enable GPS to use the upcoming FriendFinder feature")
						.setCancelable(true)
						.setPositiveButton("Ok",
								new LocationSettingsListener(this))
						.setNegativeButton("Cancel",
								new DialogDismissListener(this));
				AlertDialog alert = locSettingsDialog.create();
				alert.show();
				SharedPreferences.Editor editor = getSharedPreferences(
						SHOW_GPS, Context.MODE_PRIVATE).edit();
				editor.putBoolean(SHOW_GPS, false);
				editor.commit();

			}
		}

		// 5 * 60 * 1000 = 300000 ms is the minimum time between network updates; a minimum
		// distance of 0 means no movement threshold applies.
		int FIVE_MINS = 5*60*1000;
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, FIVE_MINS, 0,	locationListener);
		
		// The last known fix is only printed to standard output; nothing else reads it here.
		Location lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if(lastLocation!= null){
			String locString = lastLocation.toString(); 
			System.out.println(locString);
		}
		
		// Must run before the emptiness check below, so a cached file prevents a fresh download
		// task.
		loadEventsData();

		// getExtras() is null when the activity was started without extras; the resulting
		// exception is caught and printed, leaving the default.
		try {
			initialFragment = getIntent().getExtras().getInt("set_fragment");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			venueId = getIntent().getExtras().getInt("venue_id");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (eventsData.isEmpty()) {
			new EventsDataSaveTask(this, (byte) 0).execute();
		}

		currentTitle = originalTitle = getTitle();
		sectionTitles = getResources().getStringArray(
				R.array.main_sections_array);
		sectionIcons = getResources().obtainTypedArray(
				R.array.main_sections_icons);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.drawer_list);

		drawerItems = new ArrayList<MoodItem>();

		// Entry i here corresponds to case i in selectDrawerItem, so both string arrays need at
		// least eight items; a missing icon yields resource id -1.
		drawerItems.add(new MoodItem(sectionTitles[0], sectionIcons
				.getResourceId(0, -1)));
		drawerItems.add(new MoodItem(sectionTitles[1], sectionIcons
				.getResourceId(1, -1)));
		drawerItems.add(new MoodItem(sectionTitles[2], sectionIcons
				.getResourceId(2, -1)));
		drawerItems.add(new MoodItem(sectionTitles[3], sectionIcons
				.getResourceId(3, -1)));
		drawerItems.add(new MoodItem(sectionTitles[4], sectionIcons
				.getResourceId(4, -1)));
		drawerItems.add(new MoodItem(sectionTitles[5], sectionIcons
				.getResourceId(5, -1)));
		drawerItems.add(new MoodItem(sectionTitles[6], sectionIcons
				.getResourceId(6, -1)));
		drawerItems.add(new MoodItem(sectionTitles[7], sectionIcons
				.getResourceId(7, -1)));

		// Recycled only after the last getResourceId call; the typed array cannot be read
		// afterwards.
		sectionIcons.recycle();

		drawerList.setOnItemClickListener(new DrawerItemClickListener(this, (byte) 0));

		// Load initial fragment
		getFragmentManager().beginTransaction()
				.replace(R.id.left_drawer, new ProfileFragment()).commit();

		drawerAdapter = new MoodAdapter(getApplicationContext(), drawerItems);
		drawerList.setAdapter(drawerAdapter);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		// drawerLayout must already be assigned. onPostCreate and onConfigurationChanged forward
		// to this toggle to keep its indicator in step.
		drawerToggle = new MainDrawerToggle(this, this, drawerLayout,
				R.drawable.actionbar_indigo_launcher, R.string.open, R.string.
				open);
		drawerLayout.setDrawerListener(drawerToggle);

		// Runs only on first creation. A value of 5 or more, or a negative value other than -1,
		// selects nothing; for example, set_fragment 3 opens the maps section with venueId.
		if (savedInstanceState == null) {
			if (initialFragment == -1) {
				selectDrawerItem(0);
			} else if (initialFragment < 5) {
				selectDrawerItem(initialFragment);
			}

		}

	}

	SharedPreferences fbidPrefs;
	SharedPreferences accessTokenPrefs;

	/**
	 * Lets code outside the class reach the private selectDrawerItem.
	 */
	static void showSection(MainActivity activity, int position) {
		activity.selectDrawerItem(position);
	}

	/**
	 * First puts an empty framework Fragment into content_frame, then the support manager places
	 * the section's fragment in the same container, sets the title from sectionTitles and closes
	 * the drawer. Positions outside 0 to 7 only do the clearing step.
	 */
	private void selectDrawerItem(int position) {
		// Clear the previous fragment
		getFragmentManager()
				.beginTransaction()
				.replace(R.id.content_frame, new android.app.Fragment())
				.commit();
		switch (position) {
		case 0:
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new EventsFragment()).commit();
			setTitle(sectionTitles[position]);
			drawerLayout.closeDrawer(drawerList);
			break;
		case 1:
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new HomeFragment()).commit();
			setTitle(sectionTitles[position]);
			drawerLayout.closeDrawer(drawerList);
			break;
		case 2:
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new com.lorretix.moodindigo.ContactsFragment()).commit();
			setTitle(sectionTitles[position]);
			drawerLayout.closeDrawer(drawerList);
			break;
		case 3:
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new com.lorretix.moodindigo.MapsFragment(venueId)).commit();
			setTitle(sectionTitles[position]);
			drawerLayout.closeDrawer(drawerList);
			break;
		case 4:
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new ScheduleFragment()).commit();
			setTitle(sectionTitles[position]);
			drawerLayout.closeDrawer(drawerList);
			break;
		case 5:
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new com.lorretix.moodindigo.FriendFinderFragment()).commit();
			setTitle(sectionTitles[position]);
			drawerLayout.closeDrawer(drawerList);
			break;
		case 6:
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new CustomStories()).commit();
			setTitle(sectionTitles[position]);
			drawerLayout.closeDrawer(drawerList);
			break;
		case 7:
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new MenuFragment()).commit();
			setTitle(sectionTitles[position]);
			drawerLayout.closeDrawer(drawerList);
			break;
		}
	}

	// Press back twice within two seconds to exit.
	@Override
	public void onBackPressed() {
		// Example: a press at 10000 ms followed by one at 11500 ms gives 10000 + 2000 > 11500, so
		// the activity exits. Because the timestamp is refreshed on every press, only two presses
		// within two seconds count.
		if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
			super.onBackPressed();
			// After the default back handling, Splash is started with CLEAR_TOP and an EXIT extra
			// set to true.
			Intent intent = new Intent(getApplicationContext(), Splash.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("EXIT", true);
			startActivity(intent);
		} else {
			Toast.makeText(getBaseContext(), "Press once again to exit!",
					Toast.LENGTH_SHORT).show();
		}
		lastBackPressTime = System.currentTimeMillis();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	// Posts the user's location to the server
	static void sendLocation(MainActivity activity, String location,
			String accessToken, String fbid) throws IOException {
		// Sends fbid, accesstoken and location form-encoded in a POST, then reads the whole
		// response into a buffer. Any throwable escapes unchanged through rethrow, whether checked
		// or not.
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(
					"https://m.examplefest.example/api/updategeolocation")
					.openConnection();
			connection.setReadTimeout(10000);
			connection.setConnectTimeout(15000);
			connection.setRequestMethod("POST");
			connection.setDoInput(true);
			connection.setDoOutput(true);
			List<NameValuePair> params = new ArrayList<NameValuePair>(3);
			params.add(new BasicNameValuePair("fbid", fbid));
			params.add(new BasicNameValuePair("accesstoken", accessToken));
			params.add(new BasicNameValuePair("location", location));
			// The body must be fully written and closed before the response is read.
			// getOutputStream already opens the connection, so the later connect() call has no
			// further effect.
			OutputStream outputStream = connection.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
					outputStream, "UTF-8"));
			writer.write(encodeParams(params));
			writer.flush();
			writer.close();
			outputStream.close();
			connection.connect();
			InputStream inputStream = new BufferedInputStream(
					connection.getInputStream());
			// The buffer starts at 50 bytes and grows as each read of up to 512 bytes is appended.
			ByteArrayBuffer buffer = new ByteArrayBuffer(50);
			byte[] chunk = new byte[512];
			int read;
			try {
				while ((read = inputStream.read(chunk)) != -1) {
					buffer.append(chunk, 0, read);
				}
			} finally {
				// In finally, so the connection is released even when a read throws.
				connection.disconnect();
			}
			new String(buffer.toByteArray());
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	// Downloads the events data into eventsData
	static void fetchEventsData(MainActivity activity) throws IOException {
		// A plain GET. On success it replaces activity.eventsData with the body decoded in the
		// platform default charset; on failure eventsData keeps its old value.
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(
					"http://m.examplefest.example/api/eventsdata")
					.openConnection();
			connection.setReadTimeout(10000);
			connection.setConnectTimeout(15000);
			InputStream inputStream = new BufferedInputStream(
					connection.getInputStream());
			ByteArrayBuffer buffer = new ByteArrayBuffer(50);
			byte[] chunk = new byte[512];
			int read;
			try {
				while ((read = inputStream.read(chunk)) != -1) {
					buffer.append(chunk, 0, read);
				}
			} finally {
				connection.disconnect();
			}
			activity.eventsData = new String(buffer.toByteArray());
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Joins the pairs as name=value separated by &, each side URL-encoded as UTF-8; for example,
	 * fbid 1 and location "a b" give fbid=1&location=a+b. An empty list gives an empty string.
	 */
	private static String encodeParams(List<NameValuePair> params) {
		// Converting list of NameValuePair into a string
		StringBuilder buffer = new StringBuilder();
		boolean first = true;
		for (NameValuePair pair : params) {
			if (first) {
				first = false;
			} else {
				buffer.append("&");
			}

			try {
				buffer.append(URLEncoder.encode(pair.getName(), "UTF-8"))
						.append("=")
						.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			} catch (Throwable e) {
				throw rethrow(e);
			}
		}
		return buffer.toString();
	}

	/**
	 * T is inferred as RuntimeException at the call sites, so checked exceptions are thrown
	 * unwrapped without being declared. The method never returns, and the callers' throw only
	 * satisfies the compiler.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable e)
			throws T {
		throw (T) e;
	}

	/**
	 * Lines are concatenated without their line breaks. A missing file raises an IOException that
	 * is printed, leaving eventsData empty so onCreate starts the download task.
	 */
	private void loadEventsData() {
		String jsonData = "";

		File file = new File(getApplicationContext().getFilesDir(),
				"iitb.moodindigo.eventsdata");
		StringBuilder text = new StringBuilder();

		try (BufferedReader br = new BufferedReader(new FileReader(file))) {
			String line;

			while ((line = br.readLine()) != null) {
				text.append(line);

			}
			jsonData = text.toString();
			eventsData = jsonData;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unregisters location updates before the activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
		super.onDestroy();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Called after state restoration so the drawer indicator matches whether the drawer is
		// open.
		drawerToggle.syncState();
	}

	@Override
	public void setTitle(CharSequence title) {
		// Kept in currentTitle and pushed straight to the action bar.
		currentTitle = title;
		getActionBar().setTitle(currentTitle);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The settings item is hidden every time the menu is prepared.
		menu.findItem(R.id.action_settings).setVisible(false);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The slider item toggles the right drawer, closing the left one first so only one is
		// open. Opening it also dispatches queued hits and logs a "Left Slider" screen view.
		if (item != null && item.getItemId() == R.id.action_slider) {

			if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
				drawerLayout.closeDrawer(Gravity.RIGHT);
			} else {
				if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
					drawerLayout.closeDrawer(Gravity.LEFT);
				}
				drawerLayout.openDrawer(Gravity.RIGHT);
				Tracker t = ((Controller) this.getApplication())
					    .getTracker(TrackerName.APP_TRACKER);
					t.setScreenName("Left Slider");
					GoogleAnalytics.getInstance(this.getBaseContext()).dispatchLocalHits();
					t.send(new com.google.android.gms.analytics.HitBuilders.AppViewBuilder().build());
			}
		}
		// Home mirrors the slider logic for the left drawer and logs "Quick Profile" when opening
		// it.
		if (item != null && item.getItemId() == android.R.id.home) {
			if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
				drawerLayout.closeDrawer(Gravity.LEFT);
			} else {
				if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
					drawerLayout.closeDrawer(Gravity.RIGHT);
				}
				drawerLayout.openDrawer(Gravity.LEFT);
				Tracker t = ((Controller) this.getApplication())
					    .getTracker(TrackerName.APP_TRACKER);
					t.setScreenName("Quick Profile");
					GoogleAnalytics.getInstance(this.getBaseContext()).dispatchLocalHits();
					t.send(new com.google.android.gms.analytics.HitBuilders.AppViewBuilder().build());
			}
		}

		switch (item.getItemId()) {
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Used as both a preferences file name and the key inside it.
	 */
	private static final String SHOW_GPS = "show_gps_dialog";
	private static final String PREFS_FILE_FBID = "fbid";
	private static final String PREFS_FILE_ACCESS = "access_token";
	private static final String PREFS_ACCESSTOKEN = "accessToken";
}
