/*
 * Keeps only the name it is built with; the activity, fragment class and bundle arguments are not
 * stored.
 */
package com.lorretix.moodindigo;

import android.os.Bundle;

final class CompetitionExtras {
    String name;

    CompetitionExtras(ParticularCompetition activity, String name, Class fragmentClass, Bundle b) {
        this.name = name;
    }
}
