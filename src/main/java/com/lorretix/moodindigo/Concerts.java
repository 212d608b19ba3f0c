/*
 * Lists concert genres received as intent extras: a genre list, and a map from each genre to a
 * JSON string. onCreate first pulls each genre's "intro" field into introsByGenre. It then
 * inflates one coloured, tappable header per genre into the same layout the competitions screen
 * uses. Each header's tag is its genre index, which ConcertClickListener reads.
 */
package com.lorretix.moodindigo;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Concerts extends FragmentActivity {

	//get all the details is the array
	//get all names in thw genre ConcertName[]
	//display them by categories
	//on click,load the cmp info activity

	private LinearLayout listContainer;
	private HashMap<String,String> detailsByGenre;
	/**
	 * Maps a genre to its intro text. A genre whose JSON fails to parse or lacks "intro" has no
	 * entry.
	 */
	HashMap<String, String>introsByGenre=new HashMap<String,String>();
	ArrayList<String> genres;
	public Concerts(){
		genres = new ArrayList<String>();
	}

	private String[] colors = {"#004D40","#00695C","#00796B","#00897B","#009688","#26A69A","#4DB6AC","#80CBC4","#B2DFDB","#E0F2F1"};

	@Override
	protected void onCreate(Bundle arg) {
		super.onCreate(arg);
		setContentView(R.layout.footbar_competitions);
		
		//DisplayActionBarBackButton
		getActionBar().setDisplayHomeAsUpEnabled(true);
		detailsByGenre = (HashMap<String, String>)getIntent().getSerializableExtra("concertsHashMap");
		genres = getIntent().getStringArrayListExtra("concertsGenres");
		int size_Genres=genres.size();
		// A failed parse leaves only that genre without an intro.
		introsByGenre=new HashMap<String,String>();
		for(int i=0;i<size_Genres;i++) {
			try {
				JSONObject jsonObject=new JSONObject(detailsByGenre.get(genres.get(i)));
				introsByGenre.put(genres.get(i),jsonObject.getString("intro"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		listContainer = (LinearLayout)findViewById(R.id.headercompi);
		LayoutInflater mInflater=getLayoutInflater();
		
		//inflate the list
		for(int i=0;i<genres.size();i++){
			View convertView=mInflater.inflate(R.layout.competitionslistview,null);
			RelativeLayout relativeLayout=(RelativeLayout)convertView.findViewById(R.id.colorlayoutcompi);
			TextView textView=(TextView)convertView.findViewById(R.id.compinflatedtext);
			textView.setText(genres.get(i));
			// The shade is picked by genre position; the first genre gets the darkest one,
			// "#004D40".
			relativeLayout.setBackgroundColor(Color.parseColor(colors[i]));
			textView.setTextColor(Color.parseColor("#fafafa"));
			// Stores the genre index for the click listener.
			relativeLayout.setTag(i);
			relativeLayout.setOnClickListener(new ConcertClickListener(this));
			listContainer.addView(convertView);

		}
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			// Called after finish so that closing this screen uses the custom animations instead
			// of the default ones.
			overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
