package com.syvovio.infosec.safebox.a;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

/**
 * 从系统媒体库中查询各类文件 (音频、视频、图片、文档、安装包)
 */
public class MediaQuery {

    private static final String[] DOC_SUFFIXES = { "txt", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf" };

    private static final String[] COLUMNS = { MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED };

    private Context context;

    public MediaQuery(Context context) {
        this.context = context;
    }

    public Uri getContentUri(MediaType type) {
        switch (type) {
        case Audio:
            return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        case Video:
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        case Picture:
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        default:
            return MediaStore.Files.getContentUri("external");
        }
    }

    /**
     * 文档和安装包按扩展名从文件表中筛选，其余类型取整张表
     */
    public String getSelection(MediaType type) {
        String[] suffixes;
        if (type == MediaType.Doc) {
            suffixes = DOC_SUFFIXES;
        } else if (type == MediaType.Apk) {
            suffixes = new String[] { "apk" };
        } else {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String suffix : suffixes) {
            sb.append(sb.length() == 0 ? "" : " OR ").append(MediaStore.MediaColumns.DATA)
                    .append(" LIKE '%.").append(suffix).append("'");
        }
        return sb.toString();
    }

    /**
     * 行的顺序与 getContentUri/getSelection 不排序的查询一致 (缩略图按位置取)
     */
    private ArrayList query(MediaType type) {
        ArrayList items = new ArrayList();
        Cursor cursor = context.getContentResolver().query(getContentUri(type), COLUMNS,
                getSelection(type), null, null);
        if (cursor == null) {
            return items;
        }
        while (cursor.moveToNext()) {
            MediaItem item = new MediaItem();
            item.setId(cursor.getLong(0));
            item.setPath(cursor.getString(1));
            item.setTitle(new File(cursor.getString(1)).getName());
            item.setSize(cursor.getLong(2));
            item.setLastModified(cursor.getLong(3));
            items.add(item);
        }
        cursor.close();
        return items;
    }

    public ArrayList getAudioFiles() {
        return query(MediaType.Audio);
    }

    public ArrayList getVideoFiles() {
        return query(MediaType.Video);
    }

    public ArrayList getPictureFiles() {
        return query(MediaType.Picture);
    }

    public ArrayList getDocFiles() {
        return query(MediaType.Doc);
    }

    public ArrayList queryApks() {
        return query(MediaType.Apk);
    }
}
