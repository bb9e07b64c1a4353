package com.syvovio.infosec.safebox.traffic;

import android.content.Intent;
import android.os.Binder;

import com.android.internal.telephony.ISms;

import org.robolectric.shadows.ShadowServiceManager;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;

/** Test helpers for the phone's SMS: a message as the SMS_RECEIVED broadcast carries it, and the SMS service. */
public final class CarrierSms {
    /** The SMS_RECEIVED broadcast of a message from the given number (a GSM 7-bit PDU). */
    public static Intent received(String from, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0); // no service centre
        pdu.write(0x04); // SMS-DELIVER
        pdu.write(from.length());
        pdu.write(0x81);
        for (int i = 0; i < from.length(); i += 2) {
            int high = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF;
            pdu.write(high << 4 | (from.charAt(i) - '0'));
        }
        pdu.write(0); // protocol
        pdu.write(0); // 7-bit alphabet
        pdu.write(new byte[] {0x42, 0x10, 0x10, 0, 0, 0, 0}, 0, 7); // 2024-01-01 00:00:00
        pdu.write(body.length());
        int bits = 0;
        int acc = 0;
        for (int i = 0; i < body.length(); i++) {
            acc |= (body.charAt(i) & 0x7f) << bits;
            for (bits += 7; bits >= 8; bits -= 8) {
                pdu.write(acc & 0xff);
                acc >>= 8;
            }
        }
        if (bits > 0) {
            pdu.write(acc);
        }
        return new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {pdu.toByteArray()}).putExtra("format", "3gpp");
    }

    /**
     * Registers the phone's SMS service, which Robolectric lacks and SmsManager.divideMessage asks
     * for the SIM to send with: it answers 1 where a number is asked for, false where a yes or no.
     */
    public static void registerSmsService() {
        ISms service = (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(), new Class<?>[] {ISms.class},
                (proxy, method, args) -> method.getName().equals("asBinder") ? new Binder()
                        : method.getReturnType() == int.class ? 1 : method.getReturnType() == boolean.class ? (Object) false : null);
        ShadowServiceManager.addBinderService("isms", ISms.class, service);
    }
}
