/*
 * Matches any call-log entry of a type other than 2 unless the mode is 3, then applies it through
 * the shared handler step on the main call log.
 */
package pelmelix.deepclean;

import pelmelix.common.module.aresengine.CallLogEntity;

class NotRejectedCallRule extends CallLogRule {
	final CallLogHandler handler;

	NotRejectedCallRule(CallLogHandler callLogHandler) {
		super();
		this.handler = callLogHandler;
	}

	@Override
	void apply() {
		CallLogHandler.applyRule(this.handler, this, this.handler.engine.getAresEngineFactor().getCallLogDao(), getMode() == 1, true);
	}

	@Override
	boolean matches() {
		// No number lookup is made, so the result depends only on the entry type and the mode.
		return ((CallLogEntity) getEntity()).type != 2 && getMode() != 3;
	}
}
