/*
 * Matches every call of a type other than 2 in mode 2, and applies it to the main call log.
 */
package pelmelix.deepclean;

import pelmelix.common.module.aresengine.CallLogEntity;

class MissedCallRule extends CallLogRule {
	final CallLogHandler handler;

	MissedCallRule(CallLogHandler callLogHandler) {
		super();
		this.handler = callLogHandler;
	}

	@Override
	void apply() {
		// The first flag is fixed at false here, where the sibling rules pass getMode() == 1.
		CallLogHandler.applyRule(this.handler, this, this.handler.engine.getAresEngineFactor().getCallLogDao(), false, true);
	}

	@Override
	boolean matches() {
		return ((CallLogEntity) getEntity()).type != 2 && getMode() == 2;
	}
}
