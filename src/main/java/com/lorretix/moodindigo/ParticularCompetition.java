/*
 * Shows one competition's details across four tabs (About, Rules, Prizes, Register) kept in step
 * with a ViewPager. Changing the tab moves the pager and restyles the tabs, and swiping a page
 * selects the matching tab. The details map and eventInfo from the intent feed both the tab
 * arguments and CompetitionPagerAdapter. The selected tab's tag is saved for recreation and
 * restored once the pager exists.
 */
package com.lorretix.moodindigo;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONException;

import adapters.CompetitionPagerAdapter;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class ParticularCompetition extends FragmentActivity implements
		TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

	private TabHost tabHost;

	/**
	 * Holds each tab's CompetitionExtras, keyed by its name field.
	 */
	private HashMap<String, CompetitionExtras> tabInfo = new HashMap<String, CompetitionExtras>();

	private HashMap<String, String> competitionDetails;

	private String eventInfo;

	/**
	 * Only aboutArgs is filled in onCreate, with all four texts; the other three bundles reach
	 * their tabs empty.
	 */
	private Bundle aboutArgs = new Bundle(), rulesArgs = new Bundle(),
			prizesArgs = new Bundle(), registerArgs = new Bundle();

	private ViewPager viewPager;

	private CompetitionPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_particular_competition);
		ImageView eventsImage = (ImageView) findViewById(R.id.share_image);
		ImageView contactsImage = (ImageView) findViewById(R.id.facebook_image);
		ImageView mapImage = (ImageView) findViewById(R.id.twitter_image);
		ImageView scheduleImage = (ImageView) findViewById(R.id.c_facebook_image);
		ImageView shareImage = (ImageView) findViewById(R.id.c_twitter_image);
		
		
		mapImage.setOnClickListener(new CompetitionTab3Listener(this));
		contactsImage.setOnClickListener(new  CompetitionTab2Listener(this));
		eventsImage.setOnClickListener(new  CompetitionTab0Listener(this));
		scheduleImage.setOnClickListener(new CompetitionTab4Listener(this));
		shareImage.setOnClickListener(new CompetitionShareListener(this));
		// Unchecked cast of the compiDetails extra; if it is absent the map is null and the get
		// calls below throw.
		competitionDetails = (HashMap<String, String>) getIntent()
				.getSerializableExtra("compiDetails");
		eventInfo = getIntent().getExtras().getString("eventInfo");

		aboutArgs.putString("about", competitionDetails.get("about"));
		aboutArgs.putString("rules", competitionDetails.get("rules"));
		aboutArgs.putString("prizes", competitionDetails.get("prizes"));
		aboutArgs.putString("registration",
				competitionDetails.get("registration"));

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(competitionDetails.get("name"));

		// Initialise the TabHost
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		// Tab 1
		TabHost.TabSpec tabSpec = tabHost.newTabSpec("About")
				.setIndicator("About");
		CompetitionExtras aboutTab = new CompetitionExtras(this, "Tab1",
				HtmlFragment.class, aboutArgs);
		// Every tab gets the same kind of content factory; the CompetitionExtras objects go only
		// into tabInfo.
		addTab(this, this.tabHost, tabSpec);
		tabInfo.put(aboutTab.name, aboutTab);

		// Tab-2
		tabSpec = this.tabHost.newTabSpec("Rules").setIndicator("Rules");
		CompetitionExtras rulesTab = new CompetitionExtras(this, "Tab2",
				HtmlContentFragment.class, rulesArgs);
		addTab(this, this.tabHost, tabSpec);
		tabInfo.put(rulesTab.name, rulesTab);

		// Tab-3
		tabSpec = this.tabHost.newTabSpec("Prizes").setIndicator("Prizes");
		CompetitionExtras prizesTab = new CompetitionExtras(this, "Tab3",
				HtmlContentFragment.class, prizesArgs);
		addTab(this, this.tabHost, tabSpec);
		tabInfo.put(prizesTab.name, prizesTab);

		// Tab-4
		tabSpec = this.tabHost.newTabSpec("Register").setIndicator("Register");
		CompetitionExtras regTab = new CompetitionExtras(this, "Tab4",
				RegistrationFragment.class, registerArgs);
		addTab(this, this.tabHost, tabSpec);
		tabInfo.put(regTab.name, regTab);

		// Listener for tab change
		this.tabHost.setOnTabChangedListener(this);
		// Run once all tabs exist, so tab 0, the current one at this point, is painted as
		// selected.
		styleTabs(tabHost);

		// CompetitionPagerAdapter may throw JSONException while building; the exception is only
		// printed.
		try {
			pagerAdapter = new CompetitionPagerAdapter(super.getSupportFragmentManager(),
					competitionDetails, eventInfo);
			viewPager = (ViewPager) super.findViewById(R.id.viewpager);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOnPageChangeListener(this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// SET TAB FROM SAVED INSTANCE STATE, once the pager that onTabChanged moves is set
		if (savedInstanceState != null) {
			tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
		}
		 Tracker t = ((Controller) this.getApplication()
			    ).getTracker(TrackerName.APP_TRACKER);

			t.setScreenName("Particular Competition");

			GoogleAnalytics.getInstance(this.getBaseContext()).dispatchLocalHits();
			t.send(new com.google.android.gms.analytics.HitBuilders.AppViewBuilder().build());
	}

	@Override
	public final void onPageSelected(int arg0) {
		tabHost.setCurrentTab(arg0);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Gives the spec a TabContentFactory built on this activity before adding it, since TabHost
	 * needs content for every spec.
	 */
	private static void addTab(ParticularCompetition activity,
			TabHost tabHost, TabHost.TabSpec tabSpec) {
		tabSpec.setContent(new TabContentFactory(activity, activity));
		tabHost.addTab(tabSpec);
	}

	/**
	 * Repaints every tab in the unselected colours, then the current one in the selected colours,
	 * so it must run after each change to clear the previous highlight.
	 */
	private static void styleTabs(TabHost host) {
		for (int i = 0; i < host.getTabWidget().getChildCount(); i++) {
			host.getTabWidget()
					.getChildAt(i)
					.setBackgroundColor(Color.parseColor("#fafafa")); // unselected
			TextView tv = (TextView) host.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title); // Unselected Tabs
			tv.setTextColor(Color.parseColor("#616161"));
		}
		host.getTabWidget()
				.getChildAt(host.getCurrentTab())
				.setBackgroundColor(Color.parseColor("#009688")); // selected
		TextView tv = (TextView) host.getTabWidget()
				.getChildAt(host.getCurrentTab()).findViewById(android.R.id.title); // Selected
																				// Tab
		tv.setTextColor(Color.parseColor("#fafafa"));

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up simply closes this screen.
			finish();
			break;
		default:
			retVal = super.onOptionsItemSelected(item);
			break;
		}
		return retVal;
	}

	// SAVING TAB INFO ON ROTATION
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the tag rather than the index; onCreate restores it with setCurrentTabByTag.
		outState.putString("tab", tabHost.getCurrentTabTag());
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onTabChanged(String arg0) {
		// Uses the current index rather than the tag argument, because pager pages are indexed by
		// position.
		int pos = this.tabHost.getCurrentTab();
		this.viewPager.setCurrentItem(pos);
		styleTabs(this.tabHost);
	}
}
