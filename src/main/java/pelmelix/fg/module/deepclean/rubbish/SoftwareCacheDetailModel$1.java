package pelmelix.fg.module.deepclean.rubbish;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class SoftwareCacheDetailModel$1 implements Parcelable.Creator {
   public Object createFromParcel(Parcel parcel) {
      return this.readModel(parcel);
   }

   public Object[] newArray(int size) {
      return this.newModelArray(size);
   }

   /**
    * Reads must follow exactly the write order: int, three strings, long, boolean array, string
    * list.
    */
   public SoftwareCacheDetailModel readModel(Parcel parcel) {
      SoftwareCacheDetailModel model = new SoftwareCacheDetailModel();
      model.mStatus = parcel.readInt();
      model.mName = parcel.readString();
      model.mApp = parcel.readString();
      model.mPkg = parcel.readString();
      model.mTotalSize = parcel.readLong();
      parcel.readBooleanArray(model.val);
      model.isCarefulDelete = model.val[0];
      // readStringList fills an existing list, so the list has to be created first.
      model.mPaths = new ArrayList<String>();
      parcel.readStringList(model.mPaths);
      return model;
   }

   public SoftwareCacheDetailModel[] newModelArray(int size) {
      return new SoftwareCacheDetailModel[size];
   }
}
