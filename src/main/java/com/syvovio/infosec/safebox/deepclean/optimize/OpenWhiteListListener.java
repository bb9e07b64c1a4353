/*
 * Click handler that opens WhiteListActivity from the context given to the floating panel.
 */
package com.syvovio.infosec.safebox.deepclean.optimize;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class OpenWhiteListListener implements View.OnClickListener {
    private final Context context;

    OpenWhiteListListener(BigFloatWindowView floatWindow, Context context) {
        this.floatWindow = floatWindow;
        this.context = context;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(context, WhiteListActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a context that is
        // not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    final BigFloatWindowView floatWindow;
}
