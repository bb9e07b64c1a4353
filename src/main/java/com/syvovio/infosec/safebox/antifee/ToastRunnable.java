/*
 * Shows one short toast with the given text using the service's application context. showToast
 * posts it to the main looper so the toast is created on the main thread.
 */
package com.syvovio.infosec.safebox.antifee;

import android.widget.Toast;

class ToastRunnable implements Runnable {

    final TrafficQueryService service;

    ToastRunnable(TrafficQueryService weibo, String body) {
        service = weibo;

        message = body;
    }

    private final String message;

    @Override
    public void run() {
        Toast.makeText(service.getApplicationContext(),
                message, Toast.LENGTH_SHORT).show();
    }
}
