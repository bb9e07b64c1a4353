package pelmelix.deepclean;

import pelmelix.bg.module.aresengine.AresEngineFactor;
import pelmelix.common.module.aresengine.CallLogEntity;

/**
 * Detects short calls, either through the handler's optional short-call checker or a built-in 8000
 * limit, then rewrites the entry's duration, calls the device controller's cancelMissCall and
 * applies the entry to the main call log.
 */
class ShortCallRule extends CallLogRule {
	final CallLogHandler handler;
	/**
	 * Upper bound applied both to the stored duration and to args[0] minus the entry date.
	 */
	private final int maxShortCallSpan;

	ShortCallRule(CallLogHandler callLogHandler) {
		super();
		this.handler = callLogHandler;
		this.maxShortCallSpan = 8000;
	}

	@Override
	void apply() {
		CallLogEntity callLogEntity = (CallLogEntity) getEntity();
		// The duration is overwritten before applyRule, so the stored entry carries the elapsed
		// value and not the original one.
		callLogEntity.duration = ((Long) getArgs()[0]).longValue() - callLogEntity.date;
		AresEngineFactor aresEngineFactor = this.handler.engine.getAresEngineFactor();
		aresEngineFactor.getPhoneDeviceController().cancelMissCall();
		CallLogHandler.applyRule(this.handler, this, aresEngineFactor.getCallLogDao(), true, false);
	}

	@Override
	boolean matches() {
		long longValue = ((Long) getArgs()[0]).longValue();
		CallLogEntity callLogEntity = (CallLogEntity) getEntity();
		// A non-null checker replaces the built-in test completely, including the silent, mode and
		// type checks.
		if (this.handler.shortCallChecker != null) {
			return this.handler.shortCallChecker.isShortCall(callLogEntity, longValue - callLogEntity.date);
		}
		// Example: date 1000, args[0] 8500 and duration 0 give an elapsed 7500, within 8000, so a
		// type-3 entry in mode 2 matches; args[0] 9500 gives 8500 and fails.
		return !this.handler.silent && getMode() == 2 && callLogEntity.type == 3 && callLogEntity.duration <= ((long) this.maxShortCallSpan) && longValue - callLogEntity.date <= ((long) this.maxShortCallSpan);
	}
}
