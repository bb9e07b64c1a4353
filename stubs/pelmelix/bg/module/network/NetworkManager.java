/* Stand-in for the vendor SDK's traffic monitor (pelmelix.bg.module.network): while enabled it reads
 * android.net.TrafficStats each interval on the main thread and books the bytes into each monitor's
 * store, turning the day over (and calling back) when the date changes. */
package pelmelix.bg.module.network;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Time;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pelmelix.bg.creator.BaseManagerB;
import pelmelix.common.module.network.NetworkInfoEntity;

public class NetworkManager extends BaseManagerB {
    private final Map<String, Monitor> monitors = new HashMap<String, Monitor>();
    private Context context;
    private long interval = 1000;
    private boolean enabled;
    private Handler handler;

    private final Runnable tick = new Runnable() {
        public void run() {
            for (Monitor monitor : monitors.values()) {
                monitor.update();
            }
            handler.postDelayed(this, interval);
        }
    };

    @Override
    public void onCreate(Context context) {
        this.context = context;
        registerImpl(this);
    }

    public void setInterval(long ms) {
        interval = ms;
    }

    public void addDefaultMobileMonitor(String key, INetworkInfoDao dao) {
        monitors.put(key, new Monitor(dao, true));
    }

    public void addDefaultWifiMonitor(String key, INetworkInfoDao dao) {
        monitors.put(key, new Monitor(dao, false));
    }

    public Monitor findMonitor(String key) {
        return monitors.get(key);
    }

    public boolean isEnable() {
        return enabled;
    }

    public void setEnable(boolean enable) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.removeCallbacks(tick);
        enabled = enable;
        if (enable) {
            for (Monitor monitor : monitors.values()) {
                monitor.start();
            }
            handler.postDelayed(tick, interval);
        }
    }

    /** Bytes the package has received since boot (all networks). */
    public long getWIFIRxBytes(String packageName) {
        try {
            return TrafficStats.getUidRxBytes(context.getPackageManager().getApplicationInfo(packageName, 0).uid);
        } catch (Exception e) {
            return TrafficStats.UNSUPPORTED;
        }
    }

    static int julianDay(Time time) {
        time.setToNow();
        return Time.getJulianDay(time.toMillis(false), time.gmtoff);
    }

    /** Counts one network's bytes into its store. */
    public static class Monitor {
        private final INetworkInfoDao dao;
        private final boolean mobile;
        private final List<INetworkChangeCallBack> callbacks = new ArrayList<INetworkChangeCallBack>();
        private final Time time = new Time();
        private int day;

        Monitor(INetworkInfoDao dao, boolean mobile) {
            this.dao = dao;
            this.mobile = mobile;
        }

        public void addCallback(INetworkChangeCallBack callback) {
            callbacks.add(callback);
        }

        public void removeCallback(INetworkChangeCallBack callback) {
            callbacks.remove(callback);
        }

        void start() {
            day = julianDay(time);
            NetDataEntity last = new NetDataEntity();
            last.mBytes = read();
            dao.setLastNetDataEntity(last);
        }

        private long read() {
            long mobileBytes = Math.max(0, TrafficStats.getMobileRxBytes()) + Math.max(0, TrafficStats.getMobileTxBytes());
            if (mobile) {
                return mobileBytes;
            }
            return Math.max(0, Math.max(0, TrafficStats.getTotalRxBytes()) + Math.max(0, TrafficStats.getTotalTxBytes()) - mobileBytes);
        }

        void update() {
            int today = julianDay(time);
            if (today != day) {
                day = today;
                if (time.monthDay == dao.getClosingDayForMonth()) {
                    for (INetworkChangeCallBack callback : new ArrayList<INetworkChangeCallBack>(callbacks)) {
                        callback.onClosingDateReached();
                    }
                }
                dao.insert(dao.getTodayNetworkInfoEntity());
                dao.resetToDayNetworkInfoEntity();
                for (INetworkChangeCallBack callback : new ArrayList<INetworkChangeCallBack>(callbacks)) {
                    callback.onDayChanged();
                }
            }
            NetDataEntity last = dao.getLastNetDataEntity();
            long bytes = read();
            // counters restart from zero after a reboot
            long delta = last == null || bytes < last.mBytes ? bytes : bytes - last.mBytes;
            NetDataEntity now = new NetDataEntity();
            now.mBytes = bytes;
            dao.setLastNetDataEntity(now);
            NetworkInfoEntity entity = dao.getTodayNetworkInfoEntity();
            entity.mUsedForDay += delta;
            entity.mTotalForMonth = dao.getTotalForMonth();
            entity.mUsedForMonth = dao.getUsedForMonth();
            entity.mRetialForMonth = entity.mTotalForMonth - entity.mUsedForMonth;
            for (INetworkChangeCallBack callback : new ArrayList<INetworkChangeCallBack>(callbacks)) {
                callback.onNormalChanged(entity);
            }
        }
    }
}
