/*
 * Opens the concert detail screen for a tapped row, passing the genre at the row's position and
 * that genre's intro text.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

final class ConcertClickListener implements View.OnClickListener { 
	private Concerts concerts; 
	
	ConcertClickListener(Concerts concerts) { 
		this.concerts = concerts;
	} 
	
	@Override
	public final void onClick(View v) { 
		
		// The row's tag holds its Integer index into concerts.genres, so tag 2 picks the third
		// genre.
		int position = ((Integer) v.getTag()).intValue();
		Intent intent;
		intent = new Intent(concerts, ConcertsInfo.class);
		String genre = concerts.genres.get(position);
		intent.putExtra("concertName", genre);
		intent.putExtra("concertInfo", concerts.introsByGenre.get(genre));
		concerts.startActivity(intent);
		concerts.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	} 
}
