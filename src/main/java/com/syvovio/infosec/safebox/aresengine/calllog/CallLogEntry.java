package com.syvovio.infosec.safebox.aresengine.calllog;

/**
 * One row of a picker: a call of the call log (id, number, name, type, time), or one SMS sender
 * with its message count and the date and text of its latest message.
 */
public class CallLogEntry {
    private int id;
    private String number;
    private String name;
    private int type;
    private String time;
    private int count;
    private long date;
    private String content;

    public void setId(int id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
