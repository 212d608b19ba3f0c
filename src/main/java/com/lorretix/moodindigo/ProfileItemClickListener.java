/*
 * Opens the detail screen for a tapped profile list item. The view's tag is the item's index into
 * items, a list of event JSONObjects. Competitions go to ParticularCompetition with a map of
 * string details and the matching entry from eventsById. All other items go to InformalsInfo with
 * their intro and name.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class ProfileItemClickListener implements View.OnClickListener {
    private FullProfile profile;
    private final ArrayList items;

    ProfileItemClickListener(FullProfile profile, ArrayList items) {
        super();
        this.profile = profile;
        this.items = items;
    }

    @Override
    public final void onClick(View view) {
        String eventId;
        // The tag must be an Integer within the bounds of items, or the cast or the get throws.
        int position = ((Integer)view.getTag()).intValue();
        try {
            // Competitions open the competition details, everything else the informals page
            if(((JSONObject)this.items.get(position)).getString("genrebaap").equals("competitions")) {
                Intent intent = new Intent(this.profile, ParticularCompetition.class);
                HashMap details = new HashMap();
                // A missing key inside this block skips the remaining puts, but the activity still
                // starts with the partial map. For example, without "rules" the status, event_id
                // and registration entries are all absent.
                try {
                    details.put("prizes", ((JSONObject)this.items.get(position)).getString("prizes"));
                    details.put("name", ((JSONObject)this.items.get(position)).getString("name"));
                    details.put("about", ((JSONObject)this.items.get(position)).getString("intro"));
                    details.put("rules", ((JSONObject)this.items.get(position)).getString("rules"));
                    boolean status;
                    try {
                        status = ((JSONObject)this.items.get(position)).getBoolean("status");
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                        // A missing or non-boolean status falls back to true.
                        status = true;
                    }

                    if(status) {
                        details.put("status", "true");
                    }
                    else {
                        details.put("status", "false");
                    }

                    eventId = "";
                    try {
                        // String.valueOf accepts any JSON type, so a numeric id of 42 becomes
                        // "42". If the key is missing, eventId stays empty and no event_id entry
                        // is added.
                        eventId = String.valueOf(((JSONObject)this.items.get(position)).get("event_id"));
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }

                    if(!eventId.equals("")) {
                        details.put("event_id", eventId);
                    }

                    details.put("registration", ((JSONObject)this.items.get(position)).getString("registration"));
                }
                catch(JSONException e) {
                    e.printStackTrace();
                }

                // HashMap is Serializable, so the whole map travels as a single Serializable
                // extra.
                intent.putExtra("compiDetails", details);
                eventId = "";
                try {
                    eventId = String.valueOf(((JSONObject)this.items.get(position)).get("event_id"));
                }
                catch(Exception e) {
                    e.printStackTrace();
                }

                if(!eventId.equals("")) {
                    // The id is read again here to look up the full event in eventsById; when
                    // there is no id, an empty string is sent instead.
                    intent.putExtra("eventInfo", this.profile.eventsById.get(eventId));
                }
                else {
                    intent.putExtra("eventInfo", "");
                }

                this.profile.startActivity(intent);
            }
            else {
                // If intro or name is missing, the outer catch logs the error and no screen opens.
                String intro = ((JSONObject)this.items.get(position)).getString("intro");
                String name = ((JSONObject)this.items.get(position)).getString("name");
                Intent infoIntent = new Intent(this.profile, InformalsInfo.class);
                infoIntent.putExtra("informalInfo", intro);
                infoIntent.putExtra("informalName", name);
                this.profile.startActivity(infoIntent);
            }
        }
        catch(JSONException e) {
            e.printStackTrace();
        }
    }
}
