/* Stand-in for the vendor SDK's native storage walker (pelmelix.common.tcc, a .so engine): walks the
 * folders in Java and reports to the callback the files and app folders that its rules match. */
package pelmelix.common.tcc;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pelmelix.deepclean.PathMatcher;

public class DeepCleanScanner {

    public interface IDeepCleanScannerCallback {
        /** The rule signature of an app folder ("true;" or "false;", then "1path;" to clean and
         * "0path;" to skip), or null when the folder is no app's. */
        String gRPDP(String key);

        String getDetailPaths(String path);

        void oFBD(String[] paths);

        /** Files of a removed app's folder that no rule names. */
        void oFOR(String[] paths, String pkg);

        /** Files that a rule may match, and empty folders. */
        void oFSR(String[] rubbishPaths, String[] emptyDirs);

        /** A file or folder of an app that a "1" path names, with its whole size. */
        void oFSoR(long size, String path, String pkg, int ruleType);

        /** The folder being walked. */
        void oSND(String path);
    }

    private IDeepCleanScannerCallback callback;
    private Set<String> softwareKeys = new HashSet<String>();
    private List<String> pathKeywords = new ArrayList<String>();
    private List<String> fileExtensions = new ArrayList<String>();
    private volatile boolean cancelled;

    public void setCallback(IDeepCleanScannerCallback callback) {
        this.callback = callback;
    }

    /** Takes the app folders (lower case), the path keywords and the file extensions to report. */
    public void iN(String[] softwareKeys, String[] rootPaths, String[] mediaExtensions, String[] pathKeywords,
            String[] fileExtensions) {
        cancelled = false;
        if (softwareKeys != null) {
            this.softwareKeys.addAll(Arrays.asList(softwareKeys));
        }
        if (pathKeywords != null) {
            this.pathKeywords.addAll(Arrays.asList(pathKeywords));
        }
        if (fileExtensions != null) {
            this.fileExtensions.addAll(Arrays.asList(fileExtensions));
        }
    }

    /** Walks the folder and all below it. */
    public void nS(String dir) {
        walk(new File(dir));
    }

    public void rN() {
        softwareKeys.clear();
        pathKeywords.clear();
        fileExtensions.clear();
    }

    public void nC() {
        cancelled = true;
    }

    private void walk(File dir) {
        if (cancelled) {
            return;
        }
        String path = dir.getAbsolutePath();
        callback.oSND(path);
        String key = path.toLowerCase();
        String signature = softwareKeys.contains(key) ? callback.gRPDP(key) : null;
        if (signature != null) {
            walkSoftware(dir, key, signature);
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        if (children.length == 0) {
            callback.oFSR(null, new String[] {path});
            return;
        }
        List<String> rubbish = new ArrayList<String>();
        for (File child : children) {
            if (child.isDirectory()) {
                walk(child);
            } else if (isRubbish(child)) {
                rubbish.add(child.getAbsolutePath());
            }
        }
        if (!rubbish.isEmpty() && !cancelled) {
            callback.oFSR(rubbish.toArray(new String[0]), null);
        }
    }

    private boolean isRubbish(File file) {
        String lowerPath = file.getAbsolutePath().toLowerCase();
        String extension = PathMatcher.getExtension(file.getName().toLowerCase());
        if (extension != null && fileExtensions.contains(extension)) {
            return true;
        }
        for (String keyword : pathKeywords) {
            if (keyword != null && lowerPath.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** An app folder: its "1" paths are reported whole, its "0" paths left; in a removed app's
     * folder ("true;") the other files are reported too. */
    private void walkSoftware(File dir, String key, String signature) {
        String[] entries = signature.split(";");
        List<String> clean = new ArrayList<String>();
        List<String> skip = new ArrayList<String>();
        for (int i = 1; i < entries.length; i++) {
            (entries[i].startsWith("1") ? clean : skip).add(entries[i].substring(1));
        }
        List<String> others = "true".equals(entries[0]) ? new ArrayList<String>() : null;
        collect(dir, key, clean, skip, others);
        if (others != null && !others.isEmpty() && !cancelled) {
            callback.oFOR(others.toArray(new String[0]), key);
        }
    }

    private void collect(File file, String key, List<String> clean, List<String> skip, List<String> others) {
        String lowerPath = file.getAbsolutePath().toLowerCase();
        if (cancelled || PathMatcher.matchesAnyPattern(lowerPath, skip)) {
            return;
        }
        if (PathMatcher.matchesAnyPattern(lowerPath, clean)) {
            callback.oFSoR(size(file), file.getAbsolutePath(), key, 0);
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                collect(child, key, clean, skip, others);
            }
        } else if (others != null) {
            others.add(file.getAbsolutePath());
        }
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }
}
