// Stand-in for Google Play services' GooglePlayServicesRepairableException (never thrown here:
// the stand-ins need no Play services).
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {

    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}
