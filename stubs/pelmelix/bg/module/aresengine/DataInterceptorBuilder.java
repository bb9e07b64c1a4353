/* Stand-in for the vendor SDK's interceptors (pelmelix.bg.module.aresengine): "incoming_call" decides
 * each ringing call, "system_call" runs the call-log rules on each new row of the call log. */
package pelmelix.bg.module.aresengine;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import pelmelix.common.module.aresengine.CallLogEntity;
import pelmelix.deepclean.CallLogHandler;

public class DataInterceptorBuilder {
    final String name;
    private final DataHandler handler = new DataHandler();
    private final DataFilter filter = new DataFilter();
    private Context context;
    private PhoneStateListener ringing;
    private ContentObserver callLog;

    private DataInterceptorBuilder(String name) {
        this.name = name;
    }

    public static DataInterceptorBuilder createInComingCallInterceptorBuilder() {
        return new DataInterceptorBuilder("incoming_call");
    }

    public static DataInterceptorBuilder createSystemCallLogInterceptorBuilder() {
        return new DataInterceptorBuilder("system_call");
    }

    public DataHandler dataHandler() {
        return handler;
    }

    public DataFilter dataFilter() {
        return filter;
    }

    void start(final AresEngineManager engine, Context context) {
        this.context = context;
        if ("incoming_call".equals(name)) {
            ringing = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String number) {
                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        CallLogEntity call = new CallLogEntity();
                        call.phonenum = number;
                        call.type = CallLog.Calls.INCOMING_TYPE;
                        call.date = System.currentTimeMillis();
                        int[] decision = filter.decide(engine.getAresEngineFactor(), number);
                        handler.notify(call, decision[0], decision[1]);
                    }
                }
            };
            ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                    .listen(ringing, PhoneStateListener.LISTEN_CALL_STATE);
            return;
        }
        final CallLogHandler rules = new CallLogHandler(engine, handler);
        final String[] columns = {CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME,
                CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION};
        Cursor newest = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, columns, null, null, "_id desc");
        final long[] seen = {newest.moveToFirst() ? newest.getLong(0) : 0};
        newest.close();
        callLog = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                Cursor rows = DataInterceptorBuilder.this.context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                        columns, "_id>?", new String[]{String.valueOf(seen[0])}, "_id");
                while (rows.moveToNext()) {
                    seen[0] = rows.getLong(0);
                    CallLogEntity call = new CallLogEntity();
                    call.phonenum = rows.getString(1);
                    call.name = rows.getString(2);
                    call.type = rows.getInt(3);
                    call.date = rows.getLong(4);
                    call.duration = rows.getLong(5);
                    AresEngineFactor factor = engine.getAresEngineFactor();
                    rules.handle(call, filter.decide(factor, call.phonenum)[1], System.currentTimeMillis());
                    if (call.type == CallLog.Calls.OUTGOING_TYPE) {
                        factor.getLastCallLogDao().update(call);
                    }
                }
                rows.close();
            }
        };
        context.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, callLog);
    }

    void stop() {
        if (ringing != null) {
            ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                    .listen(ringing, PhoneStateListener.LISTEN_NONE);
        } else {
            context.getContentResolver().unregisterContentObserver(callLog);
        }
    }
}
