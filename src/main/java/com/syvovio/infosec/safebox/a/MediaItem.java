/*
 * Plain holder for one media file's listing data: id, thumbnail bitmap, title, full path, size and
 * last-modified time, each set and read through its own accessor.
 */
package com.syvovio.infosec.safebox.a;

import android.graphics.Bitmap;

public class MediaItem {

	/**
	 * Every field keeps its default value, 0 or null, until its setter is called.
	 */
	public MediaItem() {
	}

	/*
	 * id
	 */
	private long id;

	/*
	 * 缩略图
	 */
	private Bitmap thumbnail;

	/*
	 * 标题
	 */
	private String title;

	/*
	 * 文件完整路径
	 */
	private String path;
	
	/**
	 * 文件大小
	 */
	private long size;
	
	/**
	 * 最后一次编辑时间
	 */
	private long lastModified;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Bitmap getThumbnail() {
		return thumbnail;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setPath(String path) {
		this.path = path;
	}


	public String getTitle() {
		return title;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public String getPath() {
		return path;
	}
	
	public long getSize() {
		return size;
	}
	
	public long getLastModified() {
		return lastModified;
	}

}
