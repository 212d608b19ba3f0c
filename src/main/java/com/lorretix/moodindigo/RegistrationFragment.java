/*
 * Builds the Register tab of one competition from its JSON entry: onCreateView parses the event id
 * and team size limits, adds one MI number field for each allowed member, wires Submit and Reset,
 * and asks for a first captcha. The captcha text view and captcha id live in the registrations
 * helper, whose captchaView is pointed at this layout. ResponseTask can then send that id with the
 * typed answer and call loadCaptcha for the next attempt.
 */
package com.lorretix.moodindigo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Register tab of a competition: one MI number field per participant (ids 0 to max-1), a
 * captcha, Submit and Reset.
 */
public class RegistrationFragment extends Fragment {
	private String eventInfo;
	String eventId = "";
	int minParticipants, maxParticipants;
	View rootView;
	EditText captchaInput;
	// Fetches and keeps the captcha
	Registrations registrations = new Registrations();

	public RegistrationFragment() {
	}

	// eventInfo is the competition's entry in the events list
	public RegistrationFragment(String eventInfo) {
		this.eventInfo = eventInfo;
		Bundle args = new Bundle();
		args.putString("eventInfo", eventInfo);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read again from the arguments, which a fragment recreated by the framework keeps.
		eventInfo = getArguments().getString("eventInfo");
		rootView = inflater.inflate(R.layout.fragment_competition_registration, container, false);
		try {
			JSONObject event = new JSONObject(eventInfo);
			// String.valueOf accepts the id whether the JSON holds it as a number or as a string,
			// so 12 becomes "12" in both cases.
			eventId = String.valueOf(event.get("event_id"));
			minParticipants = event.getInt("min_team_size");
			maxParticipants = event.getInt("max_team_size");
		} catch (JSONException e) {
			// On bad JSON, values set before the failure are kept and the rest keep their
			// defaults; with maxParticipants left at 0, no participant fields are added.
			e.printStackTrace();
		}
		LinearLayout participants = (LinearLayout) rootView.findViewById(R.id.participants);
		for (int i = 0; i < maxParticipants; i++) {
			EditText entry = new EditText(getActivity());
			// Ids 0 to maxParticipants-1 let the click listeners find each field by index; the
			// hint counts from 1, so the field with id 0 is shown as participant 1.
			entry.setId(i);
			entry.setSingleLine();
			entry.setHint(getString(R.string.events_participant_hint, i + 1));
			participants.addView(entry);
		}
		captchaInput = (EditText) rootView.findViewById(R.id.captcha_input);
		// The helper is used here as a plain object, never added to the screen; it only holds the
		// captcha view and the captcha id.
		registrations.captchaView = (TextView) rootView.findViewById(R.id.captcha);
		rootView.findViewById(R.id.submit).setOnClickListener(new SubmitClickListener(this));
		rootView.findViewById(R.id.reset).setOnClickListener(new ResetClickListener(this));
		loadCaptcha();
		return rootView;
	}

	// Each captcha is good for one try, so every try gets a new one
	final void loadCaptcha() {
		// Clearing first keeps an answer typed for the old captcha from being sent with the new
		// captcha's id.
		captchaInput.setText("");
		new RegistrationCaptchaTask(registrations).execute();
	}
}
