/*
 * Matches call-log entries whose number StringUtils reports as null or invalid, and applies them
 * through the shared handler step on the main call log.
 */
package pelmelix.deepclean;

import pelmelix.common.utils.StringUtils;

class InvalidNumberCallRule extends CallLogRule {
	final CallLogHandler handler;

	InvalidNumberCallRule(CallLogHandler callLogHandler) {
		super();
		this.handler = callLogHandler;
	}

	@Override
	void apply() {
		CallLogHandler.applyRule(this.handler, this, this.handler.engine.getAresEngineFactor().getCallLogDao(), getMode() == 1, true);
	}

	@Override
	boolean matches() {
		// Only modes 0 and 1 test the number; any other mode returns false.
		return (getMode() == 0 || getMode() == 1) ? StringUtils.isNullOrInvalid(getEntity().phonenum) : false;
	}
}
