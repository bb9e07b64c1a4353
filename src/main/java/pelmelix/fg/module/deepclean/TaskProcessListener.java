package pelmelix.fg.module.deepclean;

import pelmelix.fg.module.deepclean.rubbish.SdcardScanResultHolder;

/**
 * Progress of the deep-clean tasks. Task types: 0 software cache, 1 system rubbish, 2 apk files,
 * 4 uninstall residue.
 */
public interface TaskProcessListener {
   void onScanStart(int taskType);

   void onScanProcessChange(int taskType, int progress, String path);

   void onScanFound(int taskType, long totalRubbishSize, long selectedRubbishSize, int categoryType, long foundSize);

   void onScanTaskFinish(int taskType, long totalRubbishSize, long selectedRubbishSize, Object result);

   void onScanFinish(SdcardScanResultHolder result);

   void onScanCancel(int taskType);

   void onCleanStart(int taskType);

   void onCleanProcessChange(int taskType, long freeSize, int percent);

   void onCleanFinish(int taskType, long freeSize, long totalRubbishSize, long selectedRubbishSize, Object result);

   void onCleanFinish();

   void onCleanCancel(int taskType);
}
