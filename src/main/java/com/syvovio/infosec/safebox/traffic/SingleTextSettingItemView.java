/*
 * Setting row that inflates a title TextView and a status TextView into this RelativeLayout;
 * setTitle and setStatus update them.
 */
package com.syvovio.infosec.safebox.traffic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

public class SingleTextSettingItemView extends RelativeLayout {

	private String title;
	private String descOff;
	private TextView titleView;
	private TextView statusView;
	Context context;

	public SingleTextSettingItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);

	}

	public SingleTextSettingItemView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Only this constructor reads XML attributes: title and desc_off from the app's resource
	 * namespace. A title attribute is required here, because setTitle calls startsWith on it.
	 */
	public SingleTextSettingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		
		String namespace = "http://schemas.android.com/apk/res/com.syvovio.infosec.safebox";
		title = attrs.getAttributeValue(namespace, "title");
		descOff = attrs.getAttributeValue(namespace, "desc_off");

		setTitle(title);

	}

	private void initView(Context context) {
		View.inflate(context, R.layout.activity_setting_single_textitemview,
				this);

		this.context = context;
		statusView = (TextView) findViewById(R.id.status);
		titleView = (TextView) findViewById(R.id.tv_title);

	}

	public void setStatus(String s) {
		statusView.setText(s);
	}
	
	public void setTitle(String s) {
		if (s.startsWith("@")) {
			// "@<资源ID>" 形式的标题
			int resId = Integer.valueOf(s.substring(1));

			titleView.setText(getResources().getText(resId));
		} else {
			titleView.setText(s);
		}

	}
}
