/*
 * Describes one anti-theft command: the sender's number, its task type, and whether it came
 * through a web server, identified by mWebServerUlkey, plus a bound number and an mSimPlot value.
 * It travels between components as a Parcelable, and the key -1 is what tells a local command from
 * a web-server one when a parceled copy is read back. The class also gathers the command strings,
 * prefixes and two separate numbering schemes, TYPE_* and EM_ATC_CMD_*, used with it, and an
 * observer interface through which callers supply server numbers, the bound and helper numbers, a
 * password and a debug flag.
 */
package pelmelix.common.module.antitheft;

import android.os.Parcel;
import android.os.Parcelable;

public final class AntitheftCommand implements Parcelable {
    public static final String APPEND_FIX_FROM_WEB_SERVER_NUMBER = "[examplecorp]";
    public static final String CMD_DELETE_DATA = "#qqdeleteall#";
    public static final String CMD_FIND_PASSWORD = "#qqpin#";
    public static final String CMD_GET_LOCATE = "#qqlocate#";
    public static final String CMD_LOCK_PHONE = "#qqlock#";
    public static final short EM_ATC_CMD_MIN = (short) 0;
    public static final short EM_ATC_CMD_QQChangeSIM = (short) 5;
    public static final short EM_ATC_CMD_QQDeleteAll = (short) 1;
    public static final short EM_ATC_CMD_QQDeletePart = (short) 6;
    public static final short EM_ATC_CMD_QQLocate = (short) 3;
    public static final short EM_ATC_CMD_QQLock = (short) 2;
    public static final short EM_ATC_CMD_QQPhoneNum = (short) 7;
    public static final short EM_ATC_CMD_QQRing = (short) 4;
    public static final String KAntiStealRemoteKey = "ANTI_STEAL_REMOTE_KEY";
    public static final String PRE_FIX_FROM_WEB_SERVER_NUMBER = "QSAT#";
    public static final String PRE_FIX_FROM_WEB_SERVER_NUMBER_TEST = "TQSAT#";
    /**
     * Non-negative TYPE_* codes name tasks and every value from 0 to 8 is taken, while -1 and -2
     * mark no command and an unknown command.
     */
    public static final int TYPE_ALERT_RING = 8;
    public static final int TYPE_DELETE_DATA = 0;
    public static final int TYPE_FIND_PASSWORD = 3;
    public static final int TYPE_GET_LOCATE = 2;
    public static final int TYPE_GET_LOCATE_TO_FORE = 7;
    public static final int TYPE_LOCK_PHONE = 1;
    public static final int TYPE_NO_COMMAND = -1;
    public static final int TYPE_REPORT_SIM_CHANGE = 6;
    public static final int TYPE_UNKNOWN_COMMAND = -2;
    public static final int TYPE_WRONG_HELPER_NUMBER = 5;
    public static final int TYPE_WRONG_PASSWORD = 4;
    public static Creator CREATOR;
    public String mBindQQNum;
    public boolean mIsFromWebServer;
    public String mRemotePhoneNum;
    public int mSimPlot;
    public int mTaskType;
    public long mWebServerUlkey;

    public interface IAntitheftCommandObserver {
        String[] getAllWebServerNumber();

        String getBindQQNum();

        String getHelperNumber();

        String[] getMainChinaMobileWebServerNumber();

        String[] getMainChinaTelecomWebServerNumber();

        String[] getMainChinaUnicomWebServerNumber();

        String getPassword(boolean encrypted);

        boolean isDebugModel();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static {
        CREATOR = new Creator() {
            public AntitheftCommand[] newCommandArray(int i) {
                return new AntitheftCommand[i];
            }

            @Override
            public AntitheftCommand createFromParcel(Parcel source) {
                return AntitheftCommand.createFromParcel(source);
            }

            @Override
            public Object[] newArray(int size) {
                return newCommandArray(size);
            }
        };
    }

    public AntitheftCommand(String remotePhoneNumber, int taskType) {
        this.mRemotePhoneNum = "";
        this.mSimPlot = 0;
        this.mRemotePhoneNum = remotePhoneNumber;
        this.mTaskType = taskType;
        this.mIsFromWebServer = false;
        // -1 is the marker for a command not from a web server, and createFromParcel relies on it.
        this.mWebServerUlkey = -1;
        this.mBindQQNum = "";
    }

    public AntitheftCommand(String remotePhoneNumber, int taskType, long webServerUlKey) {
        this.mRemotePhoneNum = "";
        this.mSimPlot = 0;
        this.mRemotePhoneNum = remotePhoneNumber;
        this.mTaskType = taskType;
        // If webServerUlKey is -1, a parceled copy comes back with mIsFromWebServer false, because
        // only the key is written.
        this.mIsFromWebServer = true;
        this.mWebServerUlkey = webServerUlKey;
        this.mBindQQNum = "";
    }

    @Override
    public boolean equals(Object o) {
        // Equality rests only on the web-server key and the remote number, so two commands that
        // differ only in task type, bound number or mSimPlot are equal.
        if (o != null && (o instanceof AntitheftCommand) && this.mWebServerUlkey == ((AntitheftCommand) o).mWebServerUlkey && this.mRemotePhoneNum.equals(((AntitheftCommand) o).mRemotePhoneNum)) {
            return true;
        }
        return false;
    }

    public static AntitheftCommand createFromParcel(Parcel source) {
        AntitheftCommand antitheftCommand;
        String remotePhoneNumber = source.readString();
        int taskType = source.readInt();
        long webServerUlKey = source.readLong();
        // mIsFromWebServer is not in the parcel and is rebuilt from the key, so -1 picks the local
        // constructor; fields are read in writeToParcel's order: number, type, key, bound number,
        // mSimPlot.
        if (webServerUlKey != -1) {
            antitheftCommand = new AntitheftCommand(remotePhoneNumber, taskType, webServerUlKey);
            antitheftCommand.mIsFromWebServer = true;
        } else {
            antitheftCommand = new AntitheftCommand(remotePhoneNumber, taskType);
            antitheftCommand.mIsFromWebServer = false;
        }
        antitheftCommand.mBindQQNum = source.readString();
        antitheftCommand.mSimPlot = source.readInt();
        return antitheftCommand;
    }

    public static byte[] getKey() {
        // Casts each char of the key name to a byte, keeping only its low 8 bits, so the array is
        // as long as the string.
        byte[] bytes = new byte[KAntiStealRemoteKey.length()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) KAntiStealRemoteKey.charAt(i);
        }
        return bytes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the reads in createFromParcel.
        dest.writeString(this.mRemotePhoneNum);
        dest.writeInt(this.mTaskType);
        dest.writeLong(this.mWebServerUlkey);
        dest.writeString(this.mBindQQNum);
        dest.writeInt(this.mSimPlot);
    }
}
