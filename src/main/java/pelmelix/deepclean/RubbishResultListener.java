package pelmelix.deepclean;

import pelmelix.fg.module.deepclean.APKModel;
import pelmelix.fg.module.deepclean.rubbish.SoftwareCacheDetailModel;
import pelmelix.fg.module.deepclean.rubbish.SystemRubbishModel;

/**
 * Receives what RubbishScanCallback finds.
 */
public interface RubbishResultListener {
	void onRubbishFound(SystemRubbishModel model);

	void onApkFound(APKModel model);

	void onCacheFound(SoftwareCacheDetailModel model, int ruleType);

	void onScanCancelled();

	void onScanFinished();
}
