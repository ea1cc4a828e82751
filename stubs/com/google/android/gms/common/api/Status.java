// Stand-in for Play services' status of a call.
package com.google.android.gms.common.api;

public class Status {

    private final String statusMessage;

    public Status(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    /** Null when there is nothing to say. */
    public String getStatusMessage() {
        return statusMessage;
    }
}
