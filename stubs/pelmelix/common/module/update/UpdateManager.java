/* Stand-in for the vendor SDK's data update (pelmelix.common.module.update): there is no update
 * server, so the system property pelmelix.update.source names a folder on this machine that holds
 * newer data files; UpdateConfig.openDataFile then finds the installed copy. */
package pelmelix.common.module.update;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import pelmelix.common.creator.BaseManagerC;

public final class UpdateManager extends BaseManagerC {
    public static final String SOURCE_PROPERTY = "pelmelix.update.source";
    /** Event codes: the update source can't be had; a file could not be installed. */
    public static final int EVENT_NO_SOURCE = 1;
    public static final int EVENT_INSTALL_FAILED = 2;

    private Context context;

    @Override
    public void onCreate(Context context) {
        this.context = context;
        registerImpl(this);
    }

    /** Compares the source's virus list with the one in use; flags name the virus data, the only data served. */
    public synchronized void check(long flags, ICheckListener listener) {
        listener.onCheckStarted();
        String folder = System.getProperty(SOURCE_PROPERTY);
        File source = new File(String.valueOf(folder), UpdateConfig.VIRUS_LIST_NAME);
        int newVersion;
        int version;
        try {
            if (folder == null) {
                throw new FileNotFoundException(SOURCE_PROPERTY + " is not set");
            }
            newVersion = versionOf(new FileInputStream(source));
            version = versionOf(UpdateConfig.openDataFile(context, UpdateConfig.VIRUS_LIST_NAME));
        } catch (IOException e) {
            listener.onCheckEvent(EVENT_NO_SOURCE);
            return;
        }
        CheckResult result = null;
        if (newVersion > version) {
            result = new CheckResult();
            result.mUpdateInfoList = new ArrayList();
            result.mUpdateInfoList.add(new UpdateInfo(UpdateConfig.VIRUS_LIST_NAME, source));
        }
        listener.onCheckFinished(result);
    }

    /** Installs each file into the app's files: copied beside it, then renamed over the old one. */
    public synchronized void update(List updateInfoList, IUpdateListener listener) {
        listener.onUpdateStarted();
        for (int i = 0; i < updateInfoList.size(); i++) {
            UpdateInfo info = (UpdateInfo) updateInfoList.get(i);
            File part = new File(context.getFilesDir(), info.fileName + ".part");
            try {
                copy(info.source, part);
                if (!part.renameTo(new File(context.getFilesDir(), info.fileName))) {
                    throw new IOException("cannot install " + info.fileName);
                }
            } catch (IOException e) {
                part.delete();
                listener.onUpdateEvent(info, EVENT_INSTALL_FAILED);
                continue;
            }
            listener.onProgressChanged(info, (i + 1) * 100 / updateInfoList.size());
        }
        listener.onUpdateFinished();
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /** The number on the data file's "version N" line; 0 without one. */
    private static int versionOf(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.startsWith("version ")) {
                    return Integer.parseInt(line.substring(8).trim());
                }
            }
            return 0;
        } finally {
            reader.close();
        }
    }
}
