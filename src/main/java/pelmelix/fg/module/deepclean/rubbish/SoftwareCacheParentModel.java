/*
 * Groups cache models under one package name together with their total size.
 */
package pelmelix.fg.module.deepclean.rubbish;

import java.util.List;

public class SoftwareCacheParentModel {
   public List models;
   public String pkg;
   public long totalSize;
}
