package be.zalbefen.android.location;

import android.location.Address;
import android.location.Location;

/**
 * A location with the address it stands for, which may be null.
 */
public class AddressedLocation {

    public final Location location;
    public final Address address;

    public AddressedLocation(Location location, Address address) {
        this.location = location;
        this.address = address;
    }
}
