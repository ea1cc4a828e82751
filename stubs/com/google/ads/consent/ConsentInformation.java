// Stand-in for the Google consent SDK consent information.
package com.google.ads.consent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * No server is asked, so the request location stays unknown and no consent status is known.
 */
public class ConsentInformation {

    private final Context context;
    private final List<String> testDevices = new ArrayList<>();

    private ConsentInformation(Context context) {
        this.context = context;
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    /**
     * The location is unknown, so true.
     */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    public void addTestDevice(String deviceId) {
        testDevices.add(deviceId);
    }

    /**
     * Answers at once through the listener: with no server there is no status to learn.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN);
    }
}
