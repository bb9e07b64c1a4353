/*
 * Holds one cache entry's name, app, package, size, status and paths, and can be sent through a
 * Parcel. writeToParcel and the CREATOR's readModel must keep the same field order: status, name,
 * app, package, total size, a one-element boolean array carrying isCarefulDelete, and then the
 * path list. mKey, mFiles and isAppDeleted are not written, so they come back with default values.
 */
package pelmelix.fg.module.deepclean.rubbish;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SoftwareCacheDetailModel implements Parcelable {
   public static Creator CREATOR = new Creator() {
      public Object createFromParcel(Parcel parcel) {
         return this.readModel(parcel);
      }

      public Object[] newArray(int size) {
         return this.newModelArray(size);
      }

      public SoftwareCacheDetailModel readModel(Parcel parcel) {
         SoftwareCacheDetailModel model = new SoftwareCacheDetailModel();
         model.mStatus = parcel.readInt();
         model.mName = parcel.readString();
         model.mApp = parcel.readString();
         model.mPkg = parcel.readString();
         model.mTotalSize = parcel.readLong();
         // readBooleanArray needs an array of the written length; val already has one element,
         // matching what writeToParcel sends.
         parcel.readBooleanArray(model.val);
         model.isCarefulDelete = model.val[0];
         // A new list is made first because readStringList fills the list it is given.
         model.mPaths = new ArrayList<String>();
         parcel.readStringList(model.mPaths);
         return model;
      }

      public SoftwareCacheDetailModel[] newModelArray(int size) {
         return new SoftwareCacheDetailModel[size];
      }
   };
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
      // isCarefulDelete is copied into val first because the flag travels as a one-element boolean
      // array.
      this.val[0] = this.isCarefulDelete;
      parcel.writeBooleanArray(this.val);
      parcel.writeStringList(this.mPaths);
   }
}
