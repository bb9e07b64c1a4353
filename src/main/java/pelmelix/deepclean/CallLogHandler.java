package pelmelix.deepclean;

import pelmelix.bg.module.aresengine.AresEngineManager;
import pelmelix.bg.module.aresengine.DataHandler;
import pelmelix.common.module.aresengine.CallLogEntity;
import pelmelix.common.module.aresengine.ICallLogDao;

/**
 * Runs the call-log rules on each new call-log entry of the "system_call" interceptor, in order:
 * private, white and black lists, contacts, recent calls, then the stranger rules.
 */
public final class CallLogHandler {
    final AresEngineManager engine;
    /** When set, the short-call rules stay quiet. */
    boolean silent;
    /** When set, decides alone whether a missed call was a short (ring-once) call. */
    ShortCallChecker shortCallChecker;
    private final DataHandler dataHandler;
    private final CallLogRule[] rules;

    public CallLogHandler(AresEngineManager engine, DataHandler dataHandler) {
        this.engine = engine;
        this.dataHandler = dataHandler;
        rules = new CallLogRule[]{new PrivateListCallRule(this), new WhiteListCallRule(this),
                new BlackListCallRule(this), new SysContactCallRule(this), new LastCallLogRule(this),
                new ShortCallRule(this), new ShortCallDurationRule(this), new InvalidNumberCallRule(this),
                new MissedCallRule(this), new NotRejectedCallRule(this)};
        for (int i = 0; i < rules.length; i++) {
            rules[i].filterBit = i < 5 ? 1 << i : 32;
        }
    }

    /** The first rule that matches the entry applies; endTime is when the call ended. */
    public void handle(CallLogEntity entity, int mode, long endTime) {
        for (CallLogRule rule : rules) {
            if (rule.run(entity, mode, new Object[]{Long.valueOf(endTime)})) {
                return;
            }
        }
    }

    /**
     * A blocked entry is stored (converted by the factor) in the given call-log store; a reported one
     * is handed to the interceptor's callbacks with the rule's check and its state (1 blocked, 0 passed).
     */
    static void applyRule(CallLogHandler handler, CallLogRule rule, ICallLogDao dao, boolean blocked, boolean report) {
        CallLogEntity entity = (CallLogEntity) rule.getEntity();
        if (blocked && dao != null) {
            dao.insert(handler.engine.getAresEngineFactor().getEntityConverter().convert(entity), null);
        }
        if (report) {
            handler.dataHandler.notify(entity, rule.filterBit, blocked ? 1 : 0);
        }
    }

    interface ShortCallChecker {
        boolean isShortCall(CallLogEntity entity, long span);
    }
}
