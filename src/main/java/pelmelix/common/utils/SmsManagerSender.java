/*
 * Sends a text through android.telephony.SmsManager, which SmsSender uses above Cupcake; texts
 * over 70 characters are divided by the manager and each part is sent as its own message, with no
 * sent or delivery callbacks.
 */
package pelmelix.common.utils;

import java.util.List;

final class SmsManagerSender implements SmsSendStrategy {
    private android.telephony.SmsManager smsManager = android.telephony.SmsManager.getDefault();

    @Override
    public void sendSms(String destinationAddress, String text) {
        if (text.length() > 70) {
            List<String> subTexts = smsManager.divideMessage(text);
            for (String subText : subTexts) {
                smsManager.sendTextMessage(destinationAddress, null, subText, null, null);
            }
        } else {
            smsManager.sendTextMessage(destinationAddress, null, text, null, null);
        }
    }
}
