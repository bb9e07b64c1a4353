package pelmelix.common.module.adcheck;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import pelmelix.common.creator.BaseManagerC;

public final class AdcheckManager extends BaseManagerC {
    private NotificationStore notificationStore;

    /**
     * 清除某些类型通知栏信息
     * @param list 类型列表
     * @return 清除结果，list 为 null 时返回 true
     */
    public boolean clear(List list) {
        if (list != null) {
            return this.notificationStore.clear(list);
        }
        return true;
    }

    /**
     * 清除某条通知栏信息
     * @param info 某条通知栏信息
     * @return 清除结果，info 为 null 时返回 true
     */
    public boolean clear(NotificationInfo info) {
        if (info != null) {
            return this.notificationStore.clear(info);
        }
        return true;
    }

    /**
     * 查找所有广告通知栏信息
     * @return 所有的通知栏广告信息
     */
    public ArrayList findAllNotificationInfo() {
        return isUnavailable() ? new ArrayList() : this.notificationStore.findAllNotificationInfo();
    }

    @Override
    public void onCreate(Context context) {
        this.notificationStore = new NotificationStore();
        notificationStore.onCreate(context);
        registerImpl(this.notificationStore);
    }
}
