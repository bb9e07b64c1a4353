/* Stand-in for the vendor SDK's SMS entity (pelmelix.common.module.aresengine). */
package pelmelix.common.module.aresengine;

public class SmsEntity extends TelephonyEntity {
    public String name;
    public String body;
    public String serviceCenter;
    public int type;
    public int protocolType;
    public Object raw;
    public int fromCard;

    public SmsEntity() {
    }

    public SmsEntity(SmsEntity other) {
        phonenum = other.phonenum;
        name = other.name;
        body = other.body;
        serviceCenter = other.serviceCenter;
        type = other.type;
        protocolType = other.protocolType;
        raw = other.raw;
        fromCard = other.fromCard;
    }

    public void setAddress(String address) {
        phonenum = address;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
