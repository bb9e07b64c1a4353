package pelmelix.fg.module.deepclean.rubbish;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class SystemRubbishTypeModel$1 implements Parcelable.Creator {
   public Object createFromParcel(Parcel parcel) {
      return this.readModel(parcel);
   }

   public Object[] newArray(int size) {
      return this.newModelArray(size);
   }

   /**
    * Field order must match writeToParcel: int, string, long, int, boolean array, string list.
    */
   public SystemRubbishTypeModel readModel(Parcel parcel) {
      SystemRubbishTypeModel model = new SystemRubbishTypeModel();
      model.mStatus = parcel.readInt();
      model.mName = parcel.readString();
      model.mTotalSize = parcel.readLong();
      model.mType = parcel.readInt();
      parcel.readBooleanArray(model.val);
      model.isCarefulDelete = model.val[0];
      // The list is created here because readStringList adds into an existing list.
      model.mPaths = new ArrayList<String>();
      parcel.readStringList(model.mPaths);
      return model;
   }

   public SystemRubbishTypeModel[] newModelArray(int size) {
      return new SystemRubbishTypeModel[size];
   }
}
