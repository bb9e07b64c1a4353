/*
 * Holds one category of system rubbish, with its name, total size, type code, status,
 * careful-delete flag and paths, and passes it through a Parcel. The TYPE constants number the
 * categories 0 to 5 for mType. writeToParcel and readModel share the order status, name, total
 * size, type, a one-element flag array, then the path list; mFiles is not written and comes back
 * null.
 */
package pelmelix.fg.module.deepclean.rubbish;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SystemRubbishTypeModel implements Parcelable {
   public static final int TYPE_BROKEN_APK = 4;
   public static final int TYPE_EMPTY_DIRECTORY = 3;
   public static final int TYPE_SOFT_LOG_FILE = 1;
   public static final int TYPE_SOFT_TEMP_FILE = 0;
   public static final int TYPE_SYS_CAMERA_CACHE = 5;
   public static final int TYPE_USELESS_FILE = 2;
   public static Creator CREATOR = new Creator() {
      public Object createFromParcel(Parcel parcel) {
         return this.readModel(parcel);
      }

      public Object[] newArray(int size) {
         return this.newModelArray(size);
      }

      public SystemRubbishTypeModel readModel(Parcel parcel) {
         SystemRubbishTypeModel model = new SystemRubbishTypeModel();
         model.mStatus = parcel.readInt();
         model.mName = parcel.readString();
         model.mTotalSize = parcel.readLong();
         model.mType = parcel.readInt();
         // val already has one element, the length that readBooleanArray must match.
         parcel.readBooleanArray(model.val);
         model.isCarefulDelete = model.val[0];
         // A new list is made first because readStringList fills the list it is given.
         model.mPaths = new ArrayList<String>();
         parcel.readStringList(model.mPaths);
         return model;
      }

      public SystemRubbishTypeModel[] newModelArray(int size) {
         return new SystemRubbishTypeModel[size];
      }
   };
   public boolean isCarefulDelete;
   public List mFiles;
   public String mName;
   public List mPaths;
   public int mStatus;
   public long mTotalSize;
   public int mType;
   public boolean[] val = new boolean[]{false};

   public SystemRubbishTypeModel() {
      this.mStatus = 0;
   }

   public int describeContents() {
      return 6;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeInt(this.mStatus);
      parcel.writeString(this.mName);
      parcel.writeLong(this.mTotalSize);
      parcel.writeInt(this.mType);
      // The flag is copied into val first because it travels as a one-element boolean array.
      this.val[0] = this.isCarefulDelete;
      parcel.writeBooleanArray(this.val);
      parcel.writeStringList(this.mPaths);
   }
}
