/*
 * List adapter for the navigation drawer that binds a list of MoodItem objects to drawer_list_item
 * rows, each showing the item's icon resource and title. The list is kept by reference, not
 * copied, so changes to it show once the adapter is notified.
 */
package com.lorretix.moodindigo.mood;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import com.lorretix.moodindigo.R;

/**
 * Shows each MoodItem of the section list drawer as an icon and a title.
 */
public class MoodAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MoodItem> items;

	public MoodAdapter(Context context, ArrayList<MoodItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id stays valid only while the list order is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, and only its icon and title are reset.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.drawer_list_item, parent, false);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
		TextView title = (TextView) convertView.findViewById(R.id.title);
		icon.setImageResource(items.get(position).getIcon());
		title.setText(items.get(position).getTitle());
		return convertView;
	}
}
