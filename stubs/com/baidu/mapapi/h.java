/* Stand-in for the map SDK's location controller (com.baidu.mapapi.h): gets fixes from each enabled
 * provider of android.location.LocationManager (the passive one aside) and hands them on. */
package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class h implements LocationListener {
    private final LocationManager locationManager;
    private f listener;
    private long minTime;
    private float minDistance;

    h(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Seconds and metres between two fixes. */
    public void a(int interval, int distance) {
        minTime = interval * 1000L;
        minDistance = distance;
    }

    public void a(f listener) {
        this.listener = listener;
    }

    void start() {
        for (String provider : locationManager.getProviders(true)) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                locationManager.requestLocationUpdates(provider, minTime, minDistance, this);
            }
        }
    }

    void stop() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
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
}
