/* Stand-in for the vendor SDK's traffic store interface (pelmelix.bg.module.network), which the app
 * implements and NetworkManager's monitors write into. */
package pelmelix.bg.module.network;

import java.util.ArrayList;
import java.util.Date;

import pelmelix.common.module.network.NetworkInfoEntity;

public interface INetworkInfoDao {
    void clearAll();

    void clearAllHistoryUsed();

    ArrayList getAll();

    int getClosingDayForMonth();

    NetDataEntity getLastNetDataEntity();

    NetworkInfoEntity getSystemTimeChange(Date date);

    NetworkInfoEntity getTodayNetworkInfoEntity();

    long getTotalForMonth();

    long getUsedForMonth();

    void insert(NetworkInfoEntity entity);

    void resetMonthNetworkinfoEntity();

    void resetToDayNetworkInfoEntity();

    void setClosingDayForMonth(int day);

    void setLastNetDataEntity(NetDataEntity entity);

    void setTodayNetworkInfoEntity(NetworkInfoEntity entity);

    void setTotalForMonth(long total);

    void setUsedForMonth(long used);
}
