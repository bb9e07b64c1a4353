/*
 * Matches type-1 calls with a duration of at most 5, and passes them to the shared handler step
 * with a null DAO.
 */
package pelmelix.deepclean;

import pelmelix.common.module.aresengine.CallLogEntity;

class ShortCallDurationRule extends CallLogRule {
	final CallLogHandler handler;

	ShortCallDurationRule(CallLogHandler callLogHandler) {
		super();
		this.handler = callLogHandler;
	}

	@Override
	void apply() {
		CallLogHandler.applyRule(this.handler, this, null, false, false);
	}

	@Override
	boolean matches() {
		CallLogEntity callLogEntity = (CallLogEntity) getEntity();
		String str = callLogEntity.phonenum;
		// A null number or one of two characters or fewer never matches; otherwise silent blocks a
		// match, and a duration of 5 still counts while 6 does not.
		return (str == null || str.length() <= 2) ? false : !this.handler.silent && callLogEntity.type == 1 && callLogEntity.duration <= 5;
	}
}
