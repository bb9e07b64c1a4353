package pelmelix.fg.module.deepclean.rubbish;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Only the fields written below cross a Parcel. mKey, isAppDeleted and mFiles come back at their
 * defaults.
 */
public class SoftwareCacheDetailModel implements Parcelable {
   public static Creator CREATOR = new SoftwareCacheDetailModel$1();
   public boolean isAppDeleted;
   public boolean isCarefulDelete = false;
   public String mApp;
   public List mFiles;
   public String mKey;
   public String mName;
   public List mPaths;
   public String mPkg;
   public int mStatus;
   public long mTotalSize;
   public boolean[] val = new boolean[]{false};

   public SoftwareCacheDetailModel() {
      this.mStatus = 0;
   }

   public int describeContents() {
      return 6;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeInt(this.mStatus);
      parcel.writeString(this.mName);
      parcel.writeString(this.mApp);
      parcel.writeString(this.mPkg);
      parcel.writeLong(this.mTotalSize);
      // val is a one-element buffer for isCarefulDelete. The reader fills an array of the same
      // length, and readBooleanArray throws if the lengths differ.
      this.val[0] = this.isCarefulDelete;
      parcel.writeBooleanArray(this.val);
      parcel.writeStringList(this.mPaths);
   }
}
