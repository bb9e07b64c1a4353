/*
 * Builds the list of running apps offered for cleanup. It takes every running process from
 * OptimizeManager and turns each into a RunningAppInfo with its icon and label from
 * PackageManager. It drops packages listed in the "WhiteList" shared preferences, drops the app's
 * own package, and finally removes repeated package names.
 */
package com.syvovio.infosec.safebox.deepclean.optimize;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.syvovio.infosec.safebox.R;

import java.util.ArrayList;
import java.util.List;

import pelmelix.common.creator.ManagerCreatorC;
import pelmelix.common.module.optimize.OptimizeManager;
import pelmelix.common.module.optimize.ProcessEntity;

/**
 * @FileName : TaskScanner.java
 * @TODO : 获取系统进程
 */

public class TaskScanner {
	/**
	 * 获取当前系统进程，去掉白名单中的应用
	 * 
	 * @param context
	 * @return
	 */
	public static List scanTasks(Context context) {
		PackageManager pm = context.getPackageManager();
		OptimizeManager om = (OptimizeManager) ManagerCreatorC
				.getManager(OptimizeManager.class);
		List<ProcessEntity> entities = om.getAllRunningProcess(false);

		List<RunningAppInfo> appInfos = new ArrayList<RunningAppInfo>();
		for (ProcessEntity processEntity : entities) {
			RunningAppInfo ai = new RunningAppInfo();
			String packageName = processEntity.mPackageName;
			ai.setPackageName(packageName);
			try {
				// If the package is not found, the package name becomes the label, the launcher
				// icon becomes the icon, and the process priority is stored.
				PackageInfo pi = pm.getPackageInfo(packageName, 0);
				ai.setIcon(pi.applicationInfo.loadIcon(pm));
				ai.setLabel(pi.applicationInfo.loadLabel(pm).toString());
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				ai.setLabel(packageName);
				ai.setIcon(context.getResources().getDrawable(
						R.drawable.ic_launcher));
				ai.setPriority(processEntity.mPriority);
			}
			// Each entry is added first and removed again below if it is excluded; remove(ai)
			// matches by reference because RunningAppInfo does not override equals.
			appInfos.add(ai);
			
			//从白名单中取得信息，把白名单的应用在应用结果中删掉
			SharedPreferences whiteListShared = context.getSharedPreferences(
					"WhiteList", Context.MODE_PRIVATE);
			int listSize = whiteListShared.getInt("Size", 0);
			for (int i = 0; i < listSize; i++) {
				String oneItem = whiteListShared.getString("PackName:" + i, "");
				if (ai.getPackageName().equals(oneItem)) {
					appInfos.remove(ai);
				}
			}
			
			//从列表中将SafeBox的应用排除出
			if(ai.getPackageName().equals("com.syvovio.infosec.safebox")){
				appInfos.remove(ai);
			}
		}
		// Several processes can share one package, so only the first entry for each package name
		// is kept.
		appInfos = removeDuplicates(appInfos);
		return appInfos;
	}

	/**
	 * Compares each entry with every later one, scanning j downward so that removing index j does
	 * not shift entries still to be checked: package names [a, b, a, c, b] become [a, b, c]. The
	 * list is changed in place and returned, and every element must be a RunningAppInfo.
	 */
	public static List removeDuplicates(List tasks) {
		for (int i = 0; i < tasks.size() - 1; i++) {
			for (int j = tasks.size() - 1; j > i; j--) {
				if (((RunningAppInfo) tasks.get(j)).getPackageName().equals(
						((RunningAppInfo) tasks.get(i)).getPackageName())) {
					tasks.remove(j);
				}
			}
		}
		return tasks;
	}
}
