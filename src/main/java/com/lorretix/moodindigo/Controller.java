/*
 * Application-wide helper shared by the activities. It hands out one cached analytics tracker per
 * tracker name and registers or unregisters the device's push id with the server over HTTP POST.
 * It also holds at most one wake lock at a time and broadcasts status messages. registerDevice and
 * unregisterDevice do blocking network work, so callers must run them off the main thread; each
 * sets the push library's "registered on server" flag to match the server's answer.
 */
package com.lorretix.moodindigo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;

public class Controller extends Application {

	private Random ran;
	private String trackingId = "UA-XXXXXXXX-X";
	/**
	 * A cache filled lazily by getTracker and guarded by that method's lock.
	 */
	private HashMap<TrackerName, com.google.android.gms.analytics.Tracker> trackers = new HashMap<TrackerName,com.google.android.gms.analytics.Tracker>();
	
	public Controller() {
		ran = new Random();
	}

	/**
	 * Builds a UTF-8 form body. For example, ("fbid","a b") and ("regid","x") give
	 * "fbid=a+b&regid=x"; an empty list gives "".
	 */
	private static String encodeParams(List<NameValuePair> params) throws UnsupportedEncodingException {
		StringBuilder result = new StringBuilder();
		boolean first = true;
		for (NameValuePair pair : params) {
			if (first)
				first = false;
			else
				result.append("&");
			result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
			result.append("=");
			result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}
		return result.toString();
	}

	/**
	 * Sends an intent with the display-message action and the text under "message"; every receiver
	 * registered for that action gets it.
	 */
	static void broadcastMessage(Context c, String message) {
		Intent intent = new Intent("com.lorretix.moodindigo.DISPLAY_MESSAGE");
		intent.putExtra("message", message);
		c.sendBroadcast(intent);

	}

	/**
	 * Synchronized so that two threads asking for the same name at once create only one tracker.
	 */
	final synchronized com.google.android.gms.analytics.Tracker getTracker(TrackerName trackerId) {
		if (trackers.containsKey(trackerId)) {
			return trackers.get(trackerId);
		} else {
			com.google.android.gms.analytics.GoogleAnalytics analytics = com.google.android.gms.analytics.GoogleAnalytics.getInstance(this);
			// Verbose analytics logging is set each time a new tracker is built.
			analytics.getLogger().setLogLevel(com.google.android.gms.analytics.Logger.LogLevel.VERBOSE);
			com.google.android.gms.analytics.Tracker t = null;
			// Only the two known names build a tracker. Any other name leaves t null, and that
			// null is cached and returned.
			if(trackerId == TrackerName.APP_TRACKER){
				t = analytics.newTracker(trackingId);
			}else if(trackerId == TrackerName.GLOBAL_TRACKER){
				t = analytics.newTracker(R.xml.global_tracker);
			}
			if(t!=null){
				// Turns on advertising-id collection for every tracker created here.
				t.enableAdvertisingIdCollection(true);
			}
			trackers.put(trackerId, t);
			return trackers.get(trackerId);

		}
	}

	// Issue a POST request to the server.
	private static void postForm(String endpoint, Map<String, String> params)
			throws IOException {

		URL url;
		try {

			url = new URL(endpoint);

		} catch (MalformedURLException e) {

			// Turns a malformed endpoint into an unchecked exception instead of an IOException.
			throw new IllegalArgumentException("invalid url: " + endpoint);

		}

		StringBuilder bodyBuilder = new StringBuilder();

		Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

		// constructs the POST body using the parameters

		while (iterator.hasNext()) {

			Map.Entry<String, String> param = iterator.next();

			// Joins the entries as key=value with & between them, in the map's iteration order and
			// with values as given. For example, {regId=abc} gives "regId=abc".
			bodyBuilder.append(param.getKey()).append('=')

			.append(param.getValue());

			if (iterator.hasNext()) {

				bodyBuilder.append('&');

			}

		}

		String body = bodyBuilder.toString();

		Log.v("FestApp", "Posting '" + body + "' to " + url);

		// Encoded with the platform default charset.
		byte[] bytes = body.getBytes();

		HttpURLConnection conn = null;

		try {

			Log.e("URL", "> " + url);

			conn = (HttpURLConnection) url.openConnection();

			conn.setDoOutput(true);

			conn.setUseCaches(false);

			// The exact byte length must be fixed before the output stream is opened; the body is
			// then sent unchunked with that Content-Length.
			conn.setFixedLengthStreamingMode(bytes.length);

			conn.setRequestMethod("POST");

			conn.setRequestProperty("Content-Type",

			"application/x-www-form-urlencoded;charset=UTF-8");

			// post the request

			OutputStream out = conn.getOutputStream();

			out.write(bytes);

			out.close();

			// handle the response

			int status = conn.getResponseCode();

			// Any status other than 200, including other 2xx codes, counts as a failure.
			if (status != 200) {

				throw new IOException("Post failed with error code " + status);

			}

		} finally {

			if (conn != null) {

				// Runs on both success and failure.
				conn.disconnect();

			}

		}

	}

