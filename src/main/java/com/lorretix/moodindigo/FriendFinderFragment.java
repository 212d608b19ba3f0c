/*
 * Shows friends' locations on a map. onCreateView reuses or inflates the layout, wires the five
 * menu icons, reads the stored id and token from shared preferences, and sets up the map camera.
 * Once a map exists it starts FriendFinderLoadTask, which calls requestFriends in the background
 * and then adds markers to the map field. The task also creates and dismisses progressDialog, so
 * both fields are shared with it.
 */
package com.lorretix.moodindigo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.ByteArrayBuffer;

public final class FriendFinderFragment extends Fragment {
	/**
	 * Static, so the last inflated layout survives across fragment instances.
	 */
	private static View cachedView;
	GoogleMap map;
	ProgressDialog progressDialog;
	private SharedPreferences fbidPrefs;
	private String fbid = "";
	private SharedPreferences tokenPrefs;
	private String accessToken = "";
	
	public FriendFinderFragment() {};
	
	/**
	 * Builds a form-encoded body: each name and value is UTF-8 URL-encoded, and pairs are joined
	 * with '&'. For example, fbid "a b" and accesstoken "c" give "fbid=a+b&accesstoken=c"; an
	 * empty list yields "".
	 */
	private static String encodeParams(List<NameValuePair> params) throws UnsupportedEncodingException {
		StringBuilder paramBody = new StringBuilder();
		boolean first = true;
		for(NameValuePair param : params) {
			if(!first) {
				paramBody.append("&");
			} else {
				first = false;
			}
			paramBody.append(URLEncoder.encode(param.getName(), "UTF-8"));
			paramBody.append("=");
			paramBody.append(URLEncoder.encode(param.getValue(), "UTF-8"));
		}
		return paramBody.toString();
	}
	
	/**
	 * Blocks on the network, so here it runs from FriendFinderLoadTask.doInBackground. Read and
	 * connect timeouts are 10 and 15 seconds, and any IOException while connecting, writing or
	 * reading propagates to the caller.
	 */
	public final String requestFriends() throws IOException {
		String resp = "";
		URL url = new URL("https://fb.festival.example/api/friendfinder");	
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setReadTimeout(10000);
		connection.setConnectTimeout(15000);
		connection.setRequestMethod("POST");
		connection.setDoInput(true);
		connection.setDoOutput(true);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>(3);
        params.add(new BasicNameValuePair("fbid", this.fbid));
        params.add(new BasicNameValuePair("accesstoken", this.accessToken));
        
        OutputStream os = connection.getOutputStream();
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
        writer.write(encodeParams(params));
        writer.flush();
        writer.close();
        os.close();
        
        // Getting the output stream has already opened the connection, so this call is ignored.
        connection.connect();
        
        InputStream input = connection.getInputStream();
        BufferedInputStream bis = new BufferedInputStream(input);
        // The buffer starts at 50 bytes and grows as reads of up to 512 bytes are appended; the
        // finally block disconnects even if reading fails.
        ByteArrayBuffer baf = new ByteArrayBuffer(50);

        int current = 0;
        byte[] buffer = new byte[512];
        try {
            while ((current = bis.read(buffer)) != -1) {
                 baf.append(buffer, 0, current);
            }
        } finally {
            connection.disconnect();
        }

        resp = new String(baf.toByteArray());
		return resp;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            final Bundle savedInstanceState) {
		// A view can have only one parent, so the cached layout is detached from its previous
		// container before reuse.
		if(cachedView != null) {
		        ViewGroup parent = (ViewGroup) cachedView.getParent();
		        if(parent != null)
		            parent.removeView(cachedView);
		}
		// If inflation throws InflateException, the previously cached view is kept and returned.
		try { 
		    cachedView = inflater.inflate(R.layout.fragment_friend_finder, container, false); 
		} catch (InflateException ie) { }
		/* ----------------------Load Initial UI Data-----------------------------*/
		this.fbidPrefs = getActivity().getSharedPreferences("fbid", Context.MODE_PRIVATE);
        this.tokenPrefs = getActivity().getSharedPreferences("access_token", Context.MODE_PRIVATE);
		/* menu icon listeners */
		final ImageView[] items = {
	            (ImageView) cachedView.findViewById(R.id.maps),(ImageView)  cachedView.findViewById(R.id.contacts),(ImageView)  cachedView.findViewById(R.id.events)
	            ,(ImageView)  cachedView.findViewById(R.id.schedule),(ImageView)  cachedView.findViewById(R.id.share)
	    };
	    items[0].setOnClickListener(new FriendFinderMapsListener(this));
	    items[1].setOnClickListener(new FriendFinderContactsListener(this));
	    items[2].setOnClickListener(new FriendFinderEventsListener(this));
	    items[3].setOnClickListener(new FriendFinderScheduleListener(this));
	    items[4].setOnClickListener(new FriendFinderShareListener(this));
	    
	    // Missing preferences give empty strings, which are still posted as empty fields.
	    this.fbid = this.fbidPrefs.getString("fbid", "");
	    this.accessToken = this.tokenPrefs.getString("accessToken", "");
	    // Any failure while setting up the map is only logged, and the friend load below runs only
	    // with a map.
	    try {
	        	// Loading map
	    	if (map == null) { 															// map is a field of this fragment
	    		// getMap can return null; then no camera setup happens and the friend load below
	    		// is skipped.
	    		map = ((SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.map)).getMap();
	    		// if we have map then
	    		if (map != null) {
	    			map.setMapType(GoogleMap.MAP_TYPE_NORMAL); 
	    			// All camera calls target the fixed point in campus, at zoom 13, bearing 90
	    			// degrees and tilt 30 degrees. clear then removes any markers before friends
	    			// are loaded.
	    			LatLng campus = new LatLng(19.13124, 72.91649);
	    			CameraPosition coords = new CameraPosition.Builder().target(campus).zoom(13).bearing(90f)
	    					.tilt(30f).build();
	    			map.animateCamera(CameraUpdateFactory.newCameraPosition(coords));
	    			CameraUpdate center = CameraUpdateFactory.newLatLng(campus);
	    			map.moveCamera(center);
	    			map.moveCamera(center);
	    			map.animateCamera(CameraUpdateFactory.newCameraPosition(coords));
	    			map.clear();
	    		}
	    	}
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
		// The load task adds markers to map directly, so it is started only when a map exists.
		if (map != null)
			new FriendFinderLoadTask(this).execute(new Void[0]);
		return cachedView;
	}
}
