/* Stand-in for the vendor SDK's scan listener (pelmelix.fg.module.qscanner): the engine's callbacks,
 * each doing nothing unless overridden. */
package pelmelix.fg.module.qscanner;

import java.io.File;
import java.util.List;

import pelmelix.common.module.qscanner.QScanResultEntity;

public abstract class QScanListenerV2 {
    public void onScanStarted(int scanType) {
    }

    public void onScanProgress(int scanType, int percent, QScanResultEntity result) {
    }

    /** threats holds the results rated as threats. */
    public void onScanFinished(int scanType, List threats) {
    }

    public void onScanCanceled(int scanType) {
    }

    public void onScanError(int scanType, int errorCode) {
    }

    public void onFoundElseFile(int scanType, File file) {
    }

    public void onScanPaused(int scanType) {
    }

    public void onScanContinue(int scanType) {
    }
}
