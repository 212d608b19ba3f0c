/*
 * Closes the dialog whose button was pressed, whichever button it was.
 */
package com.lorretix.moodindigo;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

	DialogDismissListener(MainActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
	}

}
