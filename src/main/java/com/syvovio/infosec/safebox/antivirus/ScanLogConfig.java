package com.syvovio.infosec.safebox.antivirus;

import android.os.Environment;

import java.io.File;

public class ScanLogConfig {

	private String folder = "";// 文件夹位置

	private String fileName = "";// 文件名称

	/**
	 * @return the fileName
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * @param fileName
	 *            the fileName to set
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * @return the folder
	 */
	public String getFolder() {
		return folder;
	}

	/**
	 * @param folder
	 *            the folder to set
	 */
	public void setFolder(String folder) {
		this.folder = folder;
	}

	/**
	 * 判断SD卡是否存在，若存在则返回log文件路径，否则返回null
	 */
	public String getLogFilePath() {

		String logPath = null;

		// Returns null when external storage is not mounted; callers must handle that.
		if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {

			logPath = Environment.getExternalStorageDirectory() + "/Syvovio/";
			logPath += "Safebox/";
			// mkdir makes one level only, so "Syvovio/" is created before "Safebox/"; the result
			// ends in "Safebox/scan_Log.txt".
			File logFolder = new File(logPath.substring(0, logPath.length() - "Safebox/".length()));
			if (!logFolder.exists()) {

				logFolder.mkdir();

			}
			File folderSer = new File(logPath);
			if (!folderSer.exists()) {

				folderSer.mkdir();

			}
			logPath += "scan_Log.txt";

		}

		return logPath;

	}

}
