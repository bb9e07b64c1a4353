/*
 * Settings row showing a title, a gray description and a separate status text set from code. The
 * XML constructor reads title and desc_off from the app's attribute namespace and resolves
 * "@"-prefixed resource references. setStatus, by contrast, writes its text straight to the status
 * view with no such resolving.
 */
package com.syvovio.infosec.safebox.traffic;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

/**
 * 以双文字显示的条目
 * 其内容为标题+描述以及状态文字
 */
public class DualTextSettingItemView extends RelativeLayout {

    private TextView descView;
    private TextView statusView;
    private TextView titleView;

    private String title;    //标题文字
    private String descOff;
    /**
     * Stored by initView; the methods shown here read resources through getResources() instead.
     */
    Context context;

    //有参的构造函数，xml中生成布局文件时使用的就是这个方法
    public DualTextSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // Only title and desc_off are read; a desc_on attribute, if present, is ignored. Both must
        // be present, since the setters call startsWith on them.
        title = attrs.getAttributeValue("http://schemas.android.com/apk/res/com.syvovio.infosec.safebox", "title");
        descOff = attrs.getAttributeValue("http://schemas.android.com/apk/res/com.syvovio.infosec.safebox", "desc_off");
        setTitle(title);
        setDesc(descOff);
    }

    public DualTextSettingItemView(Context context) {
        super(context);
        initView(context);
    }

    public DualTextSettingItemView(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化布局文件
     * @param context
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.activity_setting_dual_textitemview, this);
        this.context = context;
        descView = (TextView) findViewById(R.id.tv_desc);
        statusView = (TextView) findViewById(R.id.status);
        titleView = (TextView) findViewById(R.id.tv_title);
    }

    /**
     * 设置条目的的描述信息
     * @param desc
     */
    public void setDesc(String desc) {
        // A value such as "@42" resolves to the text of resource 42. The part after "@" must parse
        // as a decimal int, and desc must be non-null.
        if (desc.startsWith("@")) {
            int id = Integer.valueOf(desc.substring(1));
            descView.setText(getResources().getText(id));
        } else {
            descView.setText(desc);
        }
        descView.setTextColor(Color.GRAY);
    }

    /**
     * Set as plain text, so a "@" reference passed here is shown literally.
     */
    public void setStatus(String s) {
        statusView.setText(s);
    }

    public void setTitle(String title) {
        // Same "@" resolution as setDesc, but the title keeps whatever color the layout gives it.
        if (title.startsWith("@")) {
            int id = Integer.valueOf(title.substring(1));
            titleView.setText(getResources().getText(id));
        } else {
            titleView.setText(title);
        }
    }

}
