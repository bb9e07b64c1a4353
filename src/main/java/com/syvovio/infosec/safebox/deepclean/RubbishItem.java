package com.syvovio.infosec.safebox.deepclean;

import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.List;

/**
 * One scanned rubbish entry with its name, icon, size and the files deleted when it is cleaned.
 * ClearThread adds its size to one of four totals chosen by type.
 */
public class RubbishItem {


    /**
     * 1 selects the item for cleaning at first.
     */
    private Integer status;
    private String name;
    private Drawable icon;
    /**
     * Only values 1 to 4 add to a total in ClearThread.
     */
    private Integer type;
    private String detail;
    private String path;
    private Long size;
    /**
     * ClearThread deletes these one by one when the item is selected.
     */
    private List<File> files;

    public String getName() {
        return name;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFiles(List<File> files) {
        this.files = files;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Long getSize() {
        return size;
    }

    public Integer getType() {
        return type;
    }

    public List<File> getFiles() {
        return files;
    }

    public Integer getStatus() {
        return status;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
