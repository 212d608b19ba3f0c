/*
 * Shows a map centred on the venue whose maps.json "id" equals venueId, with a titled marker on
 * it. onCreateView reads maps.json and venues.json from assets, plus the events file saved by
 * EventsDataSaveTask. It sorts maps.json entries by "cat" into five lists, places the camera and
 * attaches listeners to the tab images and two spinners. The first spinner lists main places, and
 * the second picks a category or live events. plotMarkers and plotLiveEvents redraw the markers,
 * and the lists and map are package-visible so other classes in the package can reach them.
 */
package com.lorretix.moodindigo;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.android.gms.maps.SupportMapFragment;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MapsFragment extends Fragment {

	/**
	 * Holds the last inflated layout and is shared by every instance. When inflating throws
	 * InflateException, the earlier view is returned instead.
	 */
	private static View cachedView;

	/**
	 * Items of the second spinner, rebuilt on every onCreateView.
	 */
	private List<String> sortOptions;

	/**
	 * Events from the saved events file, keyed by their integer "event_id". A repeated id keeps
	 * the last event read.
	 */
	private HashMap<Integer, JSONObject> eventsById;

	/**
	 * Maps the name of each category 3 place to its [lat, lng] strings. A repeated name keeps the
	 * latest coordinates.
	 */
	HashMap<String, ArrayList<String>> venueLocations;

	/**
	 * Used here for readFile on the saved events file.
	 */
	private Registrations registrations;

	/**
	 * An AccoFragment instance used here only to read asset files.
	 */
	private AccoFragment mapHelper;

	/**
	 * Text of the saved events file, which indexEventsById parses.
	 */
	private String eventsJson;

	/**
	 * Compared with each maps.json entry's "id" to pick the camera target and marker title.
	 */
	private int venueId;

	/**
	 * Raw venues.json text. plotLiveEvents parses it again on each call to match live events to
	 * locations.
	 */
	private String venuesJson;

	/**
	 * Places whose "cat" is 0.
	 */
	ArrayList<JSONObject> foodPlaces;

	/**
	 * Places whose "cat" is 1.
	 */
	ArrayList<JSONObject> accommodations;

	/**
	 * Places whose "cat" is 2.
	 */
	ArrayList<JSONObject> firstAidPosts;

	/**
	 * Places whose "cat" is 3. They also fill the first spinner.
	 */
	ArrayList<JSONObject> mainPlaces;

	/**
	 * Places whose "cat" is 4.
	 */
	ArrayList<JSONObject> miscPlaces;

	/**
	 * Raw maps.json text. It is the source of the five category lists and of the venue lookup.
	 */
	private String mapsJson;

	/**
	 * Null until onCreateView takes it from the child SupportMapFragment. getMap() can return
	 * null, and then the setup block draws nothing.
	 */
	com.google.android.gms.maps.GoogleMap map;

	/**
	 * Index 0 holds spinner2 (main places) and index 1 holds spinner1 (sort options). Both are
	 * assigned before any adapter is set.
	 */
	private Spinner[] spinners;
	
	/**
	 * Marker title for the focused venue. It stays "Main Campus" unless a maps.json entry matches
	 * venueId.
	 */
	private String venueName;
	
	/**
	 * Public with no arguments, as the platform needs for recreating fragments. venueId stays 0.
	 */
	public MapsFragment() {
		this.foodPlaces = new ArrayList<JSONObject>();
		this.accommodations = new ArrayList<JSONObject>();
		this.firstAidPosts = new ArrayList<JSONObject>();
		this.mainPlaces = new ArrayList<JSONObject>();
		this.miscPlaces = new ArrayList<JSONObject>();
		this.venueLocations = new HashMap<String, ArrayList<String>>();
		this.map = null;
		this.eventsJson = "";
		this.mapsJson = "";
		this.venuesJson = "";
		this.sortOptions = new ArrayList<String>();
		this.venueName = "Main Campus";
		this.spinners = new Spinner[2];
		this.eventsById = new HashMap<Integer, JSONObject>();
		this.venueId = 0;
		this.venueId = 0;
	}

	/**
	 * Sets the venue to focus. All other state starts as in the no-argument constructor.
	 */
	public MapsFragment(int venueId) {
		this.foodPlaces = new ArrayList<JSONObject>();
		this.accommodations = new ArrayList<JSONObject>();
		this.firstAidPosts = new ArrayList<JSONObject>();
		this.mainPlaces = new ArrayList<JSONObject>();
		this.miscPlaces = new ArrayList<JSONObject>();
		this.venueLocations = new HashMap<String, ArrayList<String>>();
		this.map = null;
		this.eventsJson = "";
		this.mapsJson = "";
		this.venuesJson = "";
		this.sortOptions = new ArrayList<String>();
		this.venueName = "Main Campus";
		this.spinners = new Spinner[2];
		this.eventsById = new HashMap<Integer, JSONObject>();
		this.venueId = 0;
		this.venueId = venueId;
	}

	/**
	 * Blocks on a GET request, so it must run off the UI thread. It allows 15 s to connect and 10
	 * s per read, then copies the body 512 bytes at a time into a growing buffer. It returns the
	 * body decoded with the platform default charset. disconnect runs in finally, so the
	 * connection is released even when a read throws.
	 */
	String fetchLiveEvents() throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(
				"http://live-events.example/api/liveevents").openConnection();
		connection.setReadTimeout(10000);
		connection.setConnectTimeout(15000);
		connection.setRequestMethod("GET");
		connection.connect();
		InputStream inputStream = connection.getInputStream();
		BufferedInputStream stream = new BufferedInputStream(inputStream);
		ByteArrayBuffer buffer = new ByteArrayBuffer(50);
		byte[] chunk = new byte[512];
		int read;
		try {
			while ((read = stream.read(chunk)) != -1) {
				buffer.append(chunk, 0, read);
			}
		} finally {
			connection.disconnect();
		}
		return new String(buffer.toByteArray());
	}

	/**
	 * Lists the names of category 3 places in maps.json order, after a prompt item. spinners[0]
	 * must already be assigned. An entry without "name" throws before the adapter is set, leaving
	 * the spinner empty.
	 */
	private void populateMainPlaces() throws JSONException {
		List temp = new ArrayList();
		// The prompt takes position 0, so spinner position p maps to mainPlaces index p - 1. For
		// example, position 2 is mainPlaces.get(1).
		temp.add("Main Places");
		for (int i = 0; i < mainPlaces.size(); i++) {
			temp.add(mainPlaces.get(i).getString("name"));
		}
		ArrayAdapter spinnerAdapter = new ArrayAdapter (this
				.getActivity(), android.R.layout.simple_spinner_item,
				temp);
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinners[0].setAdapter(spinnerAdapter);
	}

	// Adds a marker for every place in the list
	void plotMarkers(ArrayList places) {
		// Each entry needs "lat" and "lng" strings that parse as doubles, plus a "name". A failing
		// entry is logged and skipped, so the rest are still plotted. Only one info window is open
		// at a time, so the last marker plotted keeps its window shown.
		int size = places.size();
		for (int i = 0; i < size; i++) {
			try {
				double latitude = Double.parseDouble(((JSONObject) places
						.get(i)).getString("lat"));
				double longitude = Double.parseDouble(((JSONObject) places
						.get(i)).getString("lng"));
				com.google.android.gms.maps.model.LatLng placeLatLng = new com.google.android.gms.maps.model.LatLng(
						latitude, longitude);
				map.addMarker(
						new com.google.android.gms.maps.model.MarkerOptions().position(placeLatLng)
								.title(((JSONObject) places.get(i))
										.getString("name"))).showInfoWindow();
				// A map holds a single info-window click listener, so each pass replaces it,
				// leaving one DirectionsCallback active.
				map.setOnInfoWindowClickListener(new DirectionsCallback(this));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Expects an array of objects, each with a "genre" array. Every genre holds a "details" array
	 * of events, and each event is stored under its "event_id". A missing key throws and ends
	 * indexing, keeping the events already stored.
	 */
	private void indexEventsById(final String dataJson)
			throws JSONException {
		final JSONArray data = new JSONArray(dataJson);
		JSONObject allEvents = null;
		for (int i = 0, arraySize = data.length(); i < arraySize; ++i) {
			allEvents = data.getJSONObject(i);
			JSONArray genres = allEvents.getJSONArray("genre");
			for (int j = 0, genreSize = genres.length(); j < genreSize; ++j) {
				JSONArray events = genres.getJSONObject(j).getJSONArray(
						"details");
				for (int k = 0, eventsSize = events.length(); k < eventsSize; ++k) {
					JSONObject event = events.getJSONObject(k);
					this.eventsById.put(event.getInt("event_id"), event);
				}
			}
		}
	}

	/**
	 * The five lists are cleared, but venueLocations is not, so its entries build up across calls.
	 */
	private void categorizeVenues(String venuesJson) throws JSONException {
		JSONArray data = new JSONArray(venuesJson);
		// A view created again sorts the places again from the start.
		foodPlaces.clear();
		accommodations.clear();
		firstAidPosts.clear();
		mainPlaces.clear();
		miscPlaces.clear();
		int N = data.length();
		for (int i = 0; i < N; i++) {
			JSONObject venue = data.getJSONObject(i);
			// "cat" is read as a string and converted, so "3" gives 3. Values outside 0 to 4 are
			// dropped.
			int category = Integer.valueOf(venue.getString("cat"));
			if (category == 0)
				foodPlaces.add(venue);
			else if (category == 1)
				accommodations.add(venue);
			else if (category == 2)
				firstAidPosts.add(venue);
			else if (category == 3) {
				mainPlaces.add(venue);
				// Stored in the order latitude, then longitude.
				ArrayList<String> landmarkDetails = new ArrayList<String>();
				landmarkDetails.add(venue.getString("lat"));
				landmarkDetails.add(venue.getString("lng"));
				venueLocations.put(venue.getString("name"), landmarkDetails);
			}else if(category==4)
				miscPlaces.add(venue);
		}
	}

	/**
	 * Replaces every marker with one per live event. eventsLiveJson must be an object whose "data"
	 * array holds items with "event_name" and "venue_id". Each item is matched against all
	 * venuesJson entries, and each match adds a marker at that entry's "location". A venue id
	 * listed twice in venuesJson therefore gives two markers, and an unmatched event gives none.
	 */
	public final void plotLiveEvents(String eventsLiveJson)
			throws JSONException {
		JSONObject eventsLiveJsonObject = new JSONObject(eventsLiveJson);

		// This removes the focused venue marker and any category markers too.
		map.clear();
		map.setOnInfoWindowClickListener(new DirectionsCallback(this));
		JSONArray eventsLiveJsonArray = eventsLiveJsonObject.getJSONArray("data");
		JSONArray venuesJsonArray = new JSONArray(venuesJson);
		int venuesArraySize = venuesJsonArray.length();
		int eventsLiveArraySize = eventsLiveJsonArray.length();
		for (int i = 0; i < eventsLiveArraySize; i++) {
			JSONObject eventsLiveJsonObject2 = eventsLiveJsonArray.getJSONObject(i);
			String eventName = eventsLiveJsonObject2.getString("event_name");
			int currentVenueId = eventsLiveJsonObject2.getInt("venue_id");
			for (int j = 0; j < venuesArraySize; j++) {
				int locationId = venuesJsonArray.getJSONObject(j)
						.getInt("venue_id");
				if (currentVenueId == locationId) {
					String location = venuesJsonArray.getJSONObject(j).getString("location");

					// For example, "19.1,72.9" splits into latitude "19.1" and longitude "72.9".
					String latitude = location.split(",")[0];
					String longitude = location.split(",")[1];
					double resultLatitude = Double.parseDouble(latitude);
					double resultLongitude = Double.parseDouble(longitude);
					
					com.google.android.gms.maps.model.LatLng liveLocationLatLng = new com.google.android.gms.maps.model.LatLng(
							resultLatitude, resultLongitude);
					map.addMarker(
							new com.google.android.gms.maps.model.MarkerOptions()
									.position(liveLocationLatLng).title(
											eventName)).showInfoWindow();
				}
			}
		}
	}

	/**
	 * The camera target and focused marker position. onCreateView resets it to fixed coordinates,
	 * and a matching maps.json entry then replaces it.
	 */
	com.google.android.gms.maps.model.LatLng venueLatLng;

	/**
	 * In order, it reuses or inflates the layout, wires the five tab images and checks Google Play
	 * services. It then reads the JSON inputs, sorts places, focuses the map, indexes saved
	 * events, fills both spinners and sends a "Maps" screen view to analytics. Each parsing step
	 * catches its own JSONException, so bad data empties only its own part.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		venueLatLng = (new com.google.android.gms.maps.model.LatLng(19.13124, 72.91649));

		// A View can have only one parent, so the reused view is removed from its old container
		// before being returned again.
		if (cachedView != null) {
			ViewGroup parent = (ViewGroup) cachedView.getParent();
			if (parent != null)
				parent.removeView(cachedView);
		}

		try {
			cachedView = inflater.inflate(R.layout.frag_maps,
					container, false);
		} catch (InflateException e) {
			/* map is already there, just return view as it is */
		}

		ImageView tabImages[] = new ImageView[5];
		tabImages[0] = ((ImageView) cachedView.findViewById(R.id.imageVenue));
		
		tabImages[1] = ((ImageView) cachedView.findViewById(R.id.imageMap));
		tabImages[2] = ((ImageView) cachedView.findViewById(R.id.imageEvents));
		tabImages[3] = ((ImageView) cachedView.findViewById(R.id.imageSchedule));
		tabImages[4] = ((ImageView) cachedView.findViewById(R.id.imageContacts1));
		
		tabImages[0].setOnClickListener(new MapsTabClickListener(this));
		tabImages[1].setOnClickListener(new MapFragmentContactsListener(this));
		tabImages[2].setOnClickListener(new MapFragmentEventsListener(this));
		tabImages[3].setOnClickListener(new MapFragmentScheduleListener(this));
		tabImages[4].setOnClickListener(new MapFragmentShareListener(this));

		FragmentActivity activity = getActivity();
		int resultCode = com.google.android.gms.common.GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(activity);

		// 0 is the success code. Any other result shows Google Play services' error dialog, when
		// one exists, inside a DialogHolderFragment.
		if (resultCode == 0)
			Log.d("Location Updates", "Google Play services is available.");
		else {
			Dialog errorDialog = com.google.android.gms.common.GooglePlayServicesUtil
					.getErrorDialog(resultCode, activity, 9000);
			if (errorDialog != null) {
				DialogHolderFragment errorFragment = new DialogHolderFragment();
				errorFragment.setDialog(errorDialog);
				errorFragment.show(getActivity().getFragmentManager(),
						"Location Updates");
			}
		}

		registrations = (new Registrations());

		mapHelper = (new AccoFragment());

		// venuesJson is kept for plotLiveEvents, while mapsJson feeds the category lists and the
		// venue lookup below.
		mapsJson = mapHelper.readAsset("maps.json",
				false, getActivity());
		venuesJson = mapHelper.readAsset("venues.json",
				false, getActivity());
		
		// This must run before populateMainPlaces, which reads mainPlaces.
		try {
			this.categorizeVenues(mapsJson);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// The first entry whose "id" parses to venueId wins. With no match, the camera keeps the
		// default venueLatLng and the title stays "Main Campus".
		try {
			JSONArray data = new JSONArray(mapsJson);
			int size = data.length();

			for (int i = 0; i < size; i++) {
				JSONObject venue = data.getJSONObject(i);
				if (Integer.parseInt(venue.getString("id")) == venueId) {
					venueLatLng = (new com.google.android.gms.maps.model.LatLng(Double
							.parseDouble(venue.getString("lat")), Double
							.parseDouble(venue.getString("lng"))));
					venueName = venue.getString("name");
					break;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The map is set up once per fragment instance. A later onCreateView on the same instance
		// finds map non-null and skips this block.
		try {
			if (map == null) {
				map = ((SupportMapFragment) (getChildFragmentManager()
						.findFragmentById(R.id.map_container))).getMap();
				if (map != null) {
					map.setMapType(com.google.android.gms.maps.GoogleMap.MAP_TYPE_NORMAL);
					com.google.android.gms.maps.model.CameraPosition camera = new com.google.android.gms.maps.model.CameraPosition.Builder()
							.target(venueLatLng).zoom(13.0f).bearing(90f).tilt(30f).build();
					map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(camera));
					com.google.android.gms.maps.CameraUpdate cu = com.google.android.gms.maps.CameraUpdateFactory
							.newLatLng(venueLatLng);
					map.moveCamera(cu);
					// The focused venue marker answers through MapDirectionsCallback until
					// plotMarkers or plotLiveEvents installs a DirectionsCallback.
					map.setOnInfoWindowClickListener(new MapDirectionsCallback(this));
					map.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
							.position(venueLatLng).title(venueName)).showInfoWindow();
					map.moveCamera(cu);
					map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(camera));
				}
			}
		}catch(Exception e){e.printStackTrace();}

		registrations = (new Registrations());

		mapHelper = (new AccoFragment());

		// This is the same file name that EventsDataSaveTask writes. It is indexed on every view
		// creation, so a repeated event_id is overwritten.
		eventsJson = registrations.readFile(
				"iitb.moodindigo.eventsdata", getActivity());

		try {
			this.indexEventsById(eventsJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// These must be assigned before populateMainPlaces and the adapters below use them.
		spinners[0] = ((Spinner) cachedView.findViewById(R.id.spinner2));
		spinners[1] = ((Spinner) cachedView.findViewById(R.id.spinner1));

		try {
			populateMainPlaces();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Entry 0 is a prompt rather than a category. The order of the other entries matters to
		// whatever reads the selected position. A view created again starts the list again.
		sortOptions.clear();
		sortOptions.add("Sort By");
		sortOptions.add("Food Places");
		sortOptions.add("Accomodation");
		sortOptions.add("First Aid");
		sortOptions.add("Miscellaneous");
		sortOptions.add("Live Events");
		
		ArrayAdapter spinnerAdapter1 = new ArrayAdapter(
				getActivity(), android.R.layout.simple_spinner_item,
				sortOptions);

		spinnerAdapter1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinners[1].setAdapter(spinnerAdapter1);

		// Both listeners hold this fragment, so their selections act on its lists and map.
		spinners[0]
				.setOnItemSelectedListener(new VenueSpinnerListener(this));
		spinners[1]
				.setOnItemSelectedListener(new OptionSpinnerListener(this));

		// The application object must be Controller. The screen name is set before the hit is
		// built, so the view is recorded as "Maps", and dispatchLocalHits sends queued hits now.
		com.google.android.gms.analytics.Tracker tracker = ((Controller) getActivity().getApplication())
				.getTracker(TrackerName.APP_TRACKER);
		tracker.setScreenName("Maps");
		com.google.android.gms.analytics.GoogleAnalytics.getInstance(getActivity().getBaseContext()).dispatchLocalHits();
		tracker
				.send(new com.google.android.gms.analytics.HitBuilders.AppViewBuilder().build());
		
		return cachedView;
	}
}
