/*
 * Reports the current city name to one listener. start registers every enabled provider and first
 * reports the newest last known fix; each location then goes through a background geocoder lookup
 * whose result is posted back on the main thread. stop clears the listener and removes the
 * updates, so a lookup still running then reports nothing.
 */
package com.pelvaren.town.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

/**
 * Finds the current city with the platform LocationManager and Geocoder.
 */
public class LocationService {

    /**
     * Gets the city name on the main thread.
     */
    public interface CityListener {
        void onCity(String city);
    }

    private final LocationManager locationManager;
    private final Geocoder geocoder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CityListener listener;

    /**
     * One listener object serves all providers, so the single removeUpdates in stop removes them
     * all.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            findCity(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationService(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(context);
    }

    /**
     * Reports the city of the newest last known location, if any, and of each location update.
     * Does nothing without the location permission.
     */
    public void start(CityListener listener) {
        this.listener = listener;
        try {
            Location last = null;
            // getProviders(true) lists only enabled providers; with none enabled, no city is
            // reported.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                // Keeps the fix with the largest time: fixes taken at times 1000 and 5000 keep the
                // 5000 one.
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
                // Asks for updates no more often than every 60000 ms and after 100 m of movement,
                // delivered on the main looper so onLocationChanged runs on the main thread.
                locationManager.requestLocationUpdates(provider, 60000, 100, locationListener,
                        Looper.getMainLooper());
            }
            if (last != null) {
                findCity(last);
            }
        } catch (SecurityException e) {
            // Thrown without the location permission; the failure is only logged and no city is
            // reported.
            e.printStackTrace();
        }
    }

    /**
     * Stops the updates; no city is reported after this.
     */
    public void stop() {
        listener = null;
        locationManager.removeUpdates(locationListener);
    }

    /**
     * Looks the city up off the main thread and reports it on the main thread.
     */
    private void findCity(final Location location) {
        // Geocoder lookups can block on the network, so each runs on its own thread; several may
        // overlap and report in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String city = null;
                try {
                    List<Address> addresses = geocoder.getFromLocation(
                            location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        // Falls back from locality to sub-admin area to admin area, taking the
                        // first that is non-empty.
                        city = address.getLocality();
                        if (TextUtils.isEmpty(city)) {
                            city = address.getSubAdminArea();
                        }
                        if (TextUtils.isEmpty(city)) {
                            city = address.getAdminArea();
                        }
                    }
                } catch (IOException e) {
                    // A failed lookup leaves city null, so nothing is reported.
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(city)) {
                    final String found = city;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked on the main thread at delivery, so a stop after the lookup
                            // began still suppresses the report.
                            if (listener != null) {
                                listener.onCity(found);
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
