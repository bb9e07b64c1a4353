/*
 * Static helpers for paths and file copying under external storage. copyFile validates the source
 * and makes sure the destination folder exists. It uses joinPath, stripExtension and getExtension
 * to pick a destination name that does not collide. It then streams the bytes across, optionally
 * XOR-transforming each one with a fixed key. It reports success as the destination path and any
 * failure as null.
 */
package com.syvovio.infosec.safebox.a;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    /**
     * Computed once when the class loads, from the external storage root at that moment.
     */
    public static final String encryptionDir = getExternalStorageDir()
            + "/SafeBox/EncryptionFile/";
    private static byte xorKey = 3;

    /**
     * 获得外部存储路径
     */
    public static String getExternalStorageDir() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Cuts at the last dot anywhere in the string, so "photo.jpg" gives "photo"; with no dot the
     * input comes back unchanged.
     */
    public static String stripExtension(String path) {
        String strippedPath = path;
        int pos = path.lastIndexOf('.');
        if (pos != -1) {
            strippedPath = path.substring(0, pos);
        }
        return strippedPath;
    }

    /**
     * Adds a separator only when path1 does not already end with one, so "dir/" and "dir" both
     * join to "dir/name".
     */
    public static String joinPath(String path1, String path2) {
        if (path1.endsWith(File.separator)) {
            return path1 + path2;
        } else {
            return path1 + File.separator + path2;
        }
    }

    /**
     * 复制文件(单文件加密)，返回目标路径，失败时返回 null
     */
    public static String copyFile(String srcPath, String destDir,
                                  boolean isEncrypt) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        File srcFile = new File(srcPath);
        // Missing sources and directories are rejected before any stream is opened.
        if (!srcFile.exists() || srcFile.isDirectory()) {
            Log.v("FileUtil", "copyFile: file not exist or is directory, "
                    + srcPath);
            return null;
        }
        Log.d("Tt", "dest = " + destDir + "file.name = " + srcFile.getName());
        try {
            fis = new FileInputStream(srcFile);
            File destDirFile = new File(destDir);
            // An existing folder is used as is; otherwise mkdirs must succeed, or the method falls
            // through to return null.
            if (destDirFile.exists() || destDirFile.mkdirs()) {
                String destPath = joinPath(destDir, srcFile.getName());
                Log.d("Tt", "destPath = " + destPath);
                File dstFile = new File(destPath);
                // Name clashes get a numeric suffix before the extension: if "a.jpg" exists,
                // "a_1.jpg" is tried, then "a_2.jpg", until a free name is found.
                int i = 1;
                while (dstFile.exists()) {
                    destPath = joinPath(destDir,
                            stripExtension(srcFile.getName()) + "_" + i + "."
                                    + getExtension(srcFile.getName()));
                    dstFile = new File(destPath);
                    i++;
                }
                // If createNewFile reports false, nothing is written and the method returns null.
                if (dstFile.createNewFile()) {
                    fos = new FileOutputStream(dstFile);
                    int len = 0;
                    int BUFSIZE = 1024 * 100;
                    byte[] buf = new byte[BUFSIZE];
                    // Only the first len bytes of each read are written, so a short final block
                    // copies exactly the remaining data.
                    while ((len = fis.read(buf, 0, BUFSIZE)) != -1) {
                        // XOR with the same key is its own inverse, so copying a transformed file
                        // again with isEncrypt true restores the original bytes.
                        if (isEncrypt) {
                            int length = buf.length;
                            for (int idx = 0; idx < length; idx++) {
                                buf[idx] = (byte) (buf[idx] ^ xorKey);
                            }
                        }
                        fos.write(buf, 0, len);
                    }
                    return destPath;
                }
            }
        } catch (FileNotFoundException e) {
            Log.e("FileUtil", "copyFile: file not found, " + srcPath);
            e.printStackTrace();
        } catch (IOException e1) {
            Log.e("FileUtil", "copyFile: " + e1.toString());
        } finally {
            // Both streams are closed here on every path, including the successful return inside
            // the try.
            try {
                if (fis != null)
                    fis.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取文件扩展名(不含点)，没有扩展名时返回空字符串
     */
    public static String getExtension(String path) {
        String extension = "";
        int idx = path.lastIndexOf('.');
        if (idx != -1) {
            extension = path.substring(idx + 1, path.length());
        }
        return extension;
    }
}
