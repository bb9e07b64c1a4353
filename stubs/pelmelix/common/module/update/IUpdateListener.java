/* Stand-in for the vendor SDK's update callbacks (pelmelix.common.module.update). */
package pelmelix.common.module.update;

public interface IUpdateListener {
    void onUpdateStarted();

    void onProgressChanged(UpdateInfo info, int percent);

    /** Installing info failed; code is one of UpdateManager's EVENT_ codes. */
    void onUpdateEvent(UpdateInfo info, int code);

    void onUpdateCanceled();

    void onUpdateFinished();
}
