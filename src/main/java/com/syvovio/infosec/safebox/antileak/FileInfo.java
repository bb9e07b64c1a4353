/*
 * Plain holder for one file's title, path, MIME type, thumbnail, size and extra text. It offers
 * getters and setters and does no checking.
 */
package com.syvovio.infosec.safebox.antileak;

/**
 * 
 * 文件信息对象
 *
 */
public class FileInfo
{
    /** 文件标题 **/
    private String title;

    /** 文件路径 **/
    private String path;

    /** 媒体类型 **/
    private String mimeType;

    /** 缩略图 **/
    private String thumbnail;

    /** 文件大小 **/
    private Long size;

    /** 其他参数 **/
    private String extra;

    /** 无参构造 **/
    public FileInfo()
    {

    }

    /** 带参构造 **/
    public FileInfo(String mimeType, String thumbnail, String extra)
    {
        // This constructor leaves title, path and size null until their setters run.
        this.mimeType = mimeType;
        this.thumbnail = thumbnail;
        this.extra = extra;
    }

    /** 标题 **/
    public String getTitle()
    {
        // Null until setTitle is called, including after the three-argument constructor.
        return title;
    }

    public void setSize(Long size)
    {
        this.size = size;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public Long getSize()
    {
        // size is a boxed Long and is null until setSize runs, so unboxing it unchecked would
        // throw.
        return size;
    }

    /** 文件路径 **/
    public String getPath()
    {
        // No check is made that the path exists or is well formed.
        return path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    /** 文件类型 **/
    public String getMimeType()
    {
        return mimeType;
    }

    public void setMimeType(String mimeType)
    {
        this.mimeType = mimeType;
    }

    /** 缩略图 **/
    public String getThumbnail()
    {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail)
    {
        this.thumbnail = thumbnail;
    }

    /** 其他参数 **/
    public String getExtra()
    {
        return extra;
    }

    public void setExtra(String extra)
    {
        this.extra = extra;
    }

}
