/*
 * Holds the rule data loaded by init and answers matching questions for RubbishScanCallback. Loose
 * files are tested against the CleanRule list by path keyword, extension and size, and the first
 * matching rule wins. Software cache hits become SoftwareCacheDetailModel objects whose careful
 * flag and status depend on the rule item type and on whether the package resolved. The class also
 * builds signature strings for the engine, flattens rule data into arrays, and parses APKs while
 * tracking version codes to mark duplicates.
 */
package pelmelix.deepclean;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import pelmelix.fg.module.deepclean.APKModel;
import pelmelix.fg.module.deepclean.AppInfo;
import pelmelix.fg.module.deepclean.rubbish.SoftwareCacheDetailModel;
import pelmelix.fg.module.deepclean.rubbish.SystemRubbishModel;

/**
 * 垃圾扫描器
 * 封装基于规则的垃圾文件匹配逻辑，不包含扫描控制流程
 * 由扫描回调调用，负责规则匹配、软件信息查询、APK解析
 */
public class RubbishScanner {
    /** 配置数据，包含软件规则分组和扫描根路径 */
    private ConfigData config;
    /** 垃圾匹配规则列表 */
    private List rules;
    /**
     * 需要额外匹配的文件后缀名
     */
    public static final String[] MEDIA_EXTENSIONS = new String[]{"apk", "avi", "wmv", "flv", "mov", "3gp", "mp4", "mpg", "rmvb", "mp3", "wav", "wma", "mid", "flac", "lrc", "m4a", "krc", "txt", "aac"};
    /**
     * Used only by buildSignature. It is a separate reference from the resolver held by
     * RubbishScanCallback, so both must be set.
     */
    private PathResolver pathResolver;
    /**
     * 记录扫描中找到的APK的版本号，避免重复添加
     */
    private Map apkVersionCodes = new HashMap();
    private boolean initialized = false;



    /**
     * Either bound equal to -1024 is not checked, and both bounds are inclusive. Example: minSize
     * 1024 with maxSize -1024 rejects a 500-byte file and accepts a 2048-byte file. A null file or
     * rule gives false.
     */
    private boolean matchesSize(File file, CleanRule rule)
    {
        boolean matched = false;
        if (file != null && rule != null)
        {
            if (rule.minSize != -1024L && file.length() < rule.minSize)
            {
                matched = false;
            }
            else
            {
                if (rule.maxSize != -1024L && file.length() > rule.maxSize)
                {
                    return false;
                }

                matched = true;
            }
        }

        return matched;
    }

    /**
     * A non-empty includedNames list works as an allow list, and excludedNames is then ignored.
     * Otherwise a non-empty excludedNames works as a deny list, and if both are null or empty the
     * result is false. Example: includedNames [log, tmp] accepts "log" and rejects "txt".
     * Comparison is exact.
     */
    private boolean matchesName(String name, CleanRule rule)
    {
        if (name != null && rule != null)
        {
            if (rule.includedNames != null && rule.includedNames.size() > 0)
            {
                Iterator iterator = rule.includedNames.iterator();

                while (iterator.hasNext())
                {
                    if (((String) iterator.next()).equals(name))
                    {
                        return true;
                    }
                }

                return false;
            }

            if (rule.excludedNames != null && rule.excludedNames.size() > 0)
            {
                Iterator iterator = rule.excludedNames.iterator();

                while (iterator.hasNext())
                {
                    if (((String) iterator.next()).equals(name))
                    {
                        return false;
                    }
                }

                return true;
            }
        }

        return false;
    }


    /**
     * Keeps a list of version codes per package name. The first APK of a package, or a new version
     * code, is recorded and returns false. A repeated version is marked with versionType 12 and
     * returns true. Nothing in this class clears the map, so repeats are also detected across
     * scans by the same scanner.
     */
    private boolean checkDuplicateApk(APKModel model)
    {
        boolean duplicate;
        if (model != null && this.apkVersionCodes != null)
        {
            List versionCodes = (List) this.apkVersionCodes.get(model.getAppInfo().getPackageName());
            if (versionCodes == null)
            {
                ArrayList newCodes = new ArrayList();
                newCodes.add(model.getAppInfo().getVersionCode());
                this.apkVersionCodes.put(model.getAppInfo().getPackageName(), newCodes);
                return false;
            }
            else
            {
                if (versionCodes.indexOf(model.getAppInfo().getVersionCode()) == -1)
                {
                    versionCodes.add(model.getAppInfo().getVersionCode());
                    duplicate = false;
                }
                else
                {
                    model.setVersionType(12);
                    duplicate = true;
                }

                return duplicate;
            }
        }
        else
        {
            duplicate = false;
        }

        return duplicate;
    }

