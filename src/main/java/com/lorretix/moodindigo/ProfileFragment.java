/*
 * Builds the profile screen: a header with two stored strings, a circular crop of a saved photo, a
 * details list, and a fixed five-entry menu. onCreateView starts a ProfileLoadTask. That task
 * shows progressDialog, fills json, parses it into the parallel titles and values lists, and then
 * calls populateDetails to add one row per pair. Each menu row carries its index as a tag.
 * TouchHighlightListener recolours the rows, and ProfileMenuListener maps the index to an
 * activity.
 */
package com.lorretix.moodindigo;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class ProfileFragment extends Fragment {
    /**
     * Created and shown in ProfileLoadTask.onPreExecute and dismissed in its onPostExecute; it is
     * null until that task starts.
     */
    ProgressDialog progressDialog;
    /**
     * Raw JSON array text that ProfileLoadTask copies from shared preferences; it is an empty
     * string when no entry is stored.
     */
    String json;
    /**
     * Index i pairs with menuIcons[i] and with the tag ProfileMenuListener switches on, so both
     * arrays must keep the same length and order.
     */
    private String[] menuTitles = new String[]{"Edit Interests", "Event Registrations", "Full Profile", "CL Details", "Update Details"};
    private int[] menuIcons = new int[]{R.drawable.interests, R.drawable.ticket, R.drawable.user, R.drawable.creditcard, R.drawable.update};
    private String subtitle = "";
    private String headline = "";
    private TextView[] headerViews = new TextView[2];
    private View rootView;
    private Registrations registrations;
    /**
     * Parallel lists: titles.get(i) and values.get(i) form one detail row, and ProfileLoadTask
     * always appends to both together.
     */
    ArrayList<String> titles = new ArrayList<>();
    ArrayList<String> values = new ArrayList<>();

    /**
     * Decodes profile.jpg from the given directory. It returns null when the file can't be opened
     * and when BitmapFactory can't decode it.
     */
    private static Bitmap loadProfileBitmap(String filePath) {
        Bitmap bitmap = null;
        try (FileInputStream stream = new FileInputStream(new File(filePath, "profile.jpg"))) {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Appends one inflated details_view row per title and value pair to details_layout; it never
     * removes rows, so each call adds another full set.
     */
    final void populateDetails() {
        LinearLayout detailsView = (LinearLayout) this.rootView.findViewById(R.id.details_layout);
        for (int i = 0; i < this.titles.size(); i++) {
            // getActivity() is null once the fragment is detached, which can happen before the
            // async load ends; in that case no row is added.
            if (getActivity() != null) {
                View v = getActivity().getLayoutInflater().inflate(R.layout.details_view, null);
                TextView[] tv = new TextView[]{(TextView) v.findViewById(R.id.detail_title), (TextView) v.findViewById(R.id.detail_data)};
                tv[0].setText(this.titles.get(i));
                tv[1].setText(this.values.get(i));
                detailsView.addView(v);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        this.registrations = new Registrations();
        this.headline = this.registrations.readFile("com.lorretix.moodindigo.mino", getActivity());
        // Only the text before the first '-' is shown: "abc-def" gives "abc", and a string with no
        // '-' is shown whole.
        this.subtitle = this.registrations.readFile("com.lorretix.moodindigo.userdetails", getActivity()).split("-")[0];
        ImageView imageView = (ImageView) this.rootView.findViewById(R.id.rounded_image);
        this.headerViews[0] = (TextView) this.rootView.findViewById(R.id.header_title);
        this.headerViews[1] = (TextView) this.rootView.findViewById(R.id.header_subtitle);
        this.headerViews[0].setText(this.headline);
        this.headerViews[1].setText(this.subtitle);
        // The photo is read from a fixed app_imageDir path; without a readable file the header
        // image is left as the layout set it.
        Bitmap bm = loadProfileBitmap("/data/data/com.lorretix.moodindigo/app_imageDir");
        if (bm != null) {
            Bitmap output;
            // The output is a square whose side is the shorter edge; a 400x300 photo gives a
            // 300x300 bitmap.
            if (bm.getWidth() > bm.getHeight()) {
                output = Bitmap.createBitmap(bm.getHeight(), bm.getHeight(), Bitmap.Config.ARGB_8888);
            } else {
                output = Bitmap.createBitmap(bm.getWidth(), bm.getWidth(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            // The same full-size rect is used as source and destination, so the photo is drawn
            // unscaled at the origin and the square canvas clips it; for 400x300, columns 300 to
            // 399 are cut off.
            Rect rect = new Rect(0, 0, bm.getWidth(), bm.getHeight());
            // Radius is half the shorter edge, using integer division before the cast: 300 and 301
            // both give 150, so the circle fits inside the square.
            float roundPx = bm.getWidth() > bm.getHeight() ? (float) (bm.getHeight() / 2) : (float) (bm.getWidth() / 2);
            paint.setAntiAlias(true);
            // Clears the output to transparent so pixels outside the circle stay see-through.
            canvas.drawARGB(0, 0, 0, 0);
            // This colour does not show in the result; the circle only marks where the photo will
            // be kept.
            paint.setColor(-12434878);
            canvas.drawCircle(roundPx, roundPx, roundPx, paint);
            // With SRC_IN, the next draw keeps photo pixels only where the circle was painted,
            // which gives the round crop.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bm, rect, rect, paint);
            imageView.setImageBitmap(output);
        }
        // Loading starts only after the header views are set; the byte argument just selects the
        // package-visible constructor.
        new ProfileLoadTask(this, (byte) 0).execute(new Void[0]);
        LinearLayout menuLayout = (LinearLayout) this.rootView.findViewById(R.id.menu_layout);
        for (int i = 0; i < this.menuTitles.length; i++) {
            View v = inflater.inflate(R.layout.menu_item, null);
            // ProfileMenuListener reads this tag back as an Integer to choose the activity.
            v.setTag(Integer.valueOf(i));
            // This listener returns false, so the click listener set below still receives the tap.
            v.setOnTouchListener(new TouchHighlightListener(this));
            ((ImageView) v.findViewById(R.id.item_icon)).setImageResource(this.menuIcons[i]);
            ((TextView) v.findViewById(R.id.item_title)).setText(this.menuTitles[i]);
            v.setOnClickListener(new ProfileMenuListener(this));
            menuLayout.addView(v);
        }
        return this.rootView;
    }
}
