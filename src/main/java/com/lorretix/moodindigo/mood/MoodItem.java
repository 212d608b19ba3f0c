/*
 * Holds a fixed title string and int icon pair, set once by the constructor and only read back
 * through the getters.
 */
package com.lorretix.moodindigo.mood;

/**
 * One row of the section list drawer: its title and its icon.
 */
public class MoodItem {

	private String title;
	private int icon;

	public MoodItem(String title, int icon) {
		this.title = title;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}
}
