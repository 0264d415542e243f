// Stand-in for com.google.android.gms.common.api.ApiException of Google Play services: a call
// failed with the given status.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + status.getStatusMessage());
    }
}
