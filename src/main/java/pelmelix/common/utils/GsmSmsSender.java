/*
 * Sends a text through the legacy GSM SMS manager, which SmsSender picks at Cupcake or below;
 * texts over 70 characters are divided and each part is sent as its own message.
 */
package pelmelix.common.utils;

import android.telephony.gsm.SmsManager;

import java.util.Iterator;

@Deprecated
final class GsmSmsSender implements SmsSendStrategy {
    private SmsManager smsManager = SmsManager.getDefault();

    @Override
    public void sendSms(String destinationAddress, String text) {
        if (text.length() > 70) {
            Iterator<String> partIterator = this.smsManager.divideMessage(
                    text).iterator();
            // The loop ends with a return once the parts run out, so the single send below only
            // runs for short texts.
            while (true) {
                if (!partIterator.hasNext())
                    return;
                this.smsManager.sendTextMessage(destinationAddress, null,
                        partIterator.next(), null, null);
            }
        }
        this.smsManager.sendTextMessage(destinationAddress, null, text, null,
                null);
    }
}
