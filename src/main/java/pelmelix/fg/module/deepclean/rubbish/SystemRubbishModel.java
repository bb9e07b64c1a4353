/*
 * Describes one rubbish file with its type label, subtype and careful-delete flag.
 */
package pelmelix.fg.module.deepclean.rubbish;

import java.io.File;

public class SystemRubbishModel {
   public boolean isCarefulDel;
   public File mFile;
   public int mSubType;
   public String mType;
}
