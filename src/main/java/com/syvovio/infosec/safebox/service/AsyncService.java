/*
 * Runs incoming start commands one at a time on a dedicated background thread, handing each Intent
 * to the subclass's onHandleIntent in arrival order. onCreate starts the thread and its handler
 * before any command arrives. onDestroy quits the looper, which drops messages not yet handled.
 */
package com.syvovio.infosec.safebox.service;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

public abstract class AsyncService extends Service{

    private volatile Looper looper;
    private volatile ServiceHandler handler;
    private String serviceName;
    private boolean redeliver;

    public AsyncService(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * Queues an Intent the same way onStart does, but with arg1 left at 0; handler exists only
     * after onCreate, so an earlier call throws NullPointerException.
     */
    public void enqueueIntent(Intent intent){
        Message message = this.handler.obtainMessage();
        message.obj = intent;
        handler.sendMessage(message);
    }

    protected abstract void onHandleIntent(Intent intent);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate(){
        super.onCreate();
        HandlerThread thread = new HandlerThread("AsyService[" + this.serviceName + "]");
        thread.start();
        this.looper = thread.getLooper();
        this.handler = new ServiceHandler(this, this.looper);
    }

    @Override
    public void onDestroy() {
        this.looper.quit();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Message message = this.handler.obtainMessage();
        message.arg1 = startId;
        message.obj = intent;
        this.handler.sendMessage(message);
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        this.onStart(intent, startId);
        // redeliver is private and never assigned, so it stays false and START_STICKY is returned;
        // after the system kills the service it may restart it with a null Intent.
        return this.redeliver ? START_REDELIVER_INTENT : START_STICKY;
    }

}
