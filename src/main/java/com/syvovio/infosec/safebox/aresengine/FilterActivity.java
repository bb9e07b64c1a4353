/*
 * A screen that wires up the AresEngine library. onCreate gets the engine manager, installs an
 * AresEngineFactory, adds the incoming-call and system-call-log interceptors, sets a FilterConfig
 * on the incoming-call filter, and attaches a FilterCallback to each pipeline by name. onDestroy
 * removes the same callback objects under the same names. describeResult turns a filter bit and a
 * state code into readable text. onCreate also runs one sample SMS through the intelligent SMS
 * checker and logs the verdict.
 */
package com.syvovio.infosec.safebox.aresengine;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

import java.util.ArrayList;

import pelmelix.bg.creator.ManagerCreatorB;
import pelmelix.bg.module.aresengine.AresEngineManager;
import pelmelix.bg.module.aresengine.DataFilter;
import pelmelix.bg.module.aresengine.DataHandler;
import pelmelix.bg.module.aresengine.DataInterceptorBuilder;
import pelmelix.common.module.aresengine.FilterConfig;
import pelmelix.common.module.aresengine.IntelliSmsCheckResult;
import pelmelix.common.module.aresengine.SmsEntity;

public class FilterActivity extends Activity {

    TextView contentShower;
    ArrayList<String> items = new ArrayList<String>();
    private FilterCallback incomingCallback;
    private FilterCallback systemCallCallback;

    private AresEngineManager engineManager;

    /**
     * The interceptor is looked up by name on every call. Removal only matches if
     * unregisterCallback gets the same name and the same callback instance that were registered.
     */
    private void registerCallback(String pipelineName,
                                  DataHandler.DataHandlerCallback callback) {
        DataHandler dataHandler = engineManager.findInterceptor(pipelineName)
                .dataHandler();
        dataHandler.addCallback(callback);
    }

    private void unregisterCallback(String pipelineName,
                                    DataHandler.DataHandlerCallback callback) {
        DataHandler dataHandler = engineManager.findInterceptor(pipelineName)
                .dataHandler();
        dataHandler.removeCallback(callback);
    }

    /**
     * filter is treated as a single bit whose index picks a name; unmatched combinations fall
     * through to the generic "PASSED filter=" text at the end. Example: SMS with filter 4 and
     * state 1 gives numberOfTrailingZeros(4) = 2, which is "black list", so the result is "BLOCKED
     * by black list".
     */
    static String describeResult(boolean fromSms, int filter, int state,
                                 Object[] extra) {
        if (fromSms) {
            String[] filterNameSMS = new String[]{"private", "white list",
                    "black list", "system contacts", "recent call log",
                    "keywords", "intelli engine", "stranger sms"};
            // filter 为单个位标志，其位序号即名称数组的下标
            int n = Integer.numberOfTrailingZeros(filter);
            switch (filter) {
                // The private bit reports only state 2 as a move. Any other state falls to the
                // generic text.
                case 1: {
                    if (state == 2) {
                        return "MOVED to private";
                    }
                    break;
                }
                case 2:
                case 4:
                case 8:
                case 16:
                case 32:
                // Bit 64 is left out of this group because the intelli engine's verdict comes from
                // extra[0] rather than from state.
                case 128: {
                    if (state == 0) {
                        return "PASSED by " + filterNameSMS[n];
                    } else if (state == 1) {
                        return "BLOCKED by " + filterNameSMS[n];
                    }
                    break;
                }
                case 64: {
                    if (state == 2) {
                        // For state 2, extra must carry an IntelliSmsCheckResult first. Suggestion
                        // 1 reads as passed, 2 or 3 as blocked, and any other value gives the
                        // "WTF?" text.
                        IntelliSmsCheckResult result = (IntelliSmsCheckResult) extra[0];
                        switch (result.suggestion) {
                            case 1:
                                return "PASSED by " + filterNameSMS[n];
                            case 2:
                            case 3:
                                return "BLOCKED by " + filterNameSMS[n];
                            default:
                                return "WTF? by " + filterNameSMS[n];
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        } else {
            String[] filterNamePhoneCall = new String[]{"private",
                    "white list", "black list", "system contacts",
                    "last call", "stranger call"};
            // Calls skip the switch, so any single-bit filter indexes the six call names directly.
            // Example: filter 8 gives n = 3, which is "system contacts".
            int n = Integer.numberOfTrailingZeros(filter);
            if (state == 0) {
                return "PASSED by " + filterNamePhoneCall[n];
            } else if (state == 1) {
                return "BLOCKED by " + filterNamePhoneCall[n];
            }
        }
        return "PASSED filter=" + filter + "state=" + state;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        contentShower = (TextView) findViewById(R.id.content_shower);

        engineManager = (AresEngineManager) ManagerCreatorB.getManager(AresEngineManager.class);

        // The factory is given the application context, not this activity.
        engineManager.setAresEngineFactor(new AresEngineFactory(getApplicationContext()));

        try {
            DataInterceptorBuilder builder1 = DataInterceptorBuilder
                    .createInComingCallInterceptorBuilder();

            // The builders' interceptors are looked up by name below as "incoming_call" and
            // "system_call".
            engineManager.addInterceptor(builder1);
            builder1 = DataInterceptorBuilder
                    .createSystemCallLogInterceptorBuilder();
            engineManager.addInterceptor(builder1);

            DataFilter commonCallFilter = engineManager.findInterceptor("incoming_call").dataFilter();


            // 按过滤器位标志设置处理结果
            FilterConfig config = new FilterConfig();
            // Keys are filter bits. In describeResult's name tables, bits 1 and 4 are private and
            // black list, and they get 3; bits 2 and 8 are white list and system contacts, and
            // they get 0.
            config.set(1, 3);
            config.set(4, 3);
            config.set(2, 0);
            config.set(8, 0);

            commonCallFilter.setConfig(config);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        // The callbacks are kept in fields so onDestroy can pass the exact same instances to
        // removeCallback.
        incomingCallback = new FilterCallback(this, "来电");
        registerCallback("incoming_call", incomingCallback);

        systemCallCallback = new FilterCallback(this, "通话记录");
        registerCallback("system_call", systemCallCallback);

        SmsEntity smsEntity = new SmsEntity();
        smsEntity.name = "姓名";
        smsEntity.phonenum = "123";
        smsEntity.body = "短信测试";

        // A fixed sample SMS is checked once. Only its content type and suggestion are logged.
        IntelliSmsCheckResult result = engineManager.getIntelligentSmsChecker().check(smsEntity);
        Log.i("demo", "智能拦截结果: " + result.contentType() + " , " + result.suggestion);
    }

    @Override
    protected void onDestroy() {
        unregisterCallback("incoming_call", incomingCallback);
        unregisterCallback("system_call", systemCallCallback);

        super.onDestroy();
    }
}
