package pelmelix.deepclean;

import pelmelix.common.module.aresengine.TelephonyEntity;

/**
 * One rule of the call-log filter. CallLogHandler hands each rule the new entry, the mode the
 * filter gave its number (0 accept, 1 reject, 2 hand on, 3 off) and the args ({end time}); the first
 * rule that matches applies.
 */
abstract class CallLogRule {
    /** The filter check the rule stands for, reported with its result (FilterConfig bits). */
    int filterBit;
    private TelephonyEntity entity;
    private int mode;
    private Object[] args;

    abstract void apply();

    abstract boolean matches();

    final boolean run(TelephonyEntity entity, int mode, Object[] args) {
        this.entity = entity;
        this.mode = mode;
        this.args = args;
        if (!matches()) {
            return false;
        }
        apply();
        return true;
    }

    int getMode() {
        return mode;
    }

    TelephonyEntity getEntity() {
        return entity;
    }

    Object[] getArgs() {
        return args;
    }
}
