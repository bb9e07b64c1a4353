/* Stand-in for the map SDK's manager (com.baidu.mapapi.a): holds the location controller, which
 * b() starts and d() stops. The key check is the maker's licence service, which can't be had here:
 * a(key, listener) refuses every key. */
package com.baidu.mapapi;

import android.content.Context;

public class a {
    private final h controller;

    public a(Context context) {
        controller = new h(context);
    }

    public h a() {
        return controller;
    }

    public boolean a(String key, g listener) {
        return false;
    }

    public boolean b() {
        controller.start();
        return true;
    }

    public void d() {
        controller.stop();
    }
}
