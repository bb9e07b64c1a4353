/*
 * Runnable that saveAsync posts to the worker thread. It keeps only the paths not recorded before
 * and passes them, with the type, to UploadDirDao.saveDirs, even when none are new.
 */
package pelmelix.deepclean;

import java.util.List;

/**
 * 删除文件任务
 */
class DeleteFileTask implements Runnable {
    final DeleteFileSaver saver;

    final List paths;
    final int type;

    DeleteFileTask(DeleteFileSaver saver, List paths, int type) {
        this.saver = saver;
        this.paths = paths;
        this.type = type;
    }

    @Override
    public void run() {
        UploadDirDao.getInstance().saveDirs(saver.filterNewPaths(paths), this.type);
    }
}
