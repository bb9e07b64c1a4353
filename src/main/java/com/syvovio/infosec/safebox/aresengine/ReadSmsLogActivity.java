/*
 * A picker for SMS-log entries. initViews installs an SmsLogAdapter, loads SMS rows through
 * SmsLogProvider straight into it, sets the title from the list_type extra (1, 2 or 3), and
 * attaches the confirm and item-click listeners. Those listeners share selection through selected
 * and pendingCount.
 */
package com.syvovio.infosec.safebox.aresengine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

import java.util.ArrayList;
import java.util.List;

public class ReadSmsLogActivity extends Activity {
    /**
     * 判定是加入黑名单还是白名单还是隐私短信
     */
    int listType = 0;

    private ListView listView;

    private Button addButton;
    private TextView titleView;

    /**
     * 适配器要显示的数据的list，这里的selected和adapter中的selected应该是同一个对象。
     */
    List adapterItems;

    /**
     * 短信记录的查询
     */
    private SmsLogProvider provider;

    /**
     * 不大于0时，刷新会清空选中列表
     */
    int pendingCount = 0;

    /**
     * 所有选中短信名字电话号码
     */
    List selected = new ArrayList();

    private SmsLogAdapter adapter;

    /**
     * 初始化控件，查询短信
     */
    private void initViews() {
        // 资源ID
        listView = (ListView) findViewById(R.id.lv_sms);
        addButton = (Button) findViewById(R.id.btn_add);
        titleView = (TextView) findViewById(R.id.title);

        adapter = new SmsLogAdapter(this, this);
        listView.setAdapter(adapter);
        adapterItems = new ArrayList();
        // The list made on the line above is replaced, so adapterItems refers to the adapter's
        // getSelected list.
        adapterItems = adapter.getSelected();
        provider = new SmsLogProvider(this);
        // SMS rows are read synchronously here on the calling thread, unlike the call-log picker's
        // asynchronous query.
        List sms = provider.toSmsList(provider.querySms(0));
        adapter.setData(sms);

        listType = getIntent().getIntExtra("list_type", 0);

        if (1 == listType) {
            titleView.setText(R.string.blacklist);
        } else if (2 == listType) {
            titleView.setText(R.string.whitelist);
        } else if (3 == listType) {
            titleView.setText(R.string.privacyuseradd);
        }

        // Emptied before the first refresh so the screen opens with nothing selected.
        selected.clear();
        refreshList();
        // 点击确定按钮，添加信息到数据库
        addButton.setOnClickListener(new SmsLogConfirmListener(this));
        // 点击listview item 时 状态改变
        listView.setOnItemClickListener(new SmsLogItemClickListener(this));
    }

    /**
     * 每次勾选的时候都刷新
     */
    final void refreshList() {
        adapter.notifyDataSetChanged();

        // A pendingCount of 0 or less, such as the initial 0, empties selected on each refresh.
        if (pendingCount <= 0) {
            selected.clear();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_smslog);
        initViews();
    }

    public void returnOnClick(View view) {
        finish();
    }

}
