/* Stand-in for the vendor SDK's update-check callbacks (pelmelix.common.module.update). */
package pelmelix.common.module.update;

public interface ICheckListener {
    void onCheckStarted();

    /** The check failed; code is one of UpdateManager's EVENT_ codes. */
    void onCheckEvent(int code);

    void onCheckCanceled();

    /** result is null when nothing is newer. */
    void onCheckFinished(CheckResult result);
}
