package com.syvovio.infosec.safebox.antileak;

/**
 * 会话界面中的一条短信：内容、显示用的时间和气泡布局 (收到或发出)
 */
public class MessageItem {
	private String body;
	private String date;
	private int layoutId;

	public MessageItem(String body, String date, int layoutId) {
		this.body = body;
		this.date = date;
		this.layoutId = layoutId;
	}

	public String getBody() {
		return body;
	}

	public String getDate() {
		return date;
	}

	public int getLayoutId() {
		return layoutId;
	}
}
