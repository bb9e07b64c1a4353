/*
 * Holds one notification's ID, package, ticker text and flags as a Parcelable value; writeToParcel
 * and the CREATOR's readInfo move the four fields in the same fixed order, and equals and hashCode
 * compare all four.
 */
package pelmelix.common.module.adcheck;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class NotificationInfo implements Parcelable {
    public static Creator CREATOR;
    public long mFlags;
    public long mNotificationID;
    public String mPkg;
    public String mTickerText;

    static {
        // readInfo must read ID, package, ticker text and flags in exactly the order writeToParcel
        // writes them, or each value lands in the wrong field.
        CREATOR = new Creator() {
            public NotificationInfo readInfo(Parcel parcel) {
                NotificationInfo notificationInfo = new NotificationInfo();
                notificationInfo.mNotificationID = parcel.readLong();
                notificationInfo.mPkg = parcel.readString();
                notificationInfo.mTickerText = parcel.readString();
                notificationInfo.mFlags = parcel.readLong();
                return notificationInfo;
            }

            // The array is sized by the caller and its slots start as null.
            public NotificationInfo[] newInfoArray(int i) {
                return new NotificationInfo[i];
            }

            @Override
            public Object createFromParcel(Parcel source) {
                return readInfo(source);
            }

            @Override
            public Object[] newArray(int size) {
                return newInfoArray(size);
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return o == null ? false : this == o ? true : this.mNotificationID == ((NotificationInfo) o).mNotificationID && TextUtils.equals(this.mPkg, ((NotificationInfo) o).mPkg) && TextUtils.equals(this.mTickerText, ((NotificationInfo) o).mTickerText) && this.mFlags == ((NotificationInfo) o).mFlags;
    }

    @Override
    public int hashCode() {
        // Folds the high and low halves of each long together with the string hashes, where a null
        // or empty string adds 0; with ID 5, flags 0 and null strings the steps give 37, 1522,
        // 19786, 257218, 9517066 and finally 390199706.
        int result = ((int) (this.mNotificationID >> 32)) + 37;
        result = (result * 41) + ((int) (this.mNotificationID & -1));
        result = (result * 13) + (TextUtils.isEmpty(this.mPkg) ? 0 : this.mPkg.hashCode());
        result = (result * 13) + (TextUtils.isEmpty(this.mTickerText) ? 0 : this.mTickerText.hashCode());
        result = (result * 37) + ((int) (this.mFlags >> 32));
        return (result * 41) + ((int) (this.mFlags & -1));
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.mNotificationID);
        parcel.writeString(this.mPkg);
        parcel.writeString(this.mTickerText);
        parcel.writeLong(this.mFlags);
    }
}
