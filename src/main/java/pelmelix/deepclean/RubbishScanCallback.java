/*
 * Runs one rubbish scan and turns native-engine callbacks into model objects for a
 * RubbishResultListener. startScan pushes the scanner's software keys, roots, keywords and
 * extensions to the engine. It then walks the top level of the default roots itself, finishes the
 * engine scan and clears the per-scan cache. The callbacks gRPDP, oFSoR, oFOR, oFSR and oSND look
 * rules up through RubbishScanner and report through resultSink. The volatile cancelled flag, set
 * by cancel, stops further reports.
 */
package pelmelix.deepclean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import pelmelix.common.tcc.DeepCleanScanner;
import pelmelix.common.tcc.SdcardScannerFactory;
import pelmelix.fg.module.deepclean.APKModel;
import pelmelix.fg.module.deepclean.rubbish.SoftwareCacheDetailModel;
import pelmelix.fg.module.deepclean.rubbish.SystemRubbishModel;

/**
 * 垃圾扫描回调桥接类
 * 实现DeepCleanScanner.IDeepCleanScannerCallback接口，接收底层扫描引擎的回调，
 * 将底层扫描结果转换为上层模型对象并转发
 */
public class RubbishScanCallback implements DeepCleanScanner.IDeepCleanScannerCallback
{
    private final String TAG = "Deepclean";
    /** 底层扫描引擎实例 */
    private DeepCleanScanner deepCleanScanner;
    private ProgressListener progressListener;
    private RubbishScanner scanner;
    private RubbishResultListener resultSink;
    private PathResolver pathResolver;
    /**
     * Volatile so that a write made by cancel on another thread is seen by the scan loop and the
     * callbacks, which check it before reporting.
     */
    private volatile boolean cancelled = false;
    /**
     * Last group found by gRPDP. oFSoR reuses it when the lowercased package equals its id,
     * instead of calling findSoftware.
     */
    private SoftRulePathGroup currentSoftware;

    /**
     * Maps a group id to its PathCacheEntry, so pathResolver runs once per software per scan.
     * startScan clears it when the scan ends.
     */
    private HashMap pendingEntries;
    /**
     * Last percentage computed by scanSdcard, from 0 to 99. oSND reuses it when reporting engine
     * paths.
     */
    private int progress;

    /**
     * Reports the folder with subtype 3 and the localized empty-folder label. This method does not
     * check cancellation; oFSR does so before each call.
     */
    private void addEmptyFolder(File folder)
    {
        if (folder != null)
        {
            SystemRubbishModel model = new SystemRubbishModel();
            model.mFile = folder;
            model.mType = LanStrings.getString("scan_item_empty_folders");
            model.mSubType = 3;
            this.resultSink.onRubbishFound(model);
        }

    }

    /**
     * If the factory gives no engine, deepCleanScanner stays null. startScan then returns at once,
     * and cancel only sets the flag.
     */
    public RubbishScanCallback()
    {
        this.pendingEntries = new HashMap();
        this.deepCleanScanner = SdcardScannerFactory.getDeepCleanScanner();
        if (this.deepCleanScanner != null)
        {
            this.deepCleanScanner.setCallback(this);
        }

    }

    private void ignorePath(String path)
    {
        this.deepCleanScanner.nS(path);
    }

    /**
     * The five arrays are forwarded in the same positions they arrive in, so callers must keep
     * this argument order.
     */
    private void setScanTargets(String[] softwareKeys, String[] rootPaths, String[] mediaExtensions, String[] pathKeywords, String[] fileExtensions)
    {
        this.deepCleanScanner.iN(softwareKeys, rootPaths, mediaExtensions, pathKeywords, fileExtensions);
    }

    /**
     * A rule match is reported and returns true. Otherwise a path ending in .apk, ignoring case,
     * is parsed. Version type 6 is reported as a broken APK with subtype 4 and returns true. Any
     * other parsed APK goes to onApkFound and returns false, and every other file returns false.
     * Nothing is reported once cancelled.
     */
    private boolean checkFile(File file)
    {
        boolean found = true;
        SystemRubbishModel rubbish = this.scanner.matchRubbish(file);
        if (rubbish != null && !this.cancelled)
        {
            this.resultSink.onRubbishFound(rubbish);
        }
        else
        {
            String lowerPath = file.getAbsolutePath().toLowerCase();
            if (lowerPath.endsWith(".apk"))
            {
                APKModel apk = this.scanner.parseApk(file);
                if (apk != null)
                {
                    if (apk.getVersionType() == 6)
                    {
                        SystemRubbishModel brokenApk = new SystemRubbishModel();
                        brokenApk.mType = LanStrings.getString("broken_apk");
                        brokenApk.mSubType = 4;
                        brokenApk.mFile = file;
                        if (!this.cancelled)
                        {
                            this.resultSink.onRubbishFound(brokenApk);
                        }

                        return found;
                    }

                    if (!this.cancelled)
                    {
                        this.resultSink.onApkFound(apk);
                    }

                    return false;
                }
            }

            found = false;
        }

        return found;
    }

