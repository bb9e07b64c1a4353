/*
 * Holds one software group's package-resolution outcome, which RubbishScanCallback.oFSoR caches
 * per group id for the rest of a scan.
 */
package pelmelix.deepclean;

/**
 * 路径缓存条目
 */
class PathCacheEntry {
    String path;      // 解析出的软件包名
    String label;     // 软件名称（仅兜底时有值）
    boolean fromCache; // 是否使用规则中的兜底值（解析失败时为true）

    // 所属的扫描回调
    final RubbishScanCallback owner;

    PathCacheEntry(RubbishScanCallback owner) {
        this.owner = owner;
    }
}
