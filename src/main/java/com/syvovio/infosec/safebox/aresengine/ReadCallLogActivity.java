/*
 * A picker for call-log entries. The list_type extra chooses a title: the blacklist, whitelist or
 * privacy-add string for 1, 2 or 3. initViews wires the confirm and item-click listeners, then
 * starts an asynchronous call-log query through CallLogQueryHandler. updateList, given the
 * results, builds a CallLogAdapter, installs it and refreshes. The listeners share selection state
 * through the package-private fields selected and pendingCount.
 */
package com.syvovio.infosec.safebox.aresengine;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

import java.util.ArrayList;
import java.util.List;

public class ReadCallLogActivity extends Activity {

    /**
     * 判定是加入黑名单还是白名单还是隐私短信
     */
    int listType = 0;

    private ListView listView;

    private Button addButton;
    private TextView titleView;
    private AsyncQueryHandler queryHandler;

    /**
     * 适配器提供的列表
     */
    List adapterItems = new ArrayList();

    /**
     * 适配器
     */
    private CallLogAdapter adapter;

    /**
     * 从数据库查询到的所有的通话记录
     */
    List callLogs;

    /**
     * 不大于0时，刷新会清空选中列表
     */
    int pendingCount = 0;

    /**
     * 所有选中的记录
     */
    List selected = new ArrayList();

    /**
     * 初始化控件，查询Calllog
     */
    private void initViews() {
        // 资源ID
        listView = (ListView) findViewById(R.id.lv_call);
        addButton = (Button) findViewById(R.id.btn_add);
        titleView = (TextView) findViewById(R.id.title);
        // Cleared before the query starts, so a new screen never begins with leftover selections.
        selected.clear();

        // 获得传递过来的值
        listType = getIntent().getIntExtra("list_type", 0);

        // Any other value, including the default 0, leaves the layout's title unchanged.
        if (1 == listType) {
            titleView.setText(R.string.blacklist);
        } else if (2 == listType) {
            titleView.setText(R.string.whitelist);
        } else if (3 == listType) {
            titleView.setText(R.string.privacyuseradd);
        }

        // 点击确定按钮，添加信息到数据库
        addButton.setOnClickListener(new ReadCallLogConfirmListener(this));

        // 点击listview item 时 状态改变
        listView.setOnItemClickListener(new CallLogItemClickListener(this));

        // 异步查询来回电
        queryHandler = new CallLogQueryHandler(this, getContentResolver());

        // 查询电话记录
        queryCallLog();

    }

    /**
     * 更新数据
     */
    final void updateList(List callLogs) {
        adapter = new CallLogAdapter(this, this, callLogs);
        listView.setAdapter(adapter);
        // After this, adapterItems refers to whatever getSelectedItems returns, not the initial
        // empty list.
        adapterItems = adapter.getSelectedItems();
        refreshList();
    }

    /**
     * 执行异步查询
     */
    private void queryCallLog() {
        Uri uri = CallLog.Calls.CONTENT_URI;
        String[] projection = new String[]{CallLog.Calls.DATE,
                CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.CACHED_NAME, CallLog.Calls._ID,};
        // No selection is given, so every call-log row is read, with only the five projected
        // columns. Results arrive asynchronously, so the list stays empty until updateList runs.
        queryHandler.startQuery(0, null, uri, projection, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
    }

    /**
     * 每次勾选的时候都刷新
     */
    final void refreshList() {
        adapter.notifyDataSetChanged();

        // With the initial pendingCount of 0, every refresh empties selected, including the first
        // refresh after updateList.
        if (pendingCount <= 0) {
            selected.clear();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_calllog);
        initViews();
    }

    public void returnOnClick(View view) {
        finish();
    }


}
