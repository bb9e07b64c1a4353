package com.syvovio.infosec.safebox.deepclean;

import java.util.List;

/**
 * One group of the scan result (cache, residual, system or apk) with its total size in bytes.
 */
public class RubbishGroup {

    private static int lastId;

    private final int id;
    private final String name;
    private final Long totalSize;
    private final List<RubbishItem> items;

    public RubbishGroup(String name, Long totalSize, List<RubbishItem> items) {
        this.id = ++lastId;
        this.name = name;
        this.totalSize = totalSize;
        this.items = items;
    }

    /**
     * Unique among the groups made in this process; the adapter keys group states by it.
     */
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getTotalSize() {
        return totalSize;
    }

    public List<RubbishItem> getItems() {
        return items;
    }
}
