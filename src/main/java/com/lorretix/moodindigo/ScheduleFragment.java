/*
 * Hosts the festival schedule: a TabHost with four day tabs kept in step with a ViewPager of
 * per-day event pages, plus a bottom bar of navigation icons. onCreateView builds the tabs, reads
 * the venues asset and starts EventsDownloadTask; when that task finishes it calls setupViewPager,
 * which reads the events JSON from shared preferences, filters it into days 1 to 4 and installs
 * the pager adapter. Once the pager exists, a tab change moves the pager and a page change moves
 * the tab, both by the same index. The selected tab's tag is saved in the instance state and
 * restored on recreation.
 */
package com.lorretix.moodindigo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import adapters.DayPagerAdapter;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;

public final class ScheduleFragment extends Fragment implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {

	private TabHost tabHost;
	private ViewPager viewPager;
	/**
	 * Package-visible so EventsDownloadTask can create, show and dismiss it around the download.
	 */
	ProgressDialog progressDialog;
	private DayPagerAdapter pagerAdapter;
	private AccoFragment venueReader;
	private View rootView;
	private EventFilter eventFilter;
	/**
	 * Keyed by tab tag, Day 1 to Day 4, and filled in onCreateView.
	 */
	private HashMap<String, DayTab> dayTabs = new HashMap<String, DayTab>();

	/**
	 * Empty bundles, passed to the DayTab constructors.
	 */
	private Bundle day1Args = new Bundle();
	private Bundle day2Args = new Bundle();
	private Bundle day3Args = new Bundle();
	private Bundle day4Args = new Bundle();

	/**
	 * The last events JSON read by setupViewPager; empty until then, or when nothing has ever been
	 * stored.
	 */
	private String eventsJson = "";
	private String venuesJson = "";

