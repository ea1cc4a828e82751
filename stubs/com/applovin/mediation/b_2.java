// Stand-in for the AppLovin mediation adapter's extras builder.
package com.applovin.mediation;

import android.os.Bundle;

/**
 * Builds the extras bundle handed to the adapter with a request.
 */
public class b_2 {

    private boolean muteAudio = false;

    /** setMuteAudio */
    public b_2 a(boolean muteAudio) {
        this.muteAudio = muteAudio;
        return this;
    }

    /** build */
    public Bundle a() {
        Bundle extras = new Bundle();
        extras.putBoolean("mute_audio", muteAudio);
        return extras;
    }
}
