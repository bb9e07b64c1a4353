/*
 * Settings row that shows a title, a gray description and a switch, and swaps between an on and an
 * off description to match the switch. The XML constructor reads title, desc_on and desc_off from
 * the app's own attribute namespace and starts with the off description. setChecked then picks the
 * text that matches the new state.
 */
package com.syvovio.infosec.safebox.traffic;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

/**
 * 以双文字显示的条目
 */
public class DualCheckboxSettingItemView extends RelativeLayout {

    private TextView descView;
    private Switch checkBox;
    private TextView titleView;

    private String title;	//标题文字
    private String descOn;
    private String descOff;

    //有参的构造函数，xml中生成布局文件时使用的就是这个方法
    public DualCheckboxSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);

        // Values come back raw: plain text as written, or, for a resource reference, "@" followed
        // by the decimal resource id, which setTitle and setDesc resolve. title and desc_off must
        // be present, since the setters call startsWith on the value.
        title = attrs.getAttributeValue("http://schemas.android.com/apk/res/com.syvovio.infosec.safebox", "title");
        descOn = attrs.getAttributeValue("http://schemas.android.com/apk/res/com.syvovio.infosec.safebox", "desc_on");
        descOff = attrs.getAttributeValue("http://schemas.android.com/apk/res/com.syvovio.infosec.safebox", "desc_off");

        setTitle(title);
        setDesc(descOff);
    }

    public DualCheckboxSettingItemView(Context context) {
        super(context);
        initView(context);
    }

    public DualCheckboxSettingItemView(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * 初始化布局文件
     * @param context
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.activity_setting_dual_checkbox_itemview, this);
        descView = (TextView) findViewById(R.id.tv_desc);
        checkBox = (Switch) findViewById(R.id.cb_status);
        titleView = (TextView) findViewById(R.id.tv_title);
    }

    /**
     * Updates the description before the switch. descOn and descOff are set only by the
     * two-argument constructor.
     */
    public void setChecked(boolean status){
        if (status) {
            setDesc(descOn);
        } else {
            setDesc(descOff);
        }
        checkBox.setChecked(status);
    }

    /**
     * 设置条目的的描述信息
     * @param desc
     */
    public void setDesc(String desc) {
        // For example, "@42" is parsed to id 42 and the text of that resource is shown, while any
        // other string is shown as written. The part after "@" must be a decimal integer, or
        // Integer.valueOf throws NumberFormatException.
        if (desc.startsWith("@")) {
            int id = Integer.valueOf(desc.substring(1));
            descView.setText(getResources().getText(id));
        } else {
            descView.setText(desc);
        }
        // The color is reset to gray on every call, whichever branch set the text.
        descView.setTextColor(Color.GRAY);
    }

    public void setTitle(String title) {
        if (title.startsWith("@")) {
            int id = Integer.valueOf(title.substring(1));
            titleView.setText(getResources().getText(id));
        } else {
            titleView.setText(title);
        }
    }
}
