package com.tencent.permissionfw.permission.export;

import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import pelmelix.deepclean.Logger;
import pelmelix.deepclean.ServiceLocator;

/**
 * Base class for service callbacks
 *  
 */
public abstract class AbstractServiceCallback {
    
    /**
     * One handler thread is shared by every instance of every subclass.
     */
    protected static HandlerThread handlerThread = new HandlerThread(
            "AbsDummyServiceCallback_HandlerThread");
    protected static CallbackHandler handler;
    
    protected AbstractServiceCallback() {
        // Locking on the shared thread means only the first constructor starts it. Calling start()
        // twice on a thread throws.
        synchronized (handlerThread) {
            if (handler == null) {
                Logger.info("AbsDummyServiceCallback|sHandlerThread.start()");
                handlerThread.start();
                // getLooper() blocks until the thread has prepared its looper.
                handler = new CallbackHandler(handlerThread.getLooper());
            }
        }
    }

    /**
     * Action accepted; the request is handed to {@link #onAsyncRequest} on the handler thread.
     * 
     * @param info the request information
     */
    public void onRequestAccepted(PermissionRequestInfo info) {
        Logger.info("AbsDummyServiceCallback|onRequestAccepted rid:" + info.requestId
                + ", value: " + info.action 
                + ", tid: " + Process.myTid());
        // Only action 0 with a request id other than -1 is queued. Anything else is dropped.
        if (info.requestId == -1 || info.action != 0) {
            return;
        }
        // Code 1 is the only code CallbackHandler acts on. The array carries the request and this
        // callback, in that order.
        Message msg = Message.obtain(handler, 1, new Object[] {
                info, this 
        });
        // Runs on the handler thread about 10 ms later, so this caller returns before
        // onAsyncRequest runs.
        handler.sendMessageDelayed(msg, 10);        
    }
    
    /**
     * Action asked; handled synchronously.
     * 
     * @param info
     *            Request information
     * @return the result of the sync request, or a default result
     */
    public PermissionIpcResult onRequestAsked(PermissionRequestInfo info) {
        Logger.info("AbsDummyServiceCallback|onRequestAsked info.mRi:" + info.requestId
                + ", tid: " + Process.myTid());
        // Only action 2 with a request id other than -1 runs onSyncRequest, on the calling thread.
        if (info.requestId != -1 && info.action == 2) {
            try {
                Logger.info("AbsDummyServiceCallback|onSyncRequest...");
                if (ServiceLocator.getInstance().isLogEnabled()) {
                    PermissionLog.log(PermissionLog.describeRequest(info));
                }
                return onSyncRequest(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Fallback when the request does not qualify or onSyncRequest throws: result code 0, type
        // 2, every time -1.
        return new PermissionIpcResult(0, 2, -1, -1, -1, -1, -1);
    }
    
    /**
     * Action denied; the request is handed to {@link #onAsyncRequest} on the handler thread.
     * 
     * @param info the request information
     */
    public void onRequestAborted(PermissionRequestInfo info) {
        Logger.info("AbsDummyServiceCallback|onRequestAborted rid:" + info.requestId
                + ", value: " + info.action 
                + ", tid: " + Process.myTid());
        // Same rule as onRequestAccepted, but for action 1.
        if (info.requestId == -1 || info.action != 1) {
            return;
        }
        Message msg = Message.obtain(handler, 1, new Object[] {
                info, this 
        });
        handler.sendMessageDelayed(msg, 10);
    }
    
    /**
     * Notifies that an application starts.
     * @param pkg the name of application who will start
     */
    public void onStartApp(String pkg) {
        // Exceptions from the subclass are printed and swallowed, so they never reach the caller.
        try {
            onAppStarted(pkg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /***
     * @param pkgName the application package name
     * @see #onStartApp(String)
     */
    protected abstract void onAppStarted(String pkgName);

    /***
     * @param info the request information
     * @return the return data from the sync request
     */
    protected abstract PermissionIpcResult onSyncRequest(PermissionRequestInfo info);
    
    /***
     * Process the PermissionRequestInfo whose action type is Accept or Abort.
     * @param info the request information
     */
    protected abstract void onAsyncRequest(PermissionRequestInfo info);

}