    /**
     * Works on the lowercased absolute path, so keywords must be lowercase to match. The first
     * includedPaths keyword found in the path decides the result by size alone, skipping the name
     * check. Otherwise, a non-null excludedPaths requires the path to contain one of its keywords,
     * while null lets every path through. The extension must then pass matchesName and
     * matchesSize. Example: "/sdcard/App/Cache/x" with the includedPaths keyword "/cache/" is
     * decided by size only.
     */
    private boolean matchesRule(CleanRule rule, File file)
    {
        boolean matched = false;
        if (rule != null && file != null)
        {
            String lowerPath = file.getAbsolutePath().toLowerCase();
            if (rule.includedPaths != null)
            {
                Iterator iterator = rule.includedPaths.iterator();

                while (iterator.hasNext())
                {
                    String keyword = (String) iterator.next();
                    if (keyword != null && lowerPath.contains(keyword))
                    {
                        if (matchesSize(file, rule))
                        {
                            matched = true;
                        }

                        return matched;
                    }
                }
            }

            boolean pathAccepted;
            if (rule.excludedPaths != null)
            {
                pathAccepted = false;
                Iterator iterator = rule.excludedPaths.iterator();

                while (iterator.hasNext())
                {
                    String keyword = (String) iterator.next();
                    if (keyword != null && lowerPath.contains(keyword))
                    {
                        pathAccepted = true;
                        break;
                    }
                }
            }
            else
            {
                pathAccepted = true;
            }

            if (pathAccepted)
            {
                String extension = PathMatcher.getExtension(lowerPath);
                if (extension != null && this.matchesName(extension.toLowerCase(), rule) && this.matchesSize(file, rule))
                {
                    matched = true;
                }
            }
        }

        return matched;
    }


    /**
     * When the app is treated as deleted, only type 3 is careful. When the app is present, type 2
     * is careful and types 3 and 4 produce no model. Careful models start with mStatus 0 and the
     * others with 1.
     */
    private SoftwareCacheDetailModel buildDetailModel(String appName, String pkg, String path, RuleItem item, boolean isAppDeleted, long totalSize)
    {
        boolean careful = false;
        if (isAppDeleted)
        {
            if (item.type == 3)
            {
                careful = true;
            }
        }
        else if (item.type == 2)
        {
            careful = true;
        }
        else if (item.type == 3 || item.type == 4)
        {
            return null;
        }

        SoftwareCacheDetailModel model = new SoftwareCacheDetailModel();
        model.isCarefulDelete = careful;
        model.mFiles = new ArrayList();
        model.mFiles.add(new File(path));
        model.mPaths = new ArrayList();
        model.mPaths.add(path);
        model.mName = item.name;
        model.mPkg = pkg;
        model.mApp = appName;
        model.mTotalSize = totalSize;
        Iterator iterator = item.paths.iterator();

        while (iterator.hasNext())
        {
            String keyPart = (String) iterator.next();
            // Every pattern of the rule item is appended to mKey in order, with no separator.
            model.mKey += keyPart;
        }

        // File.length gives 0 for a missing reference file, so in that case only zero-size hits
        // are dropped. Example: 4096 bytes against a missing reference file keeps the model.
        long referenceSize = (new File(item.referencePath)).length();
        if (model.mTotalSize <= referenceSize)
        {
            model = null;
        }
        else
        {
            model.isAppDeleted = isAppDeleted;
            if (careful)
            {
                model.mStatus = 0;
            }
            else
            {
                model.mStatus = 1;
            }
        }

        return model;
    }

    /**
     * A null item, pkg or path yields null. appName may be null, which is what RubbishScanCallback
     * passes when the package resolved.
     */
    public SoftwareCacheDetailModel createDetailModel(String appName, String pkg, String path, RuleItem item, boolean isAppDeleted, long totalSize)
    {
        return item != null && pkg != null && path != null ? this.buildDetailModel(appName, pkg, path, item, isAppDeleted, totalSize) : null;
    }


