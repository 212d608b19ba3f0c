/*
 * Builds the events screen from its layout. Five menu icons get navigation listeners, and five
 * category buttons get listeners that open per-category screens. An EventsLoadTask fills this
 * fragment's genre lists, and a screen view goes to Google Analytics. The listeners and the task
 * all hold this fragment and use its package-private fields, so the category buttons work only
 * after the task's onPostExecute has appended the parsed data.
 */
package com.lorretix.moodindigo;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;

public final class EventsFragment extends Fragment {
	private Button[] buttons = new Button[5];
	/**
	 * Created and shown in EventsLoadTask.onPreExecute, and dismissed in its onPostExecute.
	 */
	ProgressDialog progressDialog;
	
	/* 
	 * events data read from the stored file, and the genres parsed from it
	 * */	
	String json = "";
	/**
	 * Index i holds category i's genres keyed by genre name, each value that genre's JSON object
	 * as a string. It stays empty until the load task finishes, and listeners catch the resulting
	 * IndexOutOfBoundsException.
	 */
	ArrayList<HashMap<String, String>> genreMaps = new ArrayList<HashMap<String, String>>();
	/**
	 * Parallel to genreMaps: index i lists category i's genre names in file order.
	 */
	ArrayList<ArrayList<String>> genreLists = new ArrayList<ArrayList<String>>();

	public EventsFragment() {
		String[] lightColors = {"#004D40", "#00695C", "#00796B", "#00897B", "#009688", "#26A69A", "#4DB6AC", "#80CBC4", "#B2DFDB", "#E0F2F1"};
	}
			
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		/* ----------------------Load Initial UI Data-----------------------------*/
		/* event category buttons */
		View eventsLayout = inflater.inflate(R.layout.fragment_events, container, false);
		buttons[0] = (Button) eventsLayout.findViewById(R.id.compi);
		buttons[1] = (Button) eventsLayout.findViewById(R.id.genre1);
		buttons[2] = (Button) eventsLayout.findViewById(R.id.genre3);
		buttons[3] = (Button) eventsLayout.findViewById(R.id.genre4);
		buttons[4] = (Button) eventsLayout.findViewById(R.id.genre5);
		
		/* menu icon listeners */
		final ImageView[] items = {
				(ImageView) eventsLayout.findViewById(R.id.maps),(ImageView)  eventsLayout.findViewById(R.id.contacts),(ImageView)  eventsLayout.findViewById(R.id.events)
				,(ImageView)  eventsLayout.findViewById(R.id.schedule),(ImageView)  eventsLayout.findViewById(R.id.share)
		};
		items[0].setOnClickListener(new EventsMapsListener(this));
		items[1].setOnClickListener(new EventsContactsListener(this));
		items[2].setOnClickListener(new EventsOpenEventsListener(this));
		items[3].setOnClickListener(new EventsScheduleListener(this));
		items[4].setOnClickListener(new EventsShareListener(this));
		
		/* ----------------------------Load Data----------------------------------*/
		/* read and parse the stored events data */
		new EventsLoadTask(this).execute(new Void[0]);
		
		/* ----------------------------------Button Listeners---------------------------*/
		/* button onClickListeners */
		buttons[0].setOnClickListener(new EventsCompetitionsListener(this));
		// Buttons do not follow category order: buttons[1] opens category 2, buttons[2] category
		// 4, buttons[3] category 1 and buttons[4] category 3, going by each listener's index.
		buttons[1].setOnClickListener(new EventsInformalsGenre2Listener(this));
		buttons[2].setOnClickListener(new EventsInformalsGenre4Listener(this));
		buttons[3].setOnClickListener(new EventsInformalsGenre1Listener(this));
		buttons[4].setOnClickListener(new EventsInformalsGenre3Listener(this));
		
		/* send to google analytics */
		Tracker t = ((Controller) getActivity().getApplication()).getTracker(TrackerName.APP_TRACKER);
        // Names the tracker's screen, flushes locally queued hits, then sends an app-view hit for
        // it.
        t.setScreenName("Events");
        GoogleAnalytics.getInstance(getActivity().getBaseContext()).dispatchLocalHits();
        t.send(new com.google.android.gms.analytics.HitBuilders.AppViewBuilder().build());
        return eventsLayout;
	}
}
