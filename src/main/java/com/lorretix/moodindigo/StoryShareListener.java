/*
 * Click handler that posts the user's mood as a Facebook Open Graph story. The clicked view's tag
 * must be an Integer index into the stories' moods array. That mood names both the object type and
 * the action property. The dialog is built for the CustomStories fragment, and its facebookHelper
 * tracks the pending call so the result can return there.
 */
package com.lorretix.moodindigo;

import android.view.View;

import com.facebook.model.OpenGraphAction;
import com.facebook.model.OpenGraphObject;
import com.facebook.widget.FacebookDialog;

final class StoryShareListener implements View.OnClickListener {

	private CustomStories stories;

	StoryShareListener(CustomStories customStories) {
		this.stories = customStories;
	}

	@Override
	public final void onClick(View arg0) {
		String mood = stories.moods[(Integer) arg0.getTag()];
		OpenGraphObject moodObject = OpenGraphObject.Factory
				.createForPost("largest_fest:" + mood);
		moodObject.setProperty("title", "Example Fest");
		moodObject.setProperty("url", "https://www.facebook.com/examplefest");
		moodObject.setProperty("user_generated", "true");
		moodObject.setProperty("image",
				"https://cdn.examplefest.example/"
						+ "photo.jpg");

		OpenGraphAction action = OpenGraphAction.Factory
				.createForPost("largest_fest:feeling");
		action.setType("largest_fest:feeling");
		action.setProperty(mood, moodObject);
		
		FacebookDialog shareDialog = new FacebookDialog.OpenGraphActionDialogBuilder(
				stories.getActivity(),
				action, mood).setFragment(stories).build();
		
		stories.facebookHelper
				.trackPendingDialogCall(shareDialog.present());
		
	}
}
