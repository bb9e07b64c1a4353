/* Stand-in for the map SDK's manager (com.baidu.mapapi.a): holds the location controller, which
 * b() starts and d() stops. The key is not checked. */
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
        return true;
    }

    public boolean b() {
        controller.start();
        return true;
    }

    public void d() {
        controller.stop();
    }
}
