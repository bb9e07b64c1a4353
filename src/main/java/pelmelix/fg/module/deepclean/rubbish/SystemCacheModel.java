/*
 * Holds one system cache entry, with its status, size, name and path, and passes it through a
 * Parcel. readModel must read the fields in exactly the order writeToParcel writes them: int
 * status, long size, then the name and path strings.
 */
package pelmelix.fg.module.deepclean.rubbish;

import android.os.Parcel;
import android.os.Parcelable;

public class SystemCacheModel implements Parcelable {
   public static Creator CREATOR = new Creator() {
      public Object createFromParcel(Parcel parcel) {
         return this.readModel(parcel);
      }

      public Object[] newArray(int size) {
         return this.newModelArray(size);
      }

      public SystemCacheModel readModel(Parcel parcel) {
         SystemCacheModel model = new SystemCacheModel();
         model.mStatus = parcel.readInt();
         // The size is read second because it was written second; any change in this order would
         // misread every field that follows.
         model.mSize = parcel.readLong();
         model.mName = parcel.readString();
         model.mpath = parcel.readString();
         return model;
      }

      public SystemCacheModel[] newModelArray(int size) {
         return new SystemCacheModel[size];
      }
   };
   public String mName;
   public long mSize;
   public int mStatus;
   public String mpath;

   public SystemCacheModel() {
      this.mStatus = 0;
   }

   public int describeContents() {
      return 4;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeInt(this.mStatus);
      parcel.writeLong(this.mSize);
      parcel.writeString(this.mName);
      parcel.writeString(this.mpath);
   }
}
