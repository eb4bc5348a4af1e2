/*
 * Turns a device location into a short place name by reverse geocoding it with the platform
 * Geocoder and joining the city, state and country code of the first match. The Location overload
 * goes through getAddress, which returns null for a null location, no match or an I/O error, and
 * getLocationName passes that null on.
 */
package com.soldevex.basemobile.locations;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AddressResolver {
    private final Context context;
    private final String TAG = AddressResolver.class.getName();

    public AddressResolver(final Context context) {
        this.context = context;
    }

    public String getLocationName(final Location location) {
        return getLocationName(getAddress(location));
    }

    /**
     * Builds "city, state, country code" from the parts that are present, leaving out the missing
     * ones. Returns null for a null address or when both city and country code are missing.
     */
    public String getLocationName(Address address) {
        String locationName = null;
        if (address != null) {
            String cityName = address.getLocality();
            String stateName = address.getAdminArea();
            String countryCode = address.getCountryCode();
            // A state alone is not enough: an address with only an admin area yields null.
            if (cityName != null || countryCode != null) {
                StringBuilder name = new StringBuilder();
                for (String part : new String[]{cityName, stateName, countryCode}) {
                    // The separator goes before every part but the first, so city "Lyon", no state
                    // and code "FR" give "Lyon, FR".
                    if (part != null) name.append(name.length() > 0 ? ", " : "").append(part);
                }
                locationName = name.toString();
            }
        }
        return locationName;
    }

    public Address getAddress(final Double latitude, final Double longitude) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            // Only one result is asked for; an empty list falls through to null.
            if (addresses.size() > 0) return addresses.get(0);
        } catch (IOException ex) {
            // Geocoding failures are logged and reported as null rather than thrown.
            Log.d(TAG, ex.toString());
        }
        return null;
    }

    public Address getAddress(final Location location) {
        return location == null ? null : getAddress(location.getLatitude(), location.getLongitude());
    }
}
