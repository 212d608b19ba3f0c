/*
 * Loads the city list in the background through UpdateDetails.loadCitiesList. It then binds
 * details.cities to the second spinner and attaches a SpinnerItemListener, which starts a
 * SpinnerDataTask for the college list whenever a city is chosen.
 */
package com.lorretix.moodindigo;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import java.io.IOException;

import org.json.JSONException;

/*
 * ===================================================================
 * **************************** SPINNERS *****************************
 * ===================================================================
 */
final class SpinnerInitTask extends AsyncTask<Object, Boolean, Void> {

    /**
     * Package-visible because SpinnerItemListener reads it to reach the same UpdateDetails.
     */
    UpdateDetails details;

    SpinnerInitTask(UpdateDetails details) {
        this.details = details;
    }

    @Override
    protected Void doInBackground(Object... params) {
        // A JSONException or IOException is printed, and onPostExecute still binds whatever
        // details.cities holds.
        try {
            details.loadCitiesList();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        // the requested data has finished populating the array,
        // update the adapter

        ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(details, android.R.layout.simple_spinner_item, details.cities);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        details.spinners[1].setAdapter(cityAdapter);

        details.spinners[1].setOnItemSelectedListener(new SpinnerItemListener(this));


        super.onPostExecute(v);
    }

}
