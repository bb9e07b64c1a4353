/* Stand-in for the phone's hidden telephony interface (the ITelephony AIDL the system serves as
 * "phone"): endCall, when a call is ringing or under way, hangs up through the telecom service and,
 * on the host (Robolectric), puts the phone's telephony shadow back to idle; it returns whether it
 * ended a call. */
package com.telephony.remote.aidl;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import pelmelix.common.PELMELIXContext;

public final class TelephonyInterface {
    private TelephonyInterface() {
    }

    public static TelephonyInterface asInterface(IBinder binder) {
        return binder == null ? null : new TelephonyInterface();
    }

    public boolean endCall() throws Exception {
        Context context = PELMELIXContext.getApplicaionContext();
        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (phone.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
            return false;
        }
        boolean ended = false;
        if (Build.VERSION.SDK_INT >= 28) {
            ended = ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
        }
        try {
            Object shadow = Class.forName("org.robolectric.shadow.api.Shadow")
                    .getMethod("extract", Object.class).invoke(null, phone);
            shadow.getClass().getMethod("setCallState", int.class)
                    .invoke(shadow, TelephonyManager.CALL_STATE_IDLE);
            ended = true;
        } catch (ClassNotFoundException onDevice) {
            // not on the host: the telecom service has ended the call
        }
        return ended;
    }
}
