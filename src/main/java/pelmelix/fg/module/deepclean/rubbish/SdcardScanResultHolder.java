/*
 * Bundles the result lists that onScanFinish passes on after an sdcard scan, along with three
 * model status constants valued 0 to 2.
 */
package pelmelix.fg.module.deepclean.rubbish;

import java.util.List;

public class SdcardScanResultHolder {
   public static final int MODEL_TYPE_DELETED = 2;
   public static final int MODEL_TYPE_SELECTED = 1;
   public static final int MODEL_TYPE_UNSELECTED = 0;
   public List mApkModelList;
   public List mDetailCacheSoftRubbishList;
   public List mDetailUnistallSoftRubbishList;
   public List mSystemRubbishList;
}
