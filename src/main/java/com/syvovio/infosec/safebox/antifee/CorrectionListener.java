/*
 * Receives traffic-correction callbacks for TrafficQueryService and turns them into MSG_TOAST
 * messages on the service's resultHandler, with the SIM index as arg1. When the engine asks for
 * SMS correction, it stores the query code and port on the service, sends the query SMS and
 * registers the service's incoming-SMS and sent-result receivers. Those receivers later read the
 * same service fields. Errors and traffic results are both reported as toast text.
 */
package com.syvovio.infosec.safebox.antifee;

import android.content.IntentFilter;
import android.os.Message;
import android.util.Log;

import com.syvovio.infosec.safebox.R;

import pelmelix.bg.module.network.ITrafficCorrectionListener;

class CorrectionListener implements ITrafficCorrectionListener {
    final TrafficQueryService service;

    CorrectionListener(TrafficQueryService weibo) {
        service = weibo;
    }


    @Override
    public void onError(int simIndex, int errorCode) {
        // The text is on_error, then the raw code, then a reason for four known codes; for example
        // -2005 gives on_error + "-2005" + network_error. Unknown codes get no reason, and -2002
        // and -2005 share the same reason text.
        String toastInfo = "";
        toastInfo += service.getResources().getString(R.string.on_error);
        toastInfo += errorCode;
        switch (errorCode) {
            case -2006:
                toastInfo += service.getString(R.string.profile_error);
                break;
            case -2005:
                toastInfo += service.getString(R.string.network_error);
                break;
            case -2004:
                toastInfo += service.getString(R.string.upload_error);
                break;
            case -2002:
                toastInfo += service.getString(R.string.network_error);
                break;
            default:
                break;
        }
        Message msg = service.resultHandler.obtainMessage(
                TrafficQueryService.MSG_TOAST, simIndex, 0);
        msg.obj = toastInfo;
        msg.sendToTarget();
        Log.v("TrafficCorrectionUser", "onError--simIndex:[" + simIndex + "]" + "errorCode:[" + errorCode + "]");
    }

    @Override
    public void onNeedSmsCorrection(int simIndex,
                                    String queryCode, String queryPort) {

        Log.v("TrafficCorrectionUser", "onNeedSmsCorrection--simIndex:" + "[" + simIndex + "]" + "--"
                + "queryCode:[" + queryCode + "]" + "queryPort:[" + queryPort + "]");
        String toastInfo = "";
        toastInfo += "卡：[" + (simIndex + 1) + "]需要发查询短信校正\n";


        // Code and port are stored for SIM 0 and SIM 1 alike.
        service.simIndex = simIndex;
        // Both branches store the same way; any index other than 0 or 1 stores nothing, so sendSms
        // then uses whatever code and port were kept from before.
        if (service.simIndex == 0) {
            service.queryCode = queryCode;
            service.queryPort = queryPort;
            Log.v("TrafficCorrectionUser", "FIRST_SIM_INDEX");
        } else if (service.simIndex == 1) {
            service.queryCode = queryCode;
            service.queryPort = queryPort;
            Log.v("TrafficCorrectionUser", "SECOND_SIM_INDEX");
        }

        // The port is the destination number and the code is the message body.
        service.sendSms(service.queryPort, service.queryCode);

        // Integer.MAX_VALUE priority puts this receiver first among ordered receivers of incoming
        // SMS broadcasts.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        filter.setPriority(Integer.MAX_VALUE);
        service.registerReceiver(service.smsReceiver, filter);

        // SENT_SMS_ACTION matches the action of the sent PendingIntent built in sendSms, so
        // sendResultReceiver gets the outcome of the query SMS.
        service.sentFilter.addAction("SENT_SMS_ACTION");
        filter.setPriority(Integer.MAX_VALUE);
        service.registerReceiver(service.sendResultReceiver, service.sentFilter);
    }

    /**
     * handleCorrectionInfo builds the toast text and, on success, also pushes the usage to
     * QueryFragment and stops the service.
     */
    @Override
    public void onTrafficInfoNotify(int simIndex, int paramType, int totalMB, int canUseMb) {
        Log.v("TrafficCorrectionUser", "onTrafficNotify");
        Message msg = service.resultHandler.obtainMessage(
                TrafficQueryService.MSG_TOAST, simIndex, 0);
        msg.obj = service.handleCorrectionInfo(simIndex, paramType, totalMB, canUseMb);
        msg.sendToTarget();
        Log.v("TrafficCorrectionUser", "onTrafficNotify" + "-onTrafficInfoNotify" + (String) msg.obj);
    }
}
