/*
 * Fragment showing six mood images. Each image is tagged with its position from 0 to 5, which
 * matches the same position in moods, and gets its own StoryShareListener. A Facebook
 * UiLifecycleHelper is created in onCreateView. Every lifecycle callback below and every activity
 * result is forwarded to it, so it can track the session and finish share dialogs.
 */
package com.lorretix.moodindigo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.UiLifecycleHelper;

public class CustomStories extends Fragment {

	/**
	 * This order must match the image order in photoViews, since a tag indexes into both.
	 */
	String[] moods={"vintage","festive","excited","crazy","happy","amazed"};
	private ImageView[] photoViews=new ImageView[6];
	UiLifecycleHelper facebookHelper;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Share dialog results go through the helper, which reports to a FacebookDialogCallback.
		facebookHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialogCallback(getActivity()));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){

		View rootView = inflater.inflate(R.layout.customstories, container, false);
		
		SharedPreferences uidPref = getActivity().getSharedPreferences("fbid", Context.MODE_PRIVATE);
		SharedPreferences accessTokenPref = getActivity().getSharedPreferences("access_token", Context.MODE_PRIVATE);
		// Created here rather than in onCreate, so the lifecycle forwards below depend on
		// onCreateView having already run.
		facebookHelper = new UiLifecycleHelper(getActivity(),null);
		facebookHelper.onCreate(savedInstanceState);
		
		photoViews[0]=(ImageView)rootView.findViewById(R.id.grey_scale_vintage_moods);
		photoViews[1]=(ImageView)rootView.findViewById(R.id.grey_scale_festive_moods);
		photoViews[2]=(ImageView)rootView.findViewById(R.id.grey_scale_excited_moods);
		photoViews[3]=(ImageView)rootView.findViewById(R.id.grey_scale_crazy_moods);
		photoViews[4]=(ImageView)rootView.findViewById(R.id.grey_scale_happy_moods);
		photoViews[5]=(ImageView)rootView.findViewById(R.id.grey_scale_amazed_moods);
		
		/**********Custom Stories Image Click Impelementation**********/
		for(int i=0;i<6;i++){
			// Tag i is the image's mood index; for example, the crazy image gets tag 3.
			photoViews[i].setTag(i);
		}
		for(int i=0;i<6;i++){
			photoViews[i].setOnClickListener(new StoryShareListener(this));
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		facebookHelper.onDestroy();
	};

	@Override
	public void onPause() {
		super.onPause();
		facebookHelper.onPause();
	};

	
	@Override
	public void onResume() {
		super.onResume();
		facebookHelper.onResume();
	};

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		facebookHelper.onSaveInstanceState(outState);
	};


}
