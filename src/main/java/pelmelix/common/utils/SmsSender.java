/*
 * Sends an SMS directly, choosing the telephony or the legacy GSM sender by platform level. If
 * sending throws, it falls back to opening a messaging screen prefilled with the number and text.
 * A null number or text does nothing, and every failure is swallowed, so callers get no result.
 */
package pelmelix.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public abstract class SmsSender {
    public static void sendSms(String number, String sms, Context context) {
        if (number == null || sms == null)
            return;

        SmsSendStrategy sender = null;
        int version = AndroidVersion.getSdkVersion();
        // Above Cupcake (API 3) the android.telephony manager is used; otherwise the GSM one is
        // used.
        if (version > Build.VERSION_CODES.CUPCAKE) {
            sender = new SmsManagerSender();
        } else {
            sender = new GsmSmsSender();
        }
        
        try {
            sender.sendSms(number, sms);
        } catch (Exception exception) {
            try {
                sendSmsByIntent(context, number, sms);
                return;
            } catch (Exception exce) {
                return;
            }
        }
    }

    private static void sendSmsByIntent(Context context, String number,
            String sms) {
        // The smsto: URI carries the number, and the address and sms_body extras pass the number
        // and text again.
        Uri sendto = Uri.parse("smsto:" + number);
        Intent append = new Intent(Intent.ACTION_VIEW, sendto);
        append.putExtra("address", number);
        append.putExtra("sms_body", sms);
        
        if (AndroidVersion.getSdkVersion() <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            append.setType("vnd.android-dir/mms-sms");
        }

        try {
            // If no activity handles the intent, the error is printed and nothing is sent.
            context.startActivity(append);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
