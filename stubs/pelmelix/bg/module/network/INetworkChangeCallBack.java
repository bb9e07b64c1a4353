/* Stand-in for the vendor SDK's monitor callback (pelmelix.bg.module.network). */
package pelmelix.bg.module.network;

import pelmelix.common.module.network.NetworkInfoEntity;

public interface INetworkChangeCallBack {
    /** The new day is the closing day; called before the finished day goes into the store. */
    void onClosingDateReached();

    /** The finished day went into the store and today's record starts at zero. */
    void onDayChanged();

    void onNormalChanged(NetworkInfoEntity entity);
}