    /**
     * Returns an empty non-careful model marked as app-deleted with status 1, and the caller fills
     * mFiles, mPaths and mTotalSize. The first entry of each name list is read, so those lists
     * must be non-empty.
     */
    public SoftwareCacheDetailModel createOtherModel(SoftRulePathGroup group)
    {
        SoftwareCacheDetailModel model = new SoftwareCacheDetailModel();
        model.isCarefulDelete = false;
        model.isAppDeleted = true;
        model.mName = LanStrings.getString("deep_clean_other_rubbish");
        model.mApp = (String) group.appNames.get(0);
        model.mPkg = (String) group.packageNames.get(0);
        model.mFiles = new ArrayList();
        model.mPaths = new ArrayList();
        model.mTotalSize = 0L;
        model.mStatus = 1;
        model.mKey = null;
        return model;
    }


    /**
     * Rules are tried in list order, and the first match supplies mType and the careful flag. A
     * null file, no loaded rules, or no match gives null.
     */
    public SystemRubbishModel matchRubbish(File file)
    {
        SystemRubbishModel result;
        if (file != null && this.rules != null && this.rules.size() != 0)
        {
            Iterator iterator = this.rules.iterator();

            CleanRule rule;
            do
            {
                if (!iterator.hasNext())
                {
                    return null;
                }

                rule = (CleanRule) iterator.next();
            }
            while (!this.matchesRule(rule, file));

            SystemRubbishModel model = new SystemRubbishModel();
            model.mFile = file;
            model.mType = rule.type;
            model.isCarefulDel = rule.carefulDelete;
            result = model;
        }
        else
        {
            result = null;
        }

        return result;
    }


    /**
     * Lookup uses the lowercased key, so map keys must be lowercase. A group missing appNames, id,
     * packageNames or ruleItems counts as absent, so callers can use those fields without null
     * checks.
     */
    public SoftRulePathGroup findSoftware(String key)
    {
        SoftRulePathGroup group;
        if (key != null && this.config != null && this.config.softwareGroups != null)
        {
            group = (SoftRulePathGroup) this.config.softwareGroups.get(key.toLowerCase());
            if (group != null)
            {
                if (group.appNames != null && group.id != null && group.packageNames != null)
                {
                    if (group.ruleItems == null)
                    {
                        group = null;
                    }
                }
                else
                {
                    group = null;
                }
            }
        }
        else
        {
            group = null;
        }

        return group;
    }

    /**
     * Must run before a scan. Until then config and rules are null, the array getters return null
     * and matchRubbish finds nothing.
     */
    public void init(Context context)
    {
        this.config = SoftScanRuleLoader.loadSoftRuleSet(context);
        this.rules = ScanRuleLoader.loadScanRules(context);
        this.initialized = true;
    }

    public void setPathResolver(PathResolver resolver)
    {
        this.pathResolver = resolver;
    }



    public String[] getSoftwareKeys()
    {
        String[] keys;
        if (this.config != null && this.config.softwareGroups != null)
        {
            keys = (String[]) this.config.softwareGroups.keySet().toArray(new String[0]);
        }
        else
        {
            keys = null;
        }

        return keys;
    }
    /**
     * The string starts with "true;" when resolvePath fails and "false;" otherwise, followed by
     * entries each ending in ";". An unresolved package with deep clean disabled yields only "0"
     * plus the group id. Otherwise each pattern gets "1" when the package is unresolved or the
     * type is 1 or 2, and "0" for types 3 and 4 of a resolved package; other types are left out.
     * Example: a resolved group with type 1 "a/cache" and type 3 "a/data" gives
     * "false;1a/cache;0a/data;".
     */
    public String buildSignature(SoftRulePathGroup group)
    {
        String signature;
        if (group == null)
        {
            signature = null;
        }
        else
        {
            boolean unresolved;
            if (this.pathResolver.resolvePath(group.packageNames) == null)
            {
                unresolved = true;
            }
            else
            {
                unresolved = false;
            }

            List entries = new ArrayList();
            if (unresolved && !this.pathResolver.isDeepCleanEnabled())
            {
                entries.add("0" + group.id);
            }
            else
            {
                Iterator itemIterator = group.ruleItems.iterator();

                while (itemIterator.hasNext())
                {
                    RuleItem item = (RuleItem) itemIterator.next();
                    if (unresolved || item.type == 1 || item.type == 2)
                    {
                        Iterator pathIterator = item.paths.iterator();

                        while (pathIterator.hasNext())
                        {
                            entries.add("1" + (String) pathIterator.next());
                        }
                    }
                    else if (item.type == 3 || item.type == 4)
                    {
                        Iterator pathIterator = item.paths.iterator();

                        while (pathIterator.hasNext())
                        {
                            entries.add("0" + (String) pathIterator.next());
                        }
                    }
                }
            }

            StringBuilder builder = new StringBuilder();
            if (unresolved)
            {
                builder.append("true;");
            }
            else
            {
                builder.append("false;");
            }

            Iterator entryIterator = entries.iterator();

            while (entryIterator.hasNext())
            {
                String entry = (String) entryIterator.next();
                builder.append(entry).append(";");
            }

            signature = builder.toString();
        }

        return signature;
    }


