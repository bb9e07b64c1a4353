/*
 * Records directory paths on a background thread so that a path already in the saved set is not
 * handed to UploadDirDao again. saveAsync posts a DeleteFileTask to a Handler bound to the
 * HandlerThread started in the private constructor. The task calls filterNewPaths, which loads the
 * saved set from UploadDirDao on first use and then grows it in memory. The singleton therefore
 * owns both the worker thread and the set.
 */
package pelmelix.deepclean;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class DeleteFileSaver
{
    private static volatile DeleteFileSaver instance = null;
    private Handler handler;
    private List excludedPaths;
    private HandlerThread worker;
    private HashSet savedPaths;
    private static long retentionMillis = 604800L;

    /*
    双重检查锁定单例模式
    */
    public static DeleteFileSaver getInstance()
    {
        if (instance == null)
        {
            synchronized (DeleteFileSaver.class)
            {
                if (instance == null)
                {
                    instance = new DeleteFileSaver();
                }
            }
        }

        return instance;
    }

    /**
     * Returns at once. The list is only referenced by the posted task and is read later on the
     * worker thread, so callers should not change it after this call.
     */
    public void saveAsync(List paths, int type)
    {
        this.handler.post(new DeleteFileTask(this, paths, type));
    }

    private DeleteFileSaver()
    {
        this.excludedPaths = PathUtils.getDefaultPaths();
        this.worker = SimCardHolder.getInstance().createHandlerThread("DeleteFileSaver");
        this.worker.start();
        this.handler = new Handler(this.worker.getLooper());
    }

    /**
     * When reached through saveAsync, this runs on the worker looper, so posted calls touch
     * savedPaths one after another. Each path is compared in its resolveAgainst form and added
     * right away, so a list like [a, a] yields [a]. Null or empty input, or a null load result,
     * gives an empty list, and a null load is tried again on the next call.
     */
    final List filterNewPaths(List paths)
    {
        List newPaths = new ArrayList();
        if (paths != null && !paths.isEmpty())
        {
            if (this.savedPaths == null)
            {
                this.savedPaths = UploadDirDao.getInstance().loadPaths();
            }

            if (this.savedPaths != null)
            {
                Iterator iterator = paths.iterator();

                while (iterator.hasNext())
                {
                    String path = (String) iterator.next();
                    path = PathUtils.resolveAgainst(path, this.excludedPaths);
                    if (!this.savedPaths.contains(path))
                    {
                        newPaths.add(path);
                        this.savedPaths.add(path);
                    }
                }
            }
        }

        return newPaths;
    }

}
