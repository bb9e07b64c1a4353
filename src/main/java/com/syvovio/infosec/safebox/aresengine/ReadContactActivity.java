/*
 * A contact picker. queryContacts reads every contact_id from raw_contacts, skips null and
 * repeated ids, and calls queryPhones for each remaining id. queryPhones pairs the contact's name
 * with each of its phone numbers as {"name", "phone"} maps. initViews sets up ContactAdapter,
 * picks the title from the list_type extra (1, 2 or 3), and attaches the item-click and confirm
 * listeners. Those listeners share selection state through selected and pendingCount.
 */
package com.syvovio.infosec.safebox.aresengine;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReadContactActivity extends Activity {
    /**
     * 判定是加入黑名单还是白名单还是隐私短信
     */
    int listType = 0;

    private ListView listView;

    private Button addButton;
    private TextView titleView;

    /**
     * 适配器提供的列表
     */
    List contacts;

    /**
     * 不大于0时，刷新会清空选中列表
     */
    int pendingCount = 0;

    /**
     * 所有选中联系人名字电话号码
     */
    final List selected = new ArrayList();

    private ContactAdapter adapter;

    /**
     * 查询指定联系人的电话，添加到map中
     *
     * @return 指定联系人的名字，所有的电话
     */
    private List queryPhones(String contactId) {
        List list = new ArrayList();
        List phones = new ArrayList();
        ContentResolver resolver = getContentResolver();
        // 通过contactId查询联系人在data表中的数据及其类型
        Uri uri = Uri.parse("content://com.android.contacts/data");
        // data1 holds the row's value, and mimetype tells whether that value is a name or a phone
        // number.
        Cursor cursor = resolver.query(uri, new String[]{"data1", "mimetype"},
                "contact_id=?", new String[]{contactId}, null);
        // This stays "" if the contact has no name row. Because the maps are built after the loop,
        // a name row read after the phone rows still applies to every number.
        String contactName = "";
        if (cursor.moveToFirst()) {
            String data = "";
            do {
                // 获得数据
                data = "";
                // A null value becomes "", so the replace calls below never run on null.
                if (cursor.getString(0) != null) {
                    data = cursor.getString(0);
                }
                // 获得数据类型
                String mimetype = cursor.getString(1);
                Log.d("ReadContactActivity", "data is " + data + " mimetype is"
                        + mimetype);
                if ("vnd.android.cursor.item/name".equals(mimetype)) {
                    // If several name rows exist, the last one read wins.
                    contactName = data;
                } else if ("vnd.android.cursor.item/phone_v2".equals(mimetype)) {
                    // Spaces and dashes are stripped. Example: "555 123-4567" becomes
                    // "5551234567".
                    data = data.replace(" ", "").replace("-", "");
                    phones.add(data);
                }
            } while (cursor.moveToNext());

            // 添加到map中
            for (int i = 0; i < phones.size(); i++) {
                Map item = new HashMap();
                item.put("name", contactName);
                item.put("phone", phones.get(i));
                list.add(item);
            }
        }
        // If no rows match, the cursor is still closed and an empty list is returned.
        cursor.close();
        return list;
    }

    /**
     * 初始化UI
     */
    private void initViews() {
        // 资源ID
        listView = (ListView) findViewById(R.id.lv_contact);
        addButton = (Button) findViewById(R.id.btn_add);
        titleView = (TextView) findViewById(R.id.title);

        adapter = new ContactAdapter(this);

        listView.setAdapter(adapter);

        contacts = new ArrayList();

        // The list built on the line above is discarded; contacts now refers to the adapter's
        // getSelectedItems list.
        contacts = adapter.getSelectedItems();

        listType = getIntent().getIntExtra("list_type", 0);

        // 添加联系人的时候传进来类型写标题
        if (1 == listType) {
            titleView.setText(R.string.blacklist);
        } else if (2 == listType) {
            titleView.setText(R.string.whitelist);
        } else if (3 == listType) {
            titleView.setText(R.string.privacyuseradd);
        }

        selected.clear();

        refreshList();

        // 点击listview item 时 状态改变
        listView.setOnItemClickListener(new ContactItemClickListener(this));
        // 点击确定按钮，添加信息到数据库
        addButton.setOnClickListener(new ContactConfirmListener(this));
    }

    /**
     * 每次勾选的时候都刷新
     */
    final void refreshList() {
        adapter.notifyDataSetChanged();
        // With pendingCount at its initial 0, the refresh at the end of initViews empties
        // selected.
        if (pendingCount <= 0) {
            selected.clear();
        }
    }

    /**
     * 查询联系人
     *
     * @return 联系人名字电话号码
     */
    final List queryContacts() {
        // result将作为适配器填充数据。
        List result = new ArrayList();
        List map = new ArrayList();
        // add returns false for an id already seen, so a contact spread over several raw contacts
        // has its phones read once.
        Set seenIds = new HashSet();
        Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
        ContentResolver resolver = getContentResolver();
        // 查询到所有的联系人id
        Cursor cursor = resolver.query(uri, new String[]{"contact_id"}, null,
                null, null);

        if (cursor.moveToFirst()) {
            // 查询指定联系人的的电话
            do {
                String contactId = cursor.getString(0);
                // contactId 有为null的
                if (contactId != null && seenIds.add(contactId)) {
                    map = queryPhones(contactId);
                    for (int i = 0; i < map.size(); i++) {
                        result.add(map.get(i));
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_contact);
        initViews();
    }

    public void returnOnClick(View view) {
        finish();
    }
}