    /**
     * Only the direct children of each default root are listed here. Files among them are checked
     * with checkFile, while directories are either skipped or passed to ignorePath. On cancel it
     * calls onScanCancelled and returns without calling onScanFinished.
     */
    private void scanSdcard()
    {
        int scanned = 0;
        if (this.deepCleanScanner != null)
        {
            List rootPaths = PathUtils.getDefaultPaths();
            List files = new ArrayList();
            if (rootPaths != null)
            {
                Iterator rootIterator = rootPaths.iterator();

                while (rootIterator.hasNext())
                {
                    File[] children = (new File((String) rootIterator.next())).listFiles();
                    if (children != null)
                    {
                        files.addAll(Arrays.asList(children));
                    }
                }
            }

            if (files != null)
            {
                int total = files.size();
                this.progress = 0;
                Iterator fileIterator = files.iterator();

                while (fileIterator.hasNext())
                {
                    File file = (File) fileIterator.next();
                    if (this.cancelled)
                    {
                        this.resultSink.onScanCancelled();
                        return;
                    }

                    scanned++;
                    // Example: with 4 entries the values are 25, 50, 75, and then 100 is lowered
                    // to 99, so this loop never reports 100. total is never zero here, because the
                    // loop body runs only when the list has entries.
                    this.progress = (int) (scanned * 100.0F / total);
                    if (this.progress == 100)
                    {
                        --this.progress;
                    }

                    if (this.progressListener != null)
                    {
                        this.progressListener.onProgress(1, this.progress, file.getAbsolutePath());
                    }

                    if (file.isDirectory())
                    {
                        // 根目录下没有对应软件规则的目录不交给底层扫描
                        if (PathMatcher.isInAnyDir(rootPaths, file) && this.scanner.findSoftware(file.getAbsolutePath()) == null)
                        {
                            continue;
                        }

                        this.ignorePath(file.getAbsolutePath());
                    }
                    else
                    {
                        this.checkFile(file);
                    }
                }
            }

            this.resultSink.onScanFinished();
        }

    }

    private void finishScan()
    {
        this.deepCleanScanner.rN();
    }

    private void cancelNativeScan()
    {
        this.deepCleanScanner.nC();
    }

    /**
     * scanSdcard runs on the caller's thread. When the engine is missing, the method returns
     * without any listener call. scanner is dereferenced at once, so setScanner must come first.
     * Clearing pendingEntries at the end makes the next scan resolve packages again.
     */
    public void startScan()
    {
        if (this.deepCleanScanner == null)
        {
            return;
        }

        String[] softwareKeys = this.scanner.getSoftwareKeys();
        String[] pathKeywords = this.scanner.getPathKeywords();
        String[] fileExtensions = this.scanner.getFileExtensions();
        String[] rootPaths = this.scanner.getRootPaths();
        this.setScanTargets(softwareKeys, rootPaths, RubbishScanner.MEDIA_EXTENSIONS, pathKeywords, fileExtensions);
        this.scanSdcard();
        this.finishScan();
        this.pendingEntries.clear();
    }

    /**
     * 查询软件规则，记录为当前软件并返回规则签名字符串
     *
     * @param packageName 软件包名
     * @return 软件规则签名字符串，或null表示无匹配规则
     */
    @Override
    public String gRPDP(String packageName)
    {
        SoftRulePathGroup detail = scanner.findSoftware(packageName);
        if (detail != null)
        {
            // Remembered so that a later oFSoR for the same package can use this group without
            // another lookup.
            currentSoftware = detail;
            return scanner.buildSignature(detail);
        }

        return null;
    }


    @Override
    public String getDetailPaths(String path)
    {
        return null;
    }


    @Override
    public void oFBD(String[] paths)
    {
    }

    /**
     * 其他垃圾回调
     *
     * @param paths 扫描路径列表
     * @param pkg   关联软件包名
     */
    @Override
    public void oFOR(String[] paths, String pkg)
    {
        if (paths != null && !cancelled)
        {
            String packageName = pkg;

            SoftRulePathGroup detail = scanner.findSoftware(packageName);
            if (detail != null)
            {
                SoftwareCacheDetailModel model = scanner.createOtherModel(detail);
                for (String path : paths)
                {
                    File tmp = new File(path);
                    model.mFiles.add(tmp);
                    model.mPaths.add(path);
                    model.mTotalSize += tmp.length();
                }


                // Missing files count 0 bytes because File.length returns 0, so a batch adding up
                // to 0 is not reported. The second argument here is the number of paths, not a
                // rule type.
                if (model != null && model.mTotalSize != 0 && !cancelled)
                {
                    resultSink.onCacheFound(model, paths.length);
                }
            }
        }
    }


