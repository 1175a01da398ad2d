// Stand-in for Google Play services' GooglePlayServicesNotAvailableException (never thrown here:
// the stand-ins need no Play services).
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {

    public GooglePlayServicesNotAvailableException(String message) {
        super(message);
    }
}
