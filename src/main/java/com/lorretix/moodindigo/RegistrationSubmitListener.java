/*
 * Click handler whose only action is calling showCaptcha on the Registrations instance it was
 * built with.
 */
package com.lorretix.moodindigo;

import android.view.View;

final class RegistrationSubmitListener implements View.OnClickListener {
    private Registrations registrations;

    RegistrationSubmitListener(Registrations registrations) {
        this.registrations = registrations;
    }

    @Override
    public final void onClick(View view) {
        this.registrations.showCaptcha();
    }
}
