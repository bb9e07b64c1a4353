package pelmelix.fg.module.deepclean.rubbish;

import android.os.Parcel;
import android.os.Parcelable;

public class SystemCacheModel implements Parcelable {
   public static Creator CREATOR = new SystemCacheModel$1();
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

   /**
    * readModel must read in this same order: int, long, then the two strings.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeInt(this.mStatus);
      parcel.writeLong(this.mSize);
      parcel.writeString(this.mName);
      parcel.writeString(this.mpath);
   }
}
