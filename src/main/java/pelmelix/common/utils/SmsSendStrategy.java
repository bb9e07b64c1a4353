/*
 * Common contract that lets SmsSender pick an SMS implementation by platform level.
 */
package pelmelix.common.utils;

interface SmsSendStrategy {
    void sendSms(String destinationAddress, String text);
}
