/* Stand-in for the vendor SDK's virus-scan engine (pelmelix.fg.module.qscanner): rates installed
 * packages and apk files on storage by the virus list in use, on the caller's thread. */
package pelmelix.fg.module.qscanner;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pelmelix.common.module.qscanner.QScanResultEntity;
import pelmelix.common.module.update.UpdateConfig;
import pelmelix.fg.creator.BaseManagerF;

public final class QScannerManagerV2 extends BaseManagerF {
    private static final int SCAN_INSTALLED = 1;
    private static final int SCAN_APKS = 2;
    private static final int SCAN_SELECTED = 3;
    /** Error codes: a cloud scan without a network; no readable virus list. */
    private static final int ERROR_NO_NETWORK = 1;
    private static final int ERROR_NO_VIRUS_LIST = 2;

    private Context context;
    private volatile boolean canceled;

    @Override
    public void onCreate(Context context) {
        this.context = context;
        registerImpl(this);
    }

    public void scanInstalledPackages(QScanListenerV2 listener, boolean cloud) {
        scan(SCAN_INSTALLED, context.getPackageManager().getInstalledPackages(0), listener, cloud);
    }

    /** Scans the named packages that are installed. */
    public void scanSelectedPackages(List<String> packageNames, QScanListenerV2 listener, boolean cloud) {
        List<PackageInfo> packages = new ArrayList<PackageInfo>();
        for (String name : packageNames) {
            try {
                packages.add(context.getPackageManager().getPackageInfo(name, 0));
            } catch (PackageManager.NameNotFoundException e) {
                // removed again before the scan: nothing to rate
            }
        }
        scan(SCAN_SELECTED, packages, listener, cloud);
    }

    /**
     * Scans the apk files on external storage; a file that is no package shows its file name and,
     * having no package name to look up in the virus list, is rated safe.
     */
    public void scanUninstalledApks(QScanListenerV2 listener, boolean cloud) {
        List<File> files = new ArrayList<File>();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            findApks(Environment.getExternalStorageDirectory(), files);
        }
        List<PackageInfo> packages = new ArrayList<PackageInfo>();
        for (File file : files) {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
            if (info == null) {
                info = new PackageInfo();
                info.applicationInfo = new ApplicationInfo();
                info.applicationInfo.nonLocalizedLabel = file.getName();
            }
            info.applicationInfo.sourceDir = file.getPath();
            info.applicationInfo.publicSourceDir = file.getPath();
            packages.add(info);
        }
        scan(SCAN_APKS, packages, listener, cloud);
    }

    /** Stops the scan that runs now; it reports onScanCanceled. */
    public void cancelScan() {
        canceled = true;
    }

    /** Nothing is held between scans: each scan reads the virus list in use. */
    public void freeScanner() {
    }

    private static void findApks(File dir, List<File> found) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                findApks(file, found);
            } else if (file.getName().toLowerCase().endsWith(".apk")) {
                found.add(file);
            }
        }
    }

    private void scan(int scanType, List<PackageInfo> packages, QScanListenerV2 listener, boolean cloud) {
        canceled = false;
        listener.onScanStarted(scanType);
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (cloud && (network == null || !network.isConnected())) {
            listener.onScanError(scanType, ERROR_NO_NETWORK);
            return;
        }
        Map<String, String[]> virusList;
        try {
            virusList = loadVirusList();
        } catch (IOException e) {
            listener.onScanError(scanType, ERROR_NO_VIRUS_LIST);
            return;
        }
        PackageManager packageManager = context.getPackageManager();
        List<QScanResultEntity> threats = new ArrayList<QScanResultEntity>();
        for (int i = 0; i < packages.size(); i++) {
            if (canceled) {
                listener.onScanCanceled(scanType);
                return;
            }
            PackageInfo info = packages.get(i);
            QScanResultEntity result = new QScanResultEntity();
            result.packageName = info.packageName;
            result.softName = info.applicationInfo.loadLabel(packageManager).toString();
            result.path = info.applicationInfo.sourceDir;
            result.type = 1;
            String[] threat = virusList.get(info.packageName);
            if (threat != null) {
                result.type = Integer.parseInt(threat[0]);
                result.discription = threat[1];
                threats.add(result);
            }
            listener.onScanProgress(scanType, (i + 1) * 100 / packages.size(), result);
        }
        listener.onScanFinished(scanType, threats);
    }

    /** Package name to {threat type, description}, from the lines "name TAB type TAB description". */
    private Map<String, String[]> loadVirusList() throws IOException {
        Map<String, String[]> list = new HashMap<String, String[]>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                UpdateConfig.openDataFile(context, UpdateConfig.VIRUS_LIST_NAME), "UTF-8"));
        try {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String[] fields = line.split("\t");
                if (fields.length == 3 && !line.startsWith("#")) {
                    list.put(fields[0], new String[] {fields[1], fields[2]});
                }
            }
        } finally {
            reader.close();
        }
        return list;
    }
}
