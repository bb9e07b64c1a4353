/*
 * Holds the views of one SMS-log row (a checkbox plus name, phone, date and type text) together
 * with the ReadSmsLogActivity it belongs to. The view fields are public and are filled in by
 * whoever builds the row.
 */
package com.syvovio.infosec.safebox.aresengine;

import android.widget.CheckBox;
import android.widget.TextView;

public final class SmsLogViewHolder {
    public CheckBox checkBox;

    /**
     * 联系人姓名
     */
    public TextView nameView;

    /**
     * 联系人电话
     */
    public TextView phoneView;

    /**
     * 短信接受或发送时间
     */
    public TextView dateView;

    /**
     * 短信类型 (收件箱或发件箱)
     */
    public TextView typeView;

    final ReadSmsLogActivity activity;

    public SmsLogViewHolder(ReadSmsLogActivity activity) {
        this.activity = activity;
    }

}
