/*
 * Pages a ViewPager across four festival days, each page a DayEventsFragment built from that day's
 * event list and the shared venues JSON. The constructor fixes the order day1 to day4 in days, so
 * getItem's position indexes it directly.
 */
package adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorretix.moodindigo.DayEventsFragment;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * One page per festival day: position 0 shows day 1 and position 3 shows day 4.
 */
public class DayPagerAdapter extends FragmentPagerAdapter {

	private String venuesJson;
	/**
	 * Always holds exactly four lists once constructed, and getCount reads its size rather than a
	 * constant.
	 */
	private ArrayList<ArrayList<JSONObject>> days = new ArrayList<ArrayList<JSONObject>>();

	public DayPagerAdapter(FragmentManager manager, String venuesJson,
			ArrayList<JSONObject> day1, ArrayList<JSONObject> day2,
			ArrayList<JSONObject> day3, ArrayList<JSONObject> day4) {
		super(manager);
		this.venuesJson = venuesJson;
		days.add(day1);
		days.add(day2);
		days.add(day3);
		days.add(day4);
	}

	@Override
	public Fragment getItem(int position) {
		// Days are 1-based
		return new DayEventsFragment(days.get(position), position + 1, venuesJson);
	}

	@Override
	public int getCount() {
		return days.size();
	}
}
