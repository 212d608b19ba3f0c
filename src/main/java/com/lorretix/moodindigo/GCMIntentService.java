/*
 * Receives push messages through the GCM base service and turns each one into a notification that
 * opens an event screen. onMessage parses numeric ids from the extras and finds the pushed event
 * in the cached events JSON under "eventsData". It broadcasts the message text, then posts a
 * notification that opens a competition screen for department 1 or an informal-event screen
 * otherwise. The other callbacks log and broadcast a status text through Controller, and
 * unregistration also calls its unregisterDevice.
 */
package com.lorretix.moodindigo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.android.gcm.GCMBaseIntentService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {

	/**
	 * This is the application object cast to Controller. It is filled on first use by whichever
	 * callback runs first.
	 */
	private Controller controller = null;

	public GCMIntentService() {
		// Gives the GCM sender id to the base class.
		super("YOUR_GCM_SENDER_ID");
	}

	/**
	 * Drops the message, with a stack trace, on any JSONException or NumberFormatException. For
	 * example, an empty "eventsData" entry makes new JSONArray("") throw, so nothing is broadcast
	 * or shown.
	 */
	@Override	
	protected final void onMessage(Context context, Intent intent) {
		if (controller == null)
			controller = (Controller) getApplicationContext();
		SharedPreferences prefs = getSharedPreferences("eventsData", Context.MODE_PRIVATE);
		String eventsString="";
		Bundle extras = intent.getExtras();
	try{
		String title = extras.getString("title");
		// Each numeric extra must be a decimal string. Integer.parseInt throws
		// NumberFormatException for null or other text, and the catch below drops such a message.
		int deptId = Integer.parseInt(extras.getString("department_id"));
		int eventId = Integer.parseInt(extras.getString("event_id"));
		int venueId = Integer.parseInt(extras.getString("venue_id"));
		int maxTeamSize = Integer.parseInt(extras.getString("max_team_size"));
		int minTeamSize = Integer.parseInt(extras.getString("min_team_size"));
		// parseBoolean gives true only for "true" in any case, and false for null or any other
		// text.
		boolean status = Boolean.parseBoolean(extras.getString("status"));
			eventsString = prefs.getString("eventsData", "");
			Bundle bundle = new Bundle();
			JSONArray genreArray = new JSONArray(eventsString);
			JSONArray subGenreArray,detailsArray;
			JSONObject objGenre,subGenreObj,detailsObj;
			int detailsEventId;
				
					// Walks the top-level groups, their "genre" arrays and each "details" event
					// list, comparing event_id with the pushed id.
					for(int k=0; k< genreArray.length() ;k++)
					{
						objGenre = genreArray.getJSONObject(k);
						subGenreArray = objGenre.getJSONArray("genre");
						for(int j=0; j< subGenreArray.length();j++)
						{
							subGenreObj = subGenreArray.getJSONObject(j);
							detailsArray = subGenreObj.getJSONArray("details");
							for (int jj=0; jj< detailsArray.length();jj++)
							{
								detailsObj = detailsArray.getJSONObject(jj);
								// getInt needs an event_id on every details object, and one
								// without it throws, which drops the whole message.
								detailsEventId=detailsObj.getInt("event_id");
								// For department 1 the name, intro (as "about"), rules, prizes and
								// registration go into a HashMap, and team sizes and venue go into
								// an eventInfo JSON string.
								if(detailsEventId == eventId && deptId==1)
								{
									Map<String, String> map = new HashMap<String, String>();
									map.put("name", detailsObj.getString("name"));
									System.out.println(detailsObj.get("name"));
									map.put("about", detailsObj.getString("intro"));
									map.put("rules", detailsObj.getString("rules"));
									map.put("prizes", detailsObj.getString("prizes"));
									map.put("event_id", String.valueOf(eventId));
									map.put("registration", detailsObj.getString("registration"));
									map.put("status", String.valueOf(status));
									JSONObject eventInfo = new JSONObject();
									eventInfo.put("max_team_size", String.valueOf(maxTeamSize));
									eventInfo.put("min_team_size", String.valueOf(minTeamSize));
									eventInfo.put("venue_id", venueId);
									bundle.putSerializable("compiDetails", (Serializable)map);
									bundle.putString("eventInfo", eventInfo.toString());
									// break leaves only the details loop. The outer loops go on,
									// so a later match elsewhere overwrites these bundle entries
									// and the last match wins.
									break;
								}
								else 
									if(detailsEventId == eventId && deptId!=1)
									{
										bundle.putString("informalName", detailsObj.getString("name"));
										bundle.putString("informalInfo", detailsObj.getString("intro"));
										bundle.putInt("venue_id", venueId);
										break;
									}
								
							}
						}
					}
			// The broadcast happens before the notification is built.
			controller.broadcastMessage(context, extras.getString("content"));
		
			String message = extras.getString("content");
			System.currentTimeMillis();
			NotificationManager notificationManager = (NotificationManager) context
			.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent myintent = new Intent(context, MainActivity.class);
			// With no matching event the bundle stays empty, so these extras are null and venue_id
			// reads as 0.
			if (deptId == 1) {
				myintent = new Intent(context, ParticularCompetition.class);
				myintent.putExtra("compiDetails", bundle.getSerializable("compiDetails"));
				myintent.putExtra("eventInfo", bundle.getString("eventInfo"));
				myintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			}
			else {
				myintent = new Intent(context, InformalsInfo.class);
				myintent.putExtra("informalName", bundle.getString("informalName"));
				myintent.putExtra("informalInfo", bundle.getString("informalInfo"));
				myintent.putExtra("venue_id", bundle.getInt("venue_id"));
				myintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				
			}
			
			RemoteViews view = new RemoteViews("com.lorretix.moodindigo", R.layout.notification_button);
			view.setTextViewText(R.id.imgNotificationbutton, message);
			
			// setFlags replaces the flags added above and adds CLEAR_TOP, so an existing instance
			// of the target screen is reused and the screens above it are closed.
			myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 1 with FLAG_UPDATE_CURRENT makes each message update the extras of one
			// shared pending intent.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, myintent, PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationCompat.InboxStyle nc=new NotificationCompat.InboxStyle();
		     nc.setBigContentTitle(title);
		     // BigTextStyle lets the expanded notification show the whole message.
		     NotificationCompat.BigTextStyle bts=new NotificationCompat.BigTextStyle();	     
		     bts.bigText(message);
			Notification notification = new NotificationCompat.Builder(context).setContentTitle(title).setSmallIcon(R.drawable.ic_notif_gcm).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notif_gcm)).setContentIntent(pendingIntent).setContentText(message).setStyle(bts).build();
			// Auto-cancel removes the notification when it is tapped; sound and vibration use the
			// system defaults.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			
			// The fixed id 0 makes each new message replace the previous notification.
			notificationManager.notify(0, notification);
		} catch(JSONException | NumberFormatException e){
			e.printStackTrace();
		}
	}


	/**
	 * Formats the count of messages the server deleted into the gcm_deleted string and broadcasts
	 * it.
	 */
	@Override
	protected final void onDeletedMessages(Context context, int total) {
		if (controller == null)
			controller = (Controller) getApplicationContext();
		Log.i("GCMIntentService", "Received deleted messages notification");
		String message = getString(R.string.gcm_deleted, total);
		controller.broadcastMessage(context, message);
	}


	/**
	 * Logs the error id and broadcasts it inside the gcm_error text.
	 */
	@Override
	public final void onError(Context context, String errorId) {
		if (controller == null)
			controller = (Controller) getApplicationContext();
		Log.i("GCMIntentService", "Received error: " + errorId);
		controller.broadcastMessage(context, getString(R.string.gcm_error, errorId));
	}


	/**
	 * Broadcasts like onError, then returns the base class's answer unchanged.
	 */
	@Override
	protected final boolean onRecoverableError(Context context, String errorId) {
		if (controller == null)
			controller = (Controller) getApplicationContext();
		Log.i("GCMIntentService", "Received recoverable error: " + errorId);
		controller.broadcastMessage(context, getString(R.string.gcm_recoverable_error, errorId));
		return super.onRecoverableError(context, errorId);
	}


	@Override
	protected final void onRegistered(Context context, String regId) {
		if (controller == null)
			controller = (Controller) getApplicationContext();
		Log.i("GCMIntentService", "Device registered: regId = " + regId);
		controller.broadcastMessage(context, "Your device registred with GCM");
	}


	/**
	 * Broadcasts first, then hands the registration id to controller.unregisterDevice.
	 */
	@Override
	protected final void onUnregistered(Context context, String regId) {
		if (controller == null)
			controller = (Controller) getApplicationContext();
		Log.i("GCMIntentService", "Device unregistered");
		controller.broadcastMessage(context, getString(R.string.gcm_unregistered));
		controller.unregisterDevice(context, regId);
	}

}