    /**
     * Returns null when the file is null or ApkInfoReader gives no info. Version type 6 skips the
     * duplicate check, and checkFile reports such files as broken APKs.
     */
    public APKModel parseApk(File file)
    {
        APKModel result = null;
        if (file != null)
        {
            AppInfo info = ApkInfoReader.readApkInfo(file.getAbsolutePath(), false);
            if (info != null)
            {
                APKModel model = new APKModel();
                model.setApkPath(info.getApkPath());
                model.setAppInfo(info);
                model.setVersionType(info.getVersionType());
                model.setSize(info.getSize());
                if (info.getVersionType() != 6)
                {
                    this.checkDuplicateApk(model);
                }

                result = model;
                // This switch reads the version type after checkDuplicateApk may have set it to
                // 12, so a new duplicate also gets status 1, as do types 2 and 9.
                switch (model.getVersionType())
                {
                    case 2:
                    case 9:
                    case 12:
                        model.setStatus(1);
                        break;
                    default:
                        break;
                }
            }
        }

        return result;
    }


    /**
     * Concatenates the excludedPaths and then the includedPaths of every rule, keeping duplicates.
     * Null rules give null, and rules with no keywords give an empty array.
     */
    public String[] getPathKeywords()
    {
        String[] keywords;
        if (this.rules != null)
        {
            ArrayList list = new ArrayList();
            Iterator ruleIterator = this.rules.iterator();

            while (ruleIterator.hasNext())
            {
                CleanRule rule = (CleanRule) ruleIterator.next();
                if (rule.excludedPaths != null)
                {
                    Iterator iterator = rule.excludedPaths.iterator();

                    while (iterator.hasNext())
                    {
                        String keyword = (String) iterator.next();
                        list.add(keyword);
                    }
                }

                if (rule.includedPaths != null)
                {
                    Iterator iterator = rule.includedPaths.iterator();

                    while (iterator.hasNext())
                    {
                        String keyword = (String) iterator.next();
                        list.add(keyword);
                    }
                }
            }

            keywords = (String[]) list.toArray(new String[0]);
        }
        else
        {
            keywords = null;
        }

        return keywords;
    }

    /**
     * Takes includedNames only from rules that have no excludedPaths, and appends "apk" whenever
     * rules are loaded, so the result then has at least one entry.
     */
    public String[] getFileExtensions()
    {
        String[] extensions;
        if (this.rules != null)
        {
            ArrayList list = new ArrayList();
            Iterator iterator = this.rules.iterator();

            while (iterator.hasNext())
            {
                CleanRule rule = (CleanRule) iterator.next();
                if (rule.excludedPaths == null && rule.includedNames != null)
                {
                    list.addAll(rule.includedNames);
                }
            }

            list.add("apk");
            extensions = (String[]) list.toArray(new String[0]);
        }
        else
        {
            extensions = null;
        }

        return extensions;
    }

    /**
     * Returns null when config or its rootPaths is missing. startScan passes the result straight
     * to the engine.
     */
    public String[] getRootPaths()
    {
        String[] rootPaths;
        if (this.config != null && this.config.rootPaths != null)
        {
            rootPaths = (String[]) this.config.rootPaths.toArray(new String[0]);
        }
        else
        {
            rootPaths = null;
        }

        return rootPaths;
    }
}
