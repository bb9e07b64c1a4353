package pelmelix.deepclean;

import pelmelix.common.module.aresengine.SmsEntity;

/**
 * Reads an incoming message (the sender, text and service centre) out of its raw bytes.
 */
interface SmsParser {
    void parse(byte[] data);

    SmsEntity getSmsEntity();

    String getPhoneNum();

    String getBody();

    String getServiceCenter();
}
