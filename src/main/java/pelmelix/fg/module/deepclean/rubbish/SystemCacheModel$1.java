package pelmelix.fg.module.deepclean.rubbish;

import android.os.Parcel;
import android.os.Parcelable;

final class SystemCacheModel$1 implements Parcelable.Creator {
   public Object createFromParcel(Parcel parcel) {
      return this.readModel(parcel);
   }

   public Object[] newArray(int size) {
      return this.newModelArray(size);
   }

   /**
    * Mirrors writeToParcel. Changing the order on one side only would put values into the wrong
    * fields.
    */
   public SystemCacheModel readModel(Parcel parcel) {
      SystemCacheModel model = new SystemCacheModel();
      model.mStatus = parcel.readInt();
      model.mSize = parcel.readLong();
      model.mName = parcel.readString();
      model.mpath = parcel.readString();
      return model;
   }

   public SystemCacheModel[] newModelArray(int size) {
      return new SystemCacheModel[size];
   }
}
