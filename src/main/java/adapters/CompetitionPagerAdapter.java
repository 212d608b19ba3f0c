/*
 * Builds the fragment for each of a competition's four tabs from the competition's detail map and
 * its JSON entry in the events list. The constructor parses venue_id once, so a missing or
 * non-integer venue_id throws JSONException before any page exists. getItem then creates a new
 * fragment on every call: the first three tabs get HTML strings from details, and the last gets
 * the raw eventInfo.
 */
package adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorretix.moodindigo.HtmlContentFragment;
import com.lorretix.moodindigo.HtmlFragment;
import com.lorretix.moodindigo.RegistrationFragment;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The four pages of a competition, in tab order: About, Rules, Prizes, Register.
 */
public class CompetitionPagerAdapter extends FragmentPagerAdapter {

	private HashMap<String, String> details;
	private String eventInfo;
	private int venueId;

	// eventInfo is the competition's entry in the events list; it must hold venue_id
	public CompetitionPagerAdapter(FragmentManager manager,
			HashMap<String, String> details, String eventInfo) throws JSONException {
		super(manager);
		this.details = details;
		this.eventInfo = eventInfo;
		venueId = new JSONObject(eventInfo).getInt("venue_id");
	}

	/**
	 * Every position other than 0, 1 or 2 falls to default, so getCount must stay 4 for Register
	 * to be the one last tab.
	 */
	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			// About, whose button shows the venue on the map
			return new HtmlFragment(details.get("about"), venueId);
		case 1:
			return new HtmlContentFragment(details.get("rules"));
		case 2:
			return new HtmlContentFragment(details.get("prizes"));
		default:
			return new RegistrationFragment(eventInfo);
		}
	}

	@Override
	public int getCount() {
		return 4;
	}
}
