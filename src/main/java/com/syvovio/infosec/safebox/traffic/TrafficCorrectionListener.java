/*
 * Receives callbacks from the traffic-correction module and turns each into text for the service.
 * Errors and traffic results go straight to the service's resultHandler as what-101 messages with
 * the SIM index as arg1. A request for SMS correction instead stores the query code and port on
 * the service, sends the SMS and registers the two receivers that handle the reply and the send
 * result.
 */
package com.syvovio.infosec.safebox.traffic;

import android.content.IntentFilter;
import android.os.Message;
import android.util.Log;

import com.syvovio.infosec.safebox.R;

import pelmelix.bg.module.network.ITrafficCorrectionListener;

class TrafficCorrectionListener implements ITrafficCorrectionListener {
    final TrafficCorrectionService service;

    TrafficCorrectionListener(TrafficCorrectionService service) {
        this.service = service;
    }

    @Override
    public void onError(int simIndex, int errCode) {


        // The text is the on_error string followed by the code. Four known codes add a
        // description, with -2002 and -2005 both adding network_error; any other code gets only
        // the number.
        String strError = "" + service.getResources().getString(R.string.on_error) + errCode;
        switch (errCode) {
            default:
                break;
            case -2006:
                strError = strError + service.getString(R.string.profile_error);
                break;
            case -2005:
                strError = strError + service.getString(R.string.network_error);
                break;
            case -2004:
                strError = strError + service.getString(R.string.upload_error);
                break;
            case -2002:
                strError = strError + service.getString(R.string.network_error);
                break;
        }
        Message msg = service.resultHandler.obtainMessage(101, simIndex, 0);
        msg.obj = strError;
        msg.sendToTarget();
        Log.v("TrafficCorrectionUser", "onError--simIndex:[" + simIndex + "]errorCode:[" + errCode + "]");
    }

    @Override
    public void onNeedSmsCorrection(int simIndex, String queryCode, String queryPort) {
        Log.v("TrafficCorrectionUser", "onNeedSmsCorrection--simIndex:[" + simIndex + "]--queryCode:[" + queryCode + "]queryPort:[" + queryPort + "]");
        // correctionCode becomes arg1 of the messages both SMS receivers post later. An index
        // other than 0 or 1 keeps smsNumber and smsText from the previous request.
        service.correctionCode = simIndex;
        // Index 0 fills smsNumber and smsText, which both SMS receivers compare against. Index 1
        // fills the same fields.
        if (service.correctionCode == 0) {
            service.smsNumber = queryCode;
            service.smsText = queryPort;
            Log.v("TrafficCorrectionUser", "FIRST_SIM_INDEX");
        } else if (1 == service.correctionCode) {
            service.smsNumber = queryCode;
            service.smsText = queryPort;
            Log.v("TrafficCorrectionUser", "SECOND_SIM_INDEX");
        }
        // sendSms takes smsText first and smsNumber second. smsText is also what both receivers
        // compare the reply sender and the "phoneNum" extra against.
        service.sendSms(service.smsText, service.smsNumber);



        IntentFilter responseFilter = new IntentFilter();
        responseFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        responseFilter.setPriority(Integer.MAX_VALUE);
        // Only broadcasters holding BROADCAST_SMS can reach this receiver, and the maximum
        // priority puts it early in the ordered SMS_RECEIVED broadcast.
        service.registerReceiver(service.smsResultReceiver, responseFilter, "android.permission.BROADCAST_SMS", null);
        service.smsFilter.addAction("SENT_SMS_ACTION");
        responseFilter.setPriority(Integer.MAX_VALUE);
        service.registerReceiver(service.listener, service.smsFilter);


    }

    @Override
    public void onTrafficInfoNotify(int simIndex, int personalTariffInfo, int cumulativeTransInfo, int cumulativeTransInfoWithouExtra) {
        Log.v("TrafficCorrectionUser", "onTrafficNotify");
        Message msg = service.resultHandler.obtainMessage(101, simIndex, 0);
        // buildCorrectionResult takes cumulativeTransInfo before personalTariffInfo, the reverse
        // of this callback's parameter order.
        msg.obj = service.buildCorrectionResult(simIndex, cumulativeTransInfo, personalTariffInfo, cumulativeTransInfoWithouExtra);
        msg.sendToTarget();
        Log.v("TrafficCorrectionUser", "onTrafficNotify-onTrafficInfoNotify" + ((String) msg.obj));
    }
}
