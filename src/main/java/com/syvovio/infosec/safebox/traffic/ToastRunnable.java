/*
 * Shows text as a short Toast through the service's application context; as a Runnable it can be
 * posted to whichever thread should show it.
 */
package com.syvovio.infosec.safebox.traffic;

import android.widget.Toast;

class ToastRunnable implements Runnable
{

    private final String text;
    final TrafficCorrectionService service;
    ToastRunnable(TrafficCorrectionService service, String text) {
        this.service = service;
        this.text = text;
    }

    @Override
    public void run() {
        Toast.makeText(service.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
