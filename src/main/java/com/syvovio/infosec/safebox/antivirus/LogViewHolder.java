/*
 * Holds one log row's two TextViews so that recycled rows skip findViewById.
 */
package com.syvovio.infosec.safebox.antivirus;

import android.widget.TextView;

/**
 * 日志列表项的视图持有者
 */
public class LogViewHolder {
    public TextView recordText;
    public TextView logText;
}
