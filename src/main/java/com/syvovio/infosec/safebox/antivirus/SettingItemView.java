/*
 * Builds a settings row from a title, an on/off description and a CheckBox, all inflated from one
 * layout. The two-argument constructor, used when the view comes from XML, reads title, desc_on
 * and desc_off from the app's attribute namespace. setChecked then keeps the CheckBox and the
 * matching description in step.
 */
package com.syvovio.infosec.safebox.antivirus;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

/**
 * 设置项视图
 */
public class SettingItemView extends RelativeLayout {
	private TextView titleText;
	private TextView descText;
	private CheckBox checkBox;
	private String title;
	private String onDesc;
	private String offDesc;
	
	public SettingItemView(Context context) {
		super(context);
		initView(context);
	}

	public SettingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		// Only this constructor fills title, onDesc and offDesc; after the other two constructors
		// they stay null.
		title = attrs.getAttributeValue("http://schemas.android.com/apk/res/com.syvovio.infosec.safebox", "title");
		onDesc = attrs.getAttributeValue("http://schemas.android.com/apk/res/com.syvovio.infosec.safebox", "desc_on");
		offDesc = attrs.getAttributeValue("http://schemas.android.com/apk/res/com.syvovio.infosec.safebox", "desc_off");
		
		setTitle(title);
		// The row starts with the off description; ScannerSettingActivity then calls setChecked
		// with the stored value.
		setDesc(offDesc);
	}

	public SettingItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context) {
		inflate(context, R.layout.activity_setting_itemview, this);
		descText = (TextView) findViewById(R.id.tv_desc);
		checkBox = (CheckBox) findViewById(R.id.cb_status);
		titleText = (TextView) findViewById(R.id.tv_title);
	}

	/**
	 * 依据CheckBox状态判断是否选中
	 */
	public boolean isChecked() {
		return checkBox.isChecked();
	}

	/**
	 * 设置是否选中
	 */
	public void setChecked(boolean isChecked) {
		if (isChecked) {
			setDesc(onDesc);
		} else {
			setDesc(offDesc);
		}
		checkBox.setChecked(isChecked);
	}

	/**
	 * 设置开关辅助文字
	 */
	public void setDesc(String desc) {
		// An attribute that refers to a resource comes back from getAttributeValue as '@' plus the
		// numeric id, which is parsed and looked up. Text after '@' that is not an integer throws
		// NumberFormatException.
		if (desc.startsWith("@")) {
			int resId = Integer.valueOf(desc.substring(1));
			descText.setText(getResources().getText(resId));
		} else {
			descText.setText(desc);
		}
		descText.setTextColor(Color.GRAY);
	}

	/**
	 * 设置开关标题
	 */
	public void setTitle(String title) {
		if (title.startsWith("@")) {
			int resId = Integer.valueOf(title.substring(1));
			titleText.setText(getResources().getText(resId));
		} else {
			titleText.setText(title);
		}
	}
}
