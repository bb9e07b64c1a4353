package com.syvovio.infosec.safebox.traffic;

import android.content.Intent;

import java.io.ByteArrayOutputStream;

/** Test helper: the carrier's reply as the SMS_RECEIVED broadcast carries it (a GSM 7-bit PDU). */
public final class CarrierSms {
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
}