    /**
     * Rubbish paths go through the same checkFile logic as the top-level walk, and empty folders
     * are reported after them. A cancel stops at the next path, so the remaining paths go
     * unreported.
     */
    @Override
    public void oFSR(String[] rubbishPaths, String[] emptyFolderPaths)
    {
        if (rubbishPaths != null)
        {
            for (String path : rubbishPaths)
            {
                if (this.cancelled)
                {
                    return;
                }

                this.checkFile(new File(path));
            }
        }

        if (emptyFolderPaths != null)
        {
            int length = emptyFolderPaths.length;

            for (int index = 0; index < length; ++index)
            {
                String path = emptyFolderPaths[index];
                if (this.cancelled)
                {
                    return;
                }

                this.addEmptyFolder(new File(path));
            }
        }

    }

    /**
     * 软件缓存垃圾回调
     * 找到第一个匹配路径的规则项后生成缓存明细模型并转发
     * 残留垃圾由SoftwareCacheDetailModel承载，包含详细文件列表和清理状态
     *
     * @param size     匹配到的文件大小
     * @param path     文件路径
     * @param pkg      关联软件标识
     * @param ruleType 随结果转发给结果监听器的整数值
     */
    @Override
    public void oFSoR(long size, String path, String pkg, int ruleType)
    {
        if (path != null && pkg != null && !this.cancelled)
        {

            SoftRulePathGroup detail;
            // pkg is lowercased because group ids are compared as they are stored. A group that
            // gRPDP already found for this package skips findSoftware.
            if (this.currentSoftware != null && pkg.toLowerCase().equals(this.currentSoftware.id))
            {
                detail = this.currentSoftware;
            }
            else
            {
                detail = this.scanner.findSoftware(pkg);
                if (detail == null)
                {
                    return;
                }
            }

            String resolvedName;
            String resolvedPath;
            boolean isActive;
            // The first hit for a group resolves its packages and caches the result, and later
            // hits reuse it. A null from resolvePath means fallback: the first package name and
            // first app name are used, and isActive is true. buildDetailModel reads that flag as
            // the app being deleted.
            PathCacheEntry entry = (PathCacheEntry) this.pendingEntries.get(detail.id);
            if (entry == null)
            {
                resolvedPath = this.pathResolver.resolvePath(detail.packageNames);
                if (resolvedPath != null)
                {
                    resolvedName = null;
                    isActive = false;
                }
                else
                {
                    resolvedPath = (String) detail.packageNames.get(0);
                    resolvedName = (String) detail.appNames.get(0);
                    isActive = true;
                }

                PathCacheEntry cacheEntry = new PathCacheEntry(this);
                cacheEntry.path = resolvedPath;
                cacheEntry.label = resolvedName;
                cacheEntry.fromCache = isActive;
                this.pendingEntries.put(detail.id, cacheEntry);
            }
            else
            {
                resolvedPath = entry.path;
                resolvedName = entry.label;
                isActive = entry.fromCache;
            }

            String lowerPath = path.toLowerCase();
            Iterator itemIterator = detail.ruleItems.iterator();

            RuleItem item;
            // Only the first rule item with a pattern matching the lowercased path is used. When
            // no item matches, the hit is dropped.
            do
            {
                if (!itemIterator.hasNext())
                {
                    return;
                }

                item = (RuleItem) itemIterator.next();
            }
            while (!PathMatcher.matchesAnyPattern(lowerPath, item.paths));

            // Returns null when the item type is filtered out or the size does not exceed the
            // reference file. ruleType is passed through to the listener unchanged.
            SoftwareCacheDetailModel model = this.scanner.createDetailModel(resolvedName, resolvedPath, path, item, isActive, size);
            if (model != null && !this.cancelled)
            {
                this.resultSink.onCacheFound(model, ruleType);
            }
        }
    }

    /**
     * 扫描进度回调
     *
     * @param path 当前扫描路径
     */
    @Override
    public void oSND(String path)
    {
        if (path != null && progressListener != null)
        {
            // Reuses the last percentage from scanSdcard, so paths reported by the engine do not
            // advance the value.
            progressListener.onProgress(1, progress, (path));
        }

    }

    public void onPause() {}

    /**
     * setScanner, setResultSink and setPathResolver must be called before startScan and before any
     * callback arrives, because none of the three fields is null-checked where used.
     */
    public void setPathResolver(PathResolver resolver)
    {
        this.pathResolver = resolver;
    }

    public void setProgressListener(ProgressListener listener)
    {
        this.progressListener = listener;
    }

    public void setScanner(RubbishScanner rubbishScanner)
    {
        this.scanner = rubbishScanner;
    }

    public void setResultSink(RubbishResultListener listener)
    {
        this.resultSink = listener;
    }

    /**
     * The flag is set before the engine is told, so callbacks arriving in between already see the
     * cancel.
     */
    public void cancel()
    {
        this.cancelled = true;
        if (this.deepCleanScanner != null)
        {
            this.cancelNativeScan();
        }

    }
}
