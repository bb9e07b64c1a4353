package pelmelix.deepclean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The untyped Creator methods forward to the typed ones, and construction goes through
 * ParcelableInfo.fromParcel.
 */
class ParcelableInfoCreator
  implements Parcelable.Creator
{
  public ParcelableInfo[] newInfoArray(int paramInt)
  {
    return new ParcelableInfo[paramInt];
  }

  public ParcelableInfo createInfo(Parcel paramParcel)
  {
    return ParcelableInfo.fromParcel(paramParcel);
  }

  @Override
  public Object createFromParcel(Parcel source)
  {
    return createInfo(source);
  }

  @Override
  public Object[] newArray(int size)
  {
    return newInfoArray(size);
  }

}
