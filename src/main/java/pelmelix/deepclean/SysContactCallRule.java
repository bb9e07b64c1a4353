/*
 * Matches calls from numbers the system-contact DAO holds, and applies them through the shared
 * handler step on the main call log.
 */
package pelmelix.deepclean;

import pelmelix.common.module.aresengine.CallLogEntity;

class SysContactCallRule extends CallLogRule {
	final CallLogHandler handler;

	SysContactCallRule(CallLogHandler callLogHandler) {
		super();
		this.handler = callLogHandler;
	}

	@Override
	void apply() {
		CallLogHandler.applyRule(this.handler, this, this.handler.engine.getAresEngineFactor().getCallLogDao(), getMode() == 1, true);
	}

	@Override
	boolean matches() {
		CallLogEntity callLogEntity = (CallLogEntity) getEntity();
		// Mode 3 and entry type 2 return false before any DAO lookup is made.
		return (getMode() == 3 || callLogEntity.type == 2) ? false : this.handler.engine.getAresEngineFactor().getSysDao().contains(callLogEntity.phonenum);
	}
}
