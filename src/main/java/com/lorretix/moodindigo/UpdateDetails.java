/*
 * Screen for editing the signed-in user's profile. onCreate wires the nav bar, gender spinner and
 * date picker. If the device is online, it then loads the cities, the stored details and a captcha
 * in background tasks. parseDatabase fills the form from the stored record, while storedCollege
 * waits until the chosen city's colleges are loaded. submitDetails posts the edited values with
 * the current captcha id and answer. The request methods block on the network and belong in
 * background tasks, while parseDatabase touches views and must run on the UI thread.
 */
package com.lorretix.moodindigo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the user's details and submits a new date of birth, gender, city and college with a
 * captcha.
 */
public class UpdateDetails extends Activity {

    /**
     * A different server from the one Registrations uses; only the static request helper is
     * shared.
     */
    private static final String SERVER = "https://festival.example/api/";
    // In the order GenderSelectedListener reads the positions.
    private static final List<String> GENDERS = Arrays.asList("Male", "Female", "Other");

    /**
     * Used only as a helper and captcha holder: it supplies readFile, isNetworkAvailable and the
     * captchaId that is set when a captcha loads.
     */
    Registrations registrations;
    ProgressDialog progressDialog;
    ArrayList<String> cities = new ArrayList<String>();
    ArrayList<String> colleges = new ArrayList<String>();
    // [0] gender, [1] cities, [2] colleges of the chosen city.
    Spinner[] spinners = new Spinner[3];
    TextView dobView;
    DatePickerDialog datePicker;
    /**
     * Starting values for the date picker, set to today in onCreate.
     */
    int year, month, dayOfMonth;
    /**
     * Sent by submitDetails; it starts as the first entry, which matches the spinner's initial
     * position.
     */
    String gender = GENDERS.get(0);
    // Selected by SpinnerDataTask once the stored city's colleges are loaded.
    String storedCollege = "";
    private String fbId = "";
    private TextView nameView;
    private EditText captchaInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_details);
        findViewById(R.id.maps).setOnClickListener(new NavFragment3Listener(this));
        findViewById(R.id.contacts).setOnClickListener(new NavFragment2Listener(this));
        findViewById(R.id.events).setOnClickListener(new NavFragment0Listener(this));
        findViewById(R.id.schedule).setOnClickListener(new NavFragment4Listener(this));
        findViewById(R.id.share).setOnClickListener(new UpdateDetailsShareListener(this));

        registrations = new Registrations();
        registrations.captchaView = (TextView) findViewById(R.id.captcha);
        captchaInput = (EditText) findViewById(R.id.captcha_input);
        // Empty when no Facebook id has been stored.
        fbId = registrations.readFile("com.lorretix.moodindigo.fbid", this);
        nameView = (TextView) findViewById(R.id.details_name);

        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        dobView = (TextView) findViewById(R.id.dob);
        dobView.setOnClickListener(new DatePickerClickListener(this));

        spinners[0] = (Spinner) findViewById(R.id.gender_spinner);
        spinners[1] = (Spinner) findViewById(R.id.city_spinner);
        spinners[2] = (Spinner) findViewById(R.id.college_spinner);
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, GENDERS);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinners[0].setAdapter(genderAdapter);
        spinners[0].setOnItemSelectedListener(new GenderSelectedListener(this));
        findViewById(R.id.submit).setOnClickListener(new UpdateDetailsSubmitListener(this));

        if (registrations.isNetworkAvailable(this)) {
            // The cities come first, so parseDatabase can select the user's city among them.
            new SpinnerInitTask(this).execute();
            new LoadDataTask(this).execute();
            loadCaptcha();
        } else
            Toast.makeText(this, "No Network Detected", Toast.LENGTH_SHORT).show();
    }

    final String checkUserInDatabase() throws JSONException, IOException {
        List<NameValuePair> params = new ArrayList<NameValuePair>(2);
        params.add(new BasicNameValuePair("fbid", fbId));
        // The access token comes from the "access_token" preferences, and a missing token is sent
        // as an empty string.
        params.add(new BasicNameValuePair("accesstoken", getSharedPreferences("access_token", MODE_PRIVATE).getString("accessToken", "")));
        return Registrations.request(SERVER + "checkuserindatabase", params);
    }

    // Shows the stored name and MI number, date of birth, gender, city and college, or the server's message.
    final void parseDatabase(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // On a false status, only the server's message is shown and the form keeps its current
            // values.
            if (!json.getBoolean("status")) {
                Toast.makeText(this, json.getString("message"), Toast.LENGTH_LONG).show();
                return;
            }
            JSONObject user = json.getJSONArray("data").getJSONObject(0);
            nameView.setText(user.getString("name") + " (" + user.getString("mi_no") + ")");
            dobView.setText(user.getString("dob"));
            // indexOf gives -1 for an unknown value and Math.max turns it into 0: "Female" selects
            // position 1, but "female" falls back to "Male".
            spinners[0].setSelection(Math.max(0, GENDERS.indexOf(user.getString("gender"))));
            // The city is matched against the list loaded beforehand; if cities is still empty,
            // position 0 is selected.
            spinners[1].setSelection(Math.max(0, cities.indexOf(user.getString("city"))));
            storedCollege = user.getString("college");
        } catch (JSONException e) {
            // A parse error leaves in place the fields that were set before it.
            e.printStackTrace();
        }
    }

    final void loadCitiesList() throws JSONException, IOException {
        ArrayList<String> names = new ArrayList<String>();
        Registrations.readNames(Registrations.request(SERVER + "cities", null), names);
        // Assigned only after a full read, so a failed request keeps the previous list.
        cities = names;
    }

    final void loadCollegesList(int cityId) throws JSONException, IOException {
        ArrayList<String> names = new ArrayList<String>();
        Registrations.readNames(Registrations.request(SERVER + "colleges?city=" + cityId, null), names);
        // As with cities, a failure leaves the old list in place.
        colleges = names;
    }

    final String submitDetails() throws JSONException, IOException {
        List<NameValuePair> params = new ArrayList<NameValuePair>(7);
        params.add(new BasicNameValuePair("fbid", fbId));
        params.add(new BasicNameValuePair("dob", dobView.getText().toString()));
        // The gender field is sent, rather than the spinner being read here.
        params.add(new BasicNameValuePair("gender", gender));
        params.add(new BasicNameValuePair("city", Registrations.selected(spinners[1])));
        params.add(new BasicNameValuePair("college", Registrations.selected(spinners[2])));
        // The id of the captcha last fetched into the helper, which pairs with the answer sent
        // below.
        params.add(new BasicNameValuePair("captcha_id", registrations.captchaId));
        params.add(new BasicNameValuePair("captcha", captchaInput.getText().toString()));
        return Registrations.request(SERVER + "updatedetails", params);
    }

    // Each captcha is good for one try, so every try gets a new one.
    final void loadCaptcha() {
        captchaInput.setText("");
        new RegistrationCaptchaTask(registrations).execute();
    }
}
