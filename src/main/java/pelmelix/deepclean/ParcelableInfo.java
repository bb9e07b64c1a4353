package pelmelix.deepclean;

import android.os.Parcel;

/**
 * Made by ParcelableInfoCreator; it reads no fields.
 */
public class ParcelableInfo
{
  public static ParcelableInfo fromParcel(Parcel paramParcel)
  {
    return new ParcelableInfo();
  }
}
