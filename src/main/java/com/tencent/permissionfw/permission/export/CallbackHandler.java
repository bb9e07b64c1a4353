/*
 * Runs queued permission requests on the Looper it is built with. Each message with code 1 is
 * unpacked into a request and the AbstractServiceCallback that posted it, and that callback's
 * onAsyncRequest is called. Messages with other codes are ignored. Exceptions from the callback
 * are printed so they do not escape the looper thread.
 */
package com.tencent.permissionfw.permission.export;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import pelmelix.deepclean.Logger;
import pelmelix.deepclean.ServiceLocator;

final class CallbackHandler extends Handler {

    public CallbackHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (1 == msg.what) {
            // obj must be a two-element array holding the request at index 0 and the callback at
            // index 1, as onRequestAccepted and onRequestAborted build it.
            Object[] objs = (Object[]) msg.obj;
            PermissionRequestInfo info = (PermissionRequestInfo) objs[0];
            AbstractServiceCallback callback = (AbstractServiceCallback) objs[1];
            try {
                Logger.info("AbsDummyServiceCallback|onAsyncRequest..." + " tid: " + Process.myTid());
                if (ServiceLocator.getInstance().isLogEnabled()) {
                    PermissionLog.log(PermissionLog.describeRequest(info));
                }
                callback.onAsyncRequest(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
