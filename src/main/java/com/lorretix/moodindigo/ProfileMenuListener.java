/*
 * Click handler shared by the ProfileFragment menu rows. It reads the Integer index stored as the
 * row's tag and starts the activity for that entry, from 0 to 4 in menu order.
 */
package com.lorretix.moodindigo;

import android.content.Intent;
import android.view.View;

final class ProfileMenuListener implements View.OnClickListener {
    private ProfileFragment fragment;

    ProfileMenuListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer. Only one of these independent checks can match a given
        // index, and an index outside 0 to 4 does nothing.
        if (((Integer) view.getTag()).intValue() == 0) {
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), ChooseInterests.class));
        }
        if (((Integer) view.getTag()).intValue() == 1) {
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), EventRegistrations.class));
        }
        if (((Integer) view.getTag()).intValue() == 2) {
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), FullProfile.class));
        }
        if (((Integer) view.getTag()).intValue() == 3) {
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), GetCLInfo.class));
        }
        if (((Integer) view.getTag()).intValue() == 4) {
            Intent updateIntent = new Intent(this.fragment.getActivity(), UpdateDetails.class);
            // For the update entry, the hosting activity is finished before the new one starts, so
            // it is not left on the back stack.
            this.fragment.getActivity().finish();
            this.fragment.startActivity(updateIntent);
        }
    }
}
