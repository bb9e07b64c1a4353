/* Stand-in for the vendor SDK's call entity (type as in CallLog.Calls: 1 incoming, 2 outgoing, 3 missed) (pelmelix.common.module.aresengine). */
package pelmelix.common.module.aresengine;

public class CallLogEntity extends TelephonyEntity {
    public String name;
    public int type;
    public long date;
    public long duration;

    public CallLogEntity() {
    }

    public CallLogEntity(CallLogEntity other) {
        phonenum = other.phonenum;
        name = other.name;
        type = other.type;
        date = other.date;
        duration = other.duration;
    }
}
