package pelmelix.deepclean;

import pelmelix.common.module.aresengine.CallLogEntity;

/**
 * In mode 2, matches calls with numbers in the private list and stores them through the private
 * call-log DAO rather than the main one.
 */
class PrivateListCallRule extends CallLogRule {
	final CallLogHandler handler;

	PrivateListCallRule(CallLogHandler callLogHandler) {
		super();
		this.handler = callLogHandler;
	}

	@Override
	void apply() {
		CallLogEntity callLogEntity = (CallLogEntity) getEntity();
		// For type 3 the duration is recomputed as args[0] minus the entry date before storing;
		// e.g. date 1000 and args[0] 4000 give 3000. args[0] must be a Long, or the cast throws.
		if (callLogEntity.type == 3) {
			callLogEntity.duration = ((Long) getArgs()[0]).longValue() - callLogEntity.date;
		}
		CallLogHandler.applyRule(this.handler, this, this.handler.engine.getAresEngineFactor().getPrivateCallLogDao(), true, false);
	}

	@Override
	boolean matches() {
		CallLogEntity callLogEntity = (CallLogEntity) getEntity();
		// The mode test comes first, so the private-list DAO is queried only in mode 2.
		return getMode() == 2 && this.handler.engine.getAresEngineFactor().getPrivateListDao().contains(callLogEntity.phonenum, 0);
	}
}
