// Stand-in for Play services' status of a call (kept here, beside the sign-in result that hands it out).
package com.google.android.gms.auth.api.signin;

public class Status {

    private final String statusMessage;

    Status(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    /** getStatusMessage: null when there is nothing to say. */
    public String Q() {
        return statusMessage;
    }
}
