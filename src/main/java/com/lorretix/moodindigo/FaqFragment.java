/*
 * Builds a list of question-and-answer cards from the text assets FAQ/QA1 to FAQ/QA7. onCreateView
 * inflates one item view per asset and calls loadFaq to fill the shared qa pair. It then copies
 * that pair into the item's two text views and starts an animation on the item. qa is overwritten
 * for every asset, so it has to be read right after each loadFaq call.
 */
package com.lorretix.moodindigo;

import android.app.Fragment;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class FaqFragment extends Fragment {
    private String[] qa;

    public FaqFragment() {
        super();
        this.qa = new String[2];
    }

    // First line of the asset is the question, the remaining lines form the answer
    private void loadFaq(String fileName) {
        AssetManager assets = this.getResources().getAssets();
        BufferedReader reader = null;
        // Both entries are reset before the try, so an asset that fails to open leaves empty texts
        // instead of the previous item's.
        this.qa[0] = "";
        this.qa[1] = "";
        try {
            InputStream stream = assets.open("FAQ/" + fileName);
            if(stream != null) {
                reader = new BufferedReader(new InputStreamReader(stream));
            }

            int lineIndex = 0;
            while(true) {
                String line = reader.readLine();
                if(line == null) {
                    break;
                }

                if(lineIndex == 0) {
                    this.qa[0] = line;
                }
                else {
                    // Every answer line, including the first, gets a leading newline; a file
                    // "Q\nA1\nA2" gives qa[1] = "\nA1\nA2".
                    this.qa[1] = this.qa[1] + "\n" + line;
                }

                ++lineIndex;
            }

            reader.close();
        }
        catch(IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(0x7F030040, container, false);
        LinearLayout list = (LinearLayout)view.findViewById(0x7F0C009D);
        LayoutInflater layoutInflater = this.getActivity().getLayoutInflater();
        int index = 0;
        while(index < 7) {
            View item = layoutInflater.inflate(0x7F03004B, null);
            // index runs from 0 to 6, so the assets read are QA1 through QA7.
            this.loadFaq("QA" + String.valueOf(index + 1));
            TextView[] texts = new TextView[]{((TextView)item.findViewById(0x7F0C0056)), ((TextView)item.findViewById(0x7F0C0057))};
            int textIndex = 0;
            while(textIndex < 2) {
                // Index 0 receives the question and index 1 the answer.
                texts[textIndex].setText(this.qa[textIndex]);
                ++textIndex;
            }

            item.startAnimation(AnimationUtils.loadAnimation(this.getActivity(), 0x7F040007));
            list.addView(item);
            ++index;
        }

        return view;
    }
}