	/**
	 * Style the tabs
	 * 
	 * @param tabHost
	 *            TabHost to style
	 */
	private static void styleTabs(TabHost tabHost) {
		// Paints every tab in the unselected colors first and then repaints the current tab, so
		// each call leaves exactly one tab highlighted.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			// Style the normal tabs
			tabHost.getTabWidget().getChildAt(i)
					.setBackgroundColor(Color.parseColor("#fafafa"));
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);
			tv.setTextColor(Color.parseColor("#616161"));
		}
		// Style the selected tab
		tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab())
				.setBackgroundColor(Color.parseColor("#009688"));
		TextView tv = (TextView) tabHost.getTabWidget()
				.getChildAt(tabHost.getCurrentTab())
				.findViewById(android.R.id.title);
		tv.setTextColor(Color.parseColor("#fafafa"));
	}

	/**
	 * Helper method to setup tab
	 * 
	 * @param schedule_activity
	 *            Fragment from which call is made
	 * @param tabHost
	 *            {@link TabHost} to add tab to
	 * @param tabSpec
	 *            {@link TabHost.TabSpec} to add
	 * @param context
	 *            Context for the tab content
	 */
	private static void addTab(ScheduleFragment schedule_activity,
			TabHost tabHost, TabHost.TabSpec tabSpec, Context context) {

		// This replaces the Intent content the caller set on the spec, since the last setContent
		// call on a TabSpec is the one that counts.
		tabSpec.setContent(new DayTabContentFactory(schedule_activity, context));
		tabHost.addTab(tabSpec);
	}

	/**
	 * Fetches all events using the events API. Must be run in a separate thread
	 * 
	 */
	public static String fetchEvents() throws IOException {
		// Download all events
		String responseString = null;
		URL url = null;
		url = new URL("http://m.festival.example/api/events");

		HttpURLConnection urlConnection = (HttpURLConnection) url
				.openConnection();
		// Read timeout 10 s and connect timeout 15 s; either one expiring reaches the caller as an
		// IOException, as does any other connection failure.
		urlConnection.setReadTimeout(10000 /* milliseconds */);
		urlConnection.setConnectTimeout(15000 /* milliseconds */);
		InputStream in = urlConnection.getInputStream();

		BufferedInputStream bis = new BufferedInputStream(in);
		ByteArrayBuffer baf = new ByteArrayBuffer(50);
		int current;

		byte[] byteArray = new byte[512];
		try {
			// Copies the stream 512 bytes at a time into a growing buffer until read returns -1;
			// the finally block disconnects even if a read throws.
			while ((current = bis.read(byteArray)) != -1) {
				baf.append(byteArray, 0, current);
			}
		} finally {
			urlConnection.disconnect();
		}
		// Decoded with the platform default charset.
		responseString = new String(baf.toByteArray());

		return responseString;
	}

	/**
	 * Setup day specific events into viewPager
	 * 
	 * @throws JSONException
	 */
	public void setupViewPager() throws JSONException {
		// Get the saved JSON of events
		SharedPreferences sharedPrefs = getActivity().getSharedPreferences(
				"events", Context.MODE_PRIVATE);
		// Empty when no download has ever succeeded.
		eventsJson = sharedPrefs.getString("events", "");

		FragmentManager manager = getActivity().getSupportFragmentManager();
		// The day lists are passed in order 1 to 4, matching the tab order; onPageSelected and
		// onTabChanged sync the two by using the same index, which depends on the adapter keeping
		// this order.
		pagerAdapter = new DayPagerAdapter(manager,

		venuesJson,

		eventFilter.filterByDay(eventsJson, 1),

		eventFilter.filterByDay(eventsJson, 2),

		eventFilter.filterByDay(eventsJson, 3),

		eventFilter.filterByDay(eventsJson, 4)

		);

		viewPager = (ViewPager) rootView.findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);
		// Registered only after the adapter is set, so page callbacks begin once pages exist.
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * When the index changes, setting the tab fires onTabChanged, which sets the pager to the same
	 * position again and restyles the tabs.
	 */
	@Override
	public void onPageSelected(int position) {
		// Set the tab for this position
		tabHost.setCurrentTab(position);

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Ignored

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Ignored

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the view
		rootView = inflater.inflate(R.layout.fragment_sked, container, false);
		// Get all nav buttons
		ImageView mapImage = (ImageView) rootView
				.findViewById(R.id.map_bottom_nav);
		ImageView contactsImage = (ImageView) rootView
				.findViewById(R.id.contacts_bottom_nav);
		ImageView eventsImage = (ImageView) rootView
				.findViewById(R.id.events_bottom_nav);
		ImageView scheduleImage = (ImageView) rootView
				.findViewById(R.id.schedule_bottom_nav);
		ImageView shareImage = (ImageView) rootView
				.findViewById(R.id.share_bottom_nav);
		// Set on click listeners
		mapImage.setOnClickListener(new MapNavigationListener(this));
		contactsImage.setOnClickListener(new ContactsNavigationListener(this));
		eventsImage.setOnClickListener(new EventsNavigationListener(this));
		scheduleImage.setOnClickListener(new ScheduleNavigationListener(this));
		shareImage.setOnClickListener(new ShareNavigationListener(this));

		// The AccoFragment instance is used here only to read the venues asset into venuesJson,
		// which every day page receives.
		venueReader = new AccoFragment();
		venuesJson = venueReader.readAsset("venues.json", false, getActivity());
		eventFilter = new EventFilter();

		tabHost = (TabHost) rootView.findViewById(android.R.id.tabhost);
		// setup() must run before any tab is added when the TabHost is looked up by id instead of
		// being supplied by a TabActivity.
		tabHost.setup();
		// Setup 4 tabs
		TabHost.TabSpec day1Spec = tabHost.newTabSpec("Day 1").setIndicator("Day 1")
				.setContent(new Intent(getActivity(), DayEventsFragment.class));
		DayTab dayTab1 = new DayTab(this, "Day 1", DayEventsFragment.class,
				day1Args);
		addTab(this, tabHost, day1Spec, this.getActivity().getBaseContext());
		dayTabs.put(dayTab1.tag, dayTab1);

		TabHost.TabSpec day2Spec = tabHost.newTabSpec("Day 2").setIndicator("Day 2")
				.setContent(new Intent(getActivity(), DayEventsFragment.class));
		DayTab dayTab2 = new DayTab(this, "Day 2", DayEventsFragment.class,
				day2Args);
		addTab(this, tabHost, day2Spec, this.getActivity().getBaseContext());
		dayTabs.put(dayTab2.tag, dayTab2);

		TabHost.TabSpec day3Spec = tabHost.newTabSpec("Day 3").setIndicator("Day 3")
				.setContent(new Intent(getActivity(), DayEventsFragment.class));
		DayTab dayTab3 = new DayTab(this, "Day 3", DayEventsFragment.class,
				day3Args);
		addTab(this, tabHost, day3Spec, this.getActivity().getBaseContext());
		dayTabs.put(dayTab3.tag, dayTab3);

		TabHost.TabSpec day4Spec = tabHost.newTabSpec("Day 4").setIndicator("Day 4")
				.setContent(new Intent(getActivity(), DayEventsFragment.class));
		DayTab dayTab4 = new DayTab(this, "Day 4", DayEventsFragment.class,
				day4Args);
		addTab(this, tabHost, day4Spec, this.getActivity().getBaseContext());
		dayTabs.put(dayTab4.tag, dayTab4);

		// Registered after all four tabs are added, so adding the tabs does not call onTabChanged.
		tabHost.setOnTabChangedListener(this);
		// Style the tabs
		styleTabs(tabHost);
		// The restored tab only restyles the tabs here, because the pager is not built until the
		// download finishes.
		if (savedInstanceState != null) {
			// set the tab as per the saved state
			tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
		}
		// A new download starts on every view creation, and the pager is built only when it
		// finishes.
		new EventsDownloadTask(this).execute();

		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Save tab when changed
		outState.putString("tab", tabHost.getCurrentTabTag());
		// The tag saved here is read back in onCreateView to reselect the tab.
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onTabChanged(String tag) {
		// When tab is changed change the ViewPager's position and style the tabs
		int pos = tabHost.getCurrentTab();
		// The pager is only set up once the events have been loaded
		if (viewPager != null) {
			// Before setupViewPager has run there is no pager, so only the styling below happens.
			viewPager.setCurrentItem(pos);
		}
		styleTabs(tabHost);
	}
}