	private PowerManager.WakeLock wakeLock;

	public final void acquireWakeLock(Context context) {

		// Releasing any earlier lock first means repeated calls never stack locks.
		if (wakeLock != null)
			wakeLock.release();

		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);

		// Wakes the device and keeps the screen on while the lock is held; ON_AFTER_RELEASE keeps
		// the screen on briefly after release.
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.ON_AFTER_RELEASE, "WakeLock");

		wakeLock.acquire();

	}

	public final void releaseWakeLock() {

		if (wakeLock != null)
			wakeLock.release();

		// Cleared so that a second call, or a later acquire, does not release the same lock twice.
		wakeLock = null;

	}

	/*Method to register specified device to server*/
	final void registerDevice(Activity activity,String fbid,String regId,String access_token) throws IOException, JSONException {
		URL url;
		url = new URL("https://m.festapp.example/api/androididsaved");
		HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		conn.setReadTimeout( 10000 /*milliseconds*/ );
		conn.setConnectTimeout( 15000 /* milliseconds */ );
		conn.setRequestMethod("POST");
		conn.setDoInput(true);
		conn.setDoOutput(true);
		List<NameValuePair> params = new ArrayList<NameValuePair>(3);
		params.add(new BasicNameValuePair("fbid", fbid));
		params.add(new BasicNameValuePair("regid", regId));
		params.add(new BasicNameValuePair("accesstoken", access_token));
        OutputStream os = conn.getOutputStream();
        BufferedWriter writer = new BufferedWriter(
                new OutputStreamWriter(os, "UTF-8"));
        // The body looks like "fbid=...&regid=...&accesstoken=...", URL-encoded by encodeParams.
        writer.write(encodeParams(params));
        writer.flush();
        writer.close();
        os.close();
        conn.connect();
        StringBuilder sb = new StringBuilder();
        // A server error status makes getInputStream throw IOException, which propagates to the
        // caller.
        InputStream inputRead = conn.getInputStream();
        BufferedInputStream instream = new BufferedInputStream(inputRead);
        ByteArrayBuffer baf = new ByteArrayBuffer(50);

        int current = 0;
        byte[] buffer = new byte[512];
        try {
            while ((current = instream.read(buffer)) != -1) {
              baf.append(buffer, 0, current);
            }
        } finally {
            conn.disconnect();
        }
       
        String jsonString = new String(baf.toByteArray());
		System.out.println(jsonString);
        JSONObject jsonObject =  new JSONObject(jsonString);
        // The response must be a JSON object with a boolean "status". If it is missing,
        // JSONException propagates and the registered flag is left unchanged.
        boolean res =  jsonObject.getBoolean("status");
        // The registered flag mirrors the server's answer.
        if(res){
        	 GCMRegistrar.setRegisteredOnServer(activity.getBaseContext(), true);
        }else{
        	 GCMRegistrar.setRegisteredOnServer(activity.getBaseContext(), false);
        }
}

	final void unregisterDevice(Context context, String regId) {

		Log.i("FestApp", "unregistering device (regId = " + regId + ")");

		Map<String, String> params = new HashMap<String, String>();

		params.put("regId", regId);

		try {

			postForm("https://festapp.example/api/androididsaved/unregister", params);

			// Reached only when the POST returned 200. On failure the flag is left as it was, and
			// an error message carrying the exception text is broadcast instead.
			GCMRegistrar.setRegisteredOnServer(context, false);

			broadcastMessage(context, context.getString(R.string.server_unregistered));

		} catch (IOException e) {

			broadcastMessage(context, context.getString(R.string.server_unregister_error, e.getMessage()));

		}

	}

	@Override
	public void onCreate() {
		super.onCreate();

	}
}
