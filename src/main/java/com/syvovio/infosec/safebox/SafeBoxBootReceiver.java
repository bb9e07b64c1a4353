/*
 * Receives boot broadcasts and passes each one to TMSBootReceiver's handling unchanged, adding no
 * work of its own.
 */
package com.syvovio.infosec.safebox;

import android.content.Context;
import android.content.Intent;

import pelmelix.common.TMSBootReceiver;

public final class SafeBoxBootReceiver extends TMSBootReceiver {
    @Override
    public void doOnRecv(Context context, Intent intent) {
        super.doOnRecv(context, intent);
    }
}
