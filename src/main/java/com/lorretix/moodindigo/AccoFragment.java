/*
 * Builds a screen of four stacked entries, each filled from a text asset named AC1 to AC4 under
 * the Acco folder. onCreateView inflates the fragment layout and, for each index, calls
 * loadAccoPage, which splits the asset into its first line and the remaining text in the shared
 * accoLines array. Those two strings go into the venue and timings views of a freshly inflated
 * row, which is faded in and added to the layout. Because accoLines is overwritten on every call,
 * each row must read it before the next asset is loaded. readAsset is a static helper that returns
 * a whole asset as one string.
 */
package com.lorretix.moodindigo;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/*
 * ===================================================================
 * ************************* ACCO DETAILS ****************************
 * ===================================================================
 */
public final class AccoFragment extends Fragment {

    /**
     * Slot 0 holds the first line of the current asset and slot 1 the rest; both are reset to
     * empty strings at the start of each loadAccoPage call.
     */
    private String[] accoLines = new String[2];

    /**
     * Concatenates every line of the named asset. With newlines true, each line is followed by a
     * line feed, so lines "a","b" give "a\nb\n"; otherwise they give "ab". An IOException is
     * printed and the text read so far is returned, which is empty if the open itself failed.
     */
    public static String readAsset(String assetName, Boolean newlines,
                                   Activity activity) {
        String line;
        BufferedReader reader = null;
        StringBuilder stb = new StringBuilder();
        AssetManager assetManager = activity.getResources().getAssets();

        try {
            InputStream asset = assetManager.open(assetName);
            if (asset != null) {
                reader = new BufferedReader(new InputStreamReader(asset));
            }
            while ((line = reader.readLine()) != null) {
                if (newlines)
                    stb.append(line + "\n");
                else
                    stb.append(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stb.toString();
    }

    // First line of the asset goes to accoLines[0], the rest to accoLines[1].
    private void loadAccoPage(String acco) {
        String line;
        BufferedReader reader = null;
        int i = 0;

        AssetManager assetManager = getResources().getAssets();
        // Cleared first so that an asset that cannot be opened leaves both views empty instead of
        // repeating the previous entry.
        accoLines[0] = "";
        accoLines[1] = "";
        try {

            InputStream content = assetManager.open("Acco/" + acco);
            if (content != null) {
                reader = new BufferedReader(new InputStreamReader(content));
            }

            while ((line = reader.readLine()) != null) {
                // Every line after the first is prefixed with a line feed, so lines
                // "Venue","x","y" give accoLines[1] = "\nx\ny", with a leading break.
                if (i == 0)
                    accoLines[0] = line;
                else
                    accoLines[1] += ("\n" + line);
                i++;
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_acco, container, false);

        LinearLayout accoLayout = (LinearLayout) view.findViewById(R.id.accoLayout);

        final LayoutInflater layoutInflater = getActivity().getLayoutInflater();

        for (int i = 0; i < 4; i++) {
            View v = layoutInflater.inflate(R.layout.separate_event_infoview,
                    null);
            // Asset names run from AC1 to AC4 as i goes from 0 to 3.
            loadAccoPage("AC" + String.valueOf(i + 1));
            TextView f[] = new TextView[2];
            f[0] = (TextView) v.findViewById(R.id.infotable_venue);
            f[1] = (TextView) v.findViewById(R.id.infotable_timings);
            for (int k = 0; k < 2; k++)
                f[k].setText(accoLines[k]);
            Animation accoAnim = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.list_fade);
            v.startAnimation(accoAnim);
            accoLayout.addView(v);
        }

        return view;
    }
}
