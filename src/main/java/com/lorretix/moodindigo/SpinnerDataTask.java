/*
 * Loads the college list for a chosen city number in the background through
 * UpdateDetails.loadCollegesList, then binds details.colleges to the third spinner and selects the
 * stored college.
 */
package com.lorretix.moodindigo;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import java.io.IOException;

import org.json.JSONException;

final class SpinnerDataTask extends AsyncTask<Integer, Void, Void> {

    private UpdateDetails details;

    SpinnerDataTask(UpdateDetails details) {
        this.details = details;
    }

    @Override
    protected Void doInBackground(Integer... params) {

        try {
            // params[0] is the one-based city number sent by SpinnerItemListener.
            details.loadCollegesList(params[0]);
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
        ArrayAdapter<String> collegeAdapter = new ArrayAdapter<String>(details, android.R.layout.simple_spinner_item, details.colleges);
        collegeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        details.spinners[2].setAdapter(collegeAdapter);
        // indexOf gives -1 when storedCollege is not in the list, and Math.max turns that into 0,
        // so the first college is selected.
        details.spinners[2].setSelection(Math.max(0, details.colleges.indexOf(details.storedCollege)));
        super.onPostExecute(v);
    }
}
