/*
 * Touch listener that tints a profile menu row dark teal while it is pressed or hovered. It resets
 * the row to light grey when the touch ends, is cancelled, goes outside, or the hover leaves.
 */
package com.lorretix.moodindigo;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

final class TouchHighlightListener implements View.OnTouchListener {
    /**
     * The fragment argument is not stored or used.
     */
    TouchHighlightListener(ProfileFragment fragment) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setBackgroundColor(Color.parseColor("#00695C"));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_HOVER_EXIT:
                v.setBackgroundColor(Color.parseColor("#eceff1"));
                break;
            case MotionEvent.ACTION_HOVER_ENTER:
                v.setBackgroundColor(Color.parseColor("#00695C"));
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
