/*
 * Feeds the scan-log ListView from ScannerLogActivity.records, the list that activity fills from
 * the log file and clears on cleaning. Each row view is inflated once and then recycled, with a
 * LogViewHolder in its tag, and shows a record's folder text above its file-name text.
 */
package com.syvovio.infosec.safebox.antivirus;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

/**
 * 扫描日志适配器
 */
class LogAdapter extends BaseAdapter {
    final ScannerLogActivity activity;

    LogAdapter(final ScannerLogActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        Log.i("getCount", String.valueOf(this.activity.records.size()));
        return this.activity.records.size();
    }

    public Object getItem(final int n) {
        return this.activity.records.get(n);
    }

    public long getItemId(final int n) {
        return n;
    }

    public View getView(final int n, View inflate, final ViewGroup viewGroup) {
        LogViewHolder logViewHolder;
        if (inflate == null) {
            logViewHolder = new LogViewHolder();
            // attachToRoot is false because the ListView adds the returned row itself; the parent
            // is passed only so the row gets the right layout parameters.
            inflate = this.activity.inflater.inflate(R.layout.activity_log_item, viewGroup, false);
            logViewHolder.recordText = (TextView) inflate.findViewById(R.id.log_record);
            logViewHolder.logText = (TextView) inflate.findViewById(R.id.tv_log);
            inflate.setTag(logViewHolder);
        } else {
            logViewHolder = (LogViewHolder) inflate.getTag();
        }
        // A record holds the two logged lines of one scan: the header line goes to recordText and
        // the summary line to logText.
        logViewHolder.recordText.setText(((ScanLogConfig) this.activity.records.get(n)).getFolder());
        logViewHolder.logText.setText(((ScanLogConfig) this.activity.records.get(n)).getFileName());
        return inflate;
    }
}
