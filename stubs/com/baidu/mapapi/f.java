/* Stand-in for the map SDK's location listener (com.baidu.mapapi.f): told each new fix. */
package com.baidu.mapapi;

import android.location.Location;

public interface f {
    void onLocationChanged(Location location);
}
