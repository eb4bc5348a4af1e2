/*
 * Gives a best-effort current location. getLocation first checks location permission, then prefers
 * the cached GPS fix over the cached network fix. When neither cache holds a fix, it registers the
 * shared listener on each enabled provider with no time or distance threshold. The first update is
 * stored in lastKnownLocation and the listener unregisters itself, so a later getLocation call can
 * return it. The constructor calls getLocation once to start this, so the first result may be
 * null.
 */
package com.soldevex.basemobile.locations;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

public class Localizer {
    private final Context context;
    private Location lastKnownLocation;
    private LocationManager locationManager;
    private final String TAG = Localizer.class.getName();
    private LocationListener locationListener= new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            lastKnownLocation = location;
            // Updates are removed only while a location permission is still granted; otherwise the
            // listener stays registered.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationManager.removeUpdates(this);
            }
        }
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) { }

        @Override
        public void onProviderEnabled(String provider) { }

        @Override
        public void onProviderDisabled(String provider) { }
    };

    public Localizer(final Context context) {
        this.context = context;
        getLocation();
    }

    public Location getLocation() {
        // On API 23 and later, returns null without touching the location service when neither
        // fine nor coarse location is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return null;

        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        Location locationGPS = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location locationNet = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        if (locationGPS == null && locationNet == null) {
            if (isGPSEnabled) locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
            if (isNetworkEnabled) locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        } else {
            // GPS wins over network whenever both hold a fix, whichever is newer.
            lastKnownLocation = locationGPS != null ? locationGPS : locationNet;
        }

        // Without cached fixes this returns whatever the listener stored on an earlier update, or
        // null.
        return lastKnownLocation;
    }
}
