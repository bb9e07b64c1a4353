/*
 * Lists running app processes and stops packages to reclaim memory. getAllRunningProcess builds
 * one entry per package per process and grades each by its oom_adj value or by the process
 * importance. It also refreshes a shared snapshot of running services under serviceLock.
 * getRunningProcessList wraps those entries, drops or annotates system packages, optionally adds
 * PSS and private dirty sizes, and then folds entries of the same package together. killTasks
 * filters that list and hands package names to killPackageList, which tries a script provider
 * first and otherwise falls back to a shell command, a root command, or stopping the package's
 * services and restarting it.
 */
package pelmelix.common.module.optimize;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ServiceInfo;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import pelmelix.common.TMServiceFactory;
import pelmelix.common.creator.BaseManagerC;
import pelmelix.common.creator.ManagerCreatorC;
import pelmelix.common.module.software.AppEntity;
import pelmelix.common.module.software.SoftwareManager;
import pelmelix.common.utils.ScriptHelper;
import pelmelix.common.utils.AndroidVersion;

import pelmelix.deepclean.ScriptProvider;
import pelmelix.deepclean.FileUtil;
import pelmelix.deepclean.ErrorReporter;

public final class OptimizeManager extends BaseManagerC {
	/**
	 * Runs a kill command with the caller's own root shell.
	 */
	public interface RunRootCmd {
		void OnRunRootCmd(String cmd);
	}


	/**
	 * Level boundaries used when the kernel's adj list is missing or malformed;
	 * getAllRunningProcess grades by oom_adj through findLevelIndex only when the kernel list
	 * equals these exact six values.
	 */
	private static int[] DEFAULT_ADJ_LEVELS = new int[] {
			0, 1, 2, 4, 9, 15
	};
	private ActivityManager mActivityManager;
	private IAutoBootHelper autoBootHelper;
	private ICpuHelper cpuHelper;
	private Context mContext;
	private IMemoryHelper memoryHelper;
	private PackageManager mPackageManager;
	private SoftwareManager softwareManager;
	/**
	 * Maps a service's component to its ServiceInfo, so stopPackageServices queries PackageManager
	 * once per component; nothing in this class removes entries.
	 */
	private HashMap serviceInfoCache;
	/**
	 * Snapshot of up to 100 running services taken by getAllRunningProcess. It stays null until
	 * that method runs, and until then stopPackageServices stops nothing.
	 */
	private List runningServices;
	/**
	 * Empty array used as the monitor for runningServices and serviceInfoCache.
	 */
	private byte[] serviceLock;

	OptimizeManager() {
		serviceInfoCache = new HashMap();
		serviceLock = new byte[0];
	}

	/**
	 * Returns the index of the first boundary that is at least i. If i exceeds every boundary it
	 * returns the last index, and for a null array it returns 0 (an empty array yields -1). With
	 * {0,1,2,4,9,15}: i=5 gives 4 because 5<=9, i=0 gives 0, and i=20 gives 5.
	 */
	private int findLevelIndex(int i, int[] is) {
		int k;

		if (is != null) {
			k = 0;

			while (true) {
				if (k >= is.length)
					return is.length - 1;

				if (i <= is[k])
					return k;

				++k;
			}
		} else {
			return 0;
		}
	}

	/**
	 * Stops one package according to SDK level and returns true whenever it doesn't throw; below
	 * SDK 5 it does nothing. From SDK 8 the command goes to runRootCmd if one is given, else runs
	 * directly under the system UID, else through a root shell when root is held or allowed, else
	 * falls back to stopping services and calling restartPackage. SDK 5 to 7 use that fallback
	 * outright.
	 */
	private boolean restartPackageByCmd(String packageName, boolean hasRoot,
			boolean allowRoot, OptimizeManager.RunRootCmd runRootCmd)
			throws NameNotFoundException {
		int sdkVersion;
		boolean bSDKVersion;

		sdkVersion = AndroidVersion.getSdkVersion();
		// The result is unused; the call throws NameNotFoundException for an unknown package, so
		// nothing is run for it.
		this.mPackageManager.getPackageInfo(packageName, 0);

		// Both branches set true, so bSDKVersion amounts to sdkVersion >= 5.
		if (sdkVersion >= 5 && sdkVersion <= 7)
			bSDKVersion = true;
		else {
			if (sdkVersion >= 8)
				bSDKVersion = true;
			else
				bSDKVersion = false;
		}

		if (bSDKVersion) {
			String cmdtext;
			if (sdkVersion >= 8) {
				cmdtext = "service call activity 79 s16 " + packageName;
				if (runRootCmd == null) {
					if (ScriptHelper.isSystemUid())
						ScriptHelper.runScript(-1, cmdtext);
					else {
						if (hasRoot || allowRoot) {
							ScriptHelper.acquireRootAndRunScript(-1, null,
									cmdtext);
						} else {
							// Services are stopped first, using the snapshot from
							// getAllRunningProcess, and then the system is asked to restart the
							// package.
							stopPackageServices(packageName);
							mActivityManager.restartPackage(packageName);
						}
					}
				} else
					runRootCmd.OnRunRootCmd(cmdtext);

			} else if (sdkVersion >= 5 && sdkVersion <= 7) {
				stopPackageServices(packageName);
				mActivityManager.restartPackage(packageName);
			}
		}

		return true;
	}

	/**
	 * True only for a non-null array of the same length that matches DEFAULT_ADJ_LEVELS element by
	 * element. For example, {0,1,2,4,9,15} matches, while {0,1,2,4,7,15} fails at index 4.
	 */
	private boolean isDefaultAdjLevels(int[] is) {
		boolean bFlag = false;
		if (is != null && is.length == DEFAULT_ADJ_LEVELS.length) {
			int k = 0;

			while (true) {
				if (k == DEFAULT_ADJ_LEVELS.length) {
					bFlag = true;
					break;
				}

				if (is[k] != DEFAULT_ADJ_LEVELS[k])
					break;

				k++;
			}
		}

		return bFlag;
	}

	/**
	 * Looks up the package through the system info service; an unknown package counts as not a
	 * system package.
	 */
	private boolean isSystemPackage(String packageStr) {
		boolean bFlag;
		AppEntity appEntity = TMServiceFactory.getSystemInfoService().getAppInfo(
				packageStr, 1);
		if (appEntity == null)
			bFlag = false;
		else
			bFlag = appEntity.isSystemApp();

		return bFlag;
	}

	/**
	 * Stops the running services of one package, as listed in the last runningServices snapshot. A
	 * failed ServiceInfo lookup is not cached, so it is retried on the next call.
	 */
	private void stopPackageServices(String packageStr) {
		// synchronized lock

		synchronized (this.serviceLock) {
			if (this.runningServices != null) {
				Iterator iterator = this.runningServices.iterator();
				do {
					if (!iterator.hasNext())
						break;

					ActivityManager.RunningServiceInfo serviceInfo = (ActivityManager.RunningServiceInfo) iterator
							.next();
					if (!serviceInfo.service.getPackageName().equals(
							packageStr))
						continue;

					ServiceInfo info = (ServiceInfo) this.serviceInfoCache
							.get(serviceInfo.service);
					if (info == null) {
						try {
							info = this.mPackageManager.getServiceInfo(
									serviceInfo.service, 0);
						} catch (NameNotFoundException e) {
							e.printStackTrace();
						} catch (RuntimeException e) {
							ErrorReporter.report(e);
						}

						if (info != null)
							this.serviceInfoCache.put(serviceInfo.service, info);
					}

					// Only services that are exported and declare no permission are stopped. Any
					// other service, or one whose info could not be read, is left running.
					if (info == null || info.permission != null
							|| info.exported != true)
						continue;

					Intent stopServiceIntent = new Intent();
					stopServiceIntent.setComponent(serviceInfo.service);
					// A failure to stop one service is ignored, so the remaining services are
					// still tried.
					try {
						this.mContext.stopService(stopServiceIntent);
					} catch (Exception localException) {
					}
				} while (true);
			}
		}

	}

	/**
	 * Converts an importance code to a group from 0 to 5: 500 gives 5, 400 gives 4, 300 gives 3,
	 * 130 gives 2, 200 gives 1, and any other value gives 0. getAllRunningProcess uses it instead
	 * of findLevelIndex when the kernel adj list differs from the defaults.
	 */
	private int importanceToLevel(int importance) {
		int i = 0;
		switch (importance) {
		default:
			break;
		case 500:
			i = 5;
			break;
		case 400:
			i = 4;
			break;
		case 300:
			i = 3;
			break;
		case 130:
			i = 2;
			break;
		case 200:
			i = 1;
			break;
		}
		return i;
	}

	/**
	 * Reads the first line of the process's oom_adj file as an integer. Returns -15 when the file
	 * can't be read, the line is empty or missing, or the text is not a number.
	 */
	private int readOomAdj(int pid) {
		int oomAdj;
		FileInputStream FiletInput;
		DataInputStream dataInput;

		FiletInput = null;
		dataInput = null;
		oomAdj = -15;

		try {
			FiletInput = new FileInputStream("/proc/" + pid + "/oom_adj");
			dataInput = new DataInputStream(FiletInput);
			String oom = dataInput.readLine();
			if (oom != null && !oom.equals("")) {
				try {
					oomAdj = Integer.valueOf(oom).intValue();
				} catch (NumberFormatException NumExcept) {
					NumExcept.printStackTrace();
				}
			}
		} catch (IOException err1) {
			err1.printStackTrace();
		} finally {
			if (dataInput != null) {
				try {
					dataInput.close();
				} catch (IOException ioerr2) {
					ioerr2.printStackTrace();
				}
			}
			if (FiletInput != null) {
				try {
					FiletInput.close();
				} catch (IOException ioerr2) {
					ioerr2.printStackTrace();
				}
			}
		}
		return oomAdj;
	}

	/**
	 * Reads the low-memory killer's adj list from sysfs. The text must split into exactly six
	 * tokens on single commas or whitespace characters, or the defaults are returned. For example,
	 * '0,1,2,4,9,15' gives those six values, but '0, 1, 2, 4, 9, 15' splits into eleven tokens,
	 * with empty ones between each comma and space, and so falls back. A token that won't parse
	 * becomes 15.
	 */
	private int[] readLowMemoryAdjs() {
		int k;
		String adjStr;
		String[] adjStrList;
		int[] adjArray;

		k = 0;
		adjArray = null;
		adjStr = FileUtil
				.readFile("/sys/module/lowmemorykiller/parameters/adj");
		if (adjStr != null) {
			adjStrList = adjStr.trim().split("[,\\s]");
			if (adjStrList != null && adjStrList.length == 6) {
				adjArray = new int[6];
				for (; k < 6; k++) {
					try {
						adjArray[k] = Integer.parseInt(adjStrList[k]);
					} catch (NumberFormatException err) {
						adjArray[k] = 15;
						err.printStackTrace();
					}
				}
				return adjArray;
			} else {
				// Same values as DEFAULT_ADJ_LEVELS, but in a fresh array.
				return new int[] { 0, 1, 2, 4, 9, 15 };
			}
		} else {
			return new int[] { 0, 1, 2, 4, 9, 15 };
		}
	}

	/**
	 * Wraps each ProcessEntity in a new RunningProcessEntity, keeping the order, so later steps
	 * can attach memory sizes and a shared user id.
	 */
	private ArrayList wrapProcessEntities(ArrayList ProcessList) {
		ArrayList RunProcessList = new ArrayList();
		for (Iterator it = ProcessList.iterator(); it.hasNext();) {
			ProcessEntity ProcessListEntity = (ProcessEntity) it.next();
			RunningProcessEntity RunProcessEntity = new RunningProcessEntity();
			RunProcessEntity.mProcessEntity = ProcessListEntity;
			RunProcessList.add(RunProcessEntity);
		}
		return RunProcessList;
	}

	/**
	 * Fills mPss and mUss, in kB as Debug.MemoryInfo reports them, from one batched
	 * getProcessMemoryInfo call whose results line up index by index with the pid array. Several
	 * entries can share a pid, and each of them gets that process's full sizes. If the result
	 * count differs from the pid count, nothing is filled.
	 */
	private void fillMemoryInfo(List processList) {
		if (processList != null && !processList.isEmpty()) {
			int[] pids = new int[processList.size()];
			int i = 0;
			while (i < pids.length) {
				pids[i] = ((RunningProcessEntity) processList.get(i)).mProcessEntity
						.mPid;
				++i;
			}

			android.os.Debug.MemoryInfo[] result = this.mActivityManager
					.getProcessMemoryInfo(pids);
			if (result != null && result.length == pids.length) {
				i = 0;
				while (i < result.length) {
					int pssValue = result[i].getTotalPss();
					int ussValue = result[i].getTotalPrivateDirty();
					RunningProcessEntity entity = (RunningProcessEntity) processList
							.get(i);
					long pssParam;

					// Zero or negative sizes are stored as 0.
					if (pssValue > 0)
						pssParam = (long) pssValue;
					else {
						pssParam = 0;
					}

					entity.mPss = pssParam;
					entity = (RunningProcessEntity) processList.get(i);

					long ussDirty;
					if (ussValue > 0)
						ussDirty = (long) ussValue;
					else {
						ussDirty = 0;
					}

					entity.mUss = ussDirty;
					++i;
				}
			}

		}

	}

	/**
	 * Folds entries of the same package into the first such entry. For each entry, the entries
	 * before it are scanned; at the first one with an equal package name, the later entry's sizes
	 * are added there and the later entry is removed. For example, [A pss 10, B pss 4, A pss 5]
	 * becomes [A pss 15, B pss 4]. Entries with a null package name are kept as they are.
	 */
	private void mergeSameProcesses(List processList) {
		if (processList != null && processList.size() >= 2) {
			for (Iterator outItr = processList.iterator(); outItr.hasNext();) {
				boolean bMerge = false;
				RunningProcessEntity outEntity = (RunningProcessEntity) outItr
						.next();
				for (Iterator inItr = processList.iterator(); inItr.hasNext();) {
					RunningProcessEntity inEntity = (RunningProcessEntity) inItr
							.next();
					// Stopping at the entry itself limits the scan to earlier entries, so the
					// first entry of each package is the one that survives.
					if (inEntity == outEntity) {
						bMerge = false;
						break;
					}
					if (inEntity == null)
						continue;
					if (outEntity == null)
						continue;
					if (inEntity.mProcessEntity.mPackageName == null)
						continue;
					if (outEntity.mProcessEntity.mPackageName == null)
						continue;
					if (outEntity.mProcessEntity.mPackageName
							.compareTo(inEntity.mProcessEntity.mPackageName) != 0)
						continue;
					// Merge item
					bMerge = true;
					inEntity.mPss = inEntity.mPss + outEntity.mPss;
					inEntity.mUss = inEntity.mUss + outEntity.mUss;
					break;
				}
				// Removal goes through the outer iterator after the inner scan has ended, so the
				// list isn't changed under a live inner iterator.
				if (bMerge)
					outItr.remove();
			}

		}
	}

	/**
	 * Works like restartPackageByCmd but appends a kill -9 of each extras string to the SDK 8
	 * command, joined with && so each step runs only if the one before succeeded. For example,
	 * package p with extras [12, 34] gives 'service call activity 79 s16 p && kill -9 12 && kill
	 * -9 34'. It takes no runRootCmd, the non-root fallback ignores the extras, and it returns
	 * true whenever it doesn't throw.
	 */
	public boolean killPackageWithExtras(String packageName, List extrasList,
			boolean hasRoot, boolean allowRoot) throws NameNotFoundException {
		int sdkVersion;
		boolean bSDKVersion;

		sdkVersion = AndroidVersion.getSdkVersion();
		this.mPackageManager.getPackageInfo(packageName, 0);
		if (sdkVersion >= 5 && sdkVersion <= 7)
			bSDKVersion = true;
		else {
			if (sdkVersion >= 8)
				bSDKVersion = true;
			else
				bSDKVersion = false;
		}

		if (bSDKVersion) {
			if (sdkVersion >= 8) {
				StringBuilder cmdBuilder = new StringBuilder();

				cmdBuilder.append("service call activity 79 s16 "
						+ packageName);
				if (extrasList != null) {
					Iterator it = extrasList.iterator();
					while (it.hasNext()) {
						String extralstr = (String) it.next();
						cmdBuilder.append(" && kill -9 " + extralstr);
					}
				}
				if (ScriptHelper.isSystemUid())
					ScriptHelper.runScript(-1, cmdBuilder.toString());
				else {
					if (hasRoot || allowRoot)
						ScriptHelper.acquireRootAndRunScript(-1, null,
								cmdBuilder.toString());
					else {
						stopPackageServices(packageName);
						mActivityManager.restartPackage(packageName);
					}
				}
			} else if (sdkVersion >= 5 && sdkVersion <= 7) {
				stopPackageServices(packageName);
				mActivityManager.restartPackage(packageName);
			}
		}

		return true;
	}

	/**
	 * Stops one package through the script provider when one exists and returns its result.
	 * Otherwise, when no runRootCmd is given and root is allowed, root is requested once up front
	 * and allowRoot is cleared. This way restartPackageByCmd uses a root shell only if that
	 * request succeeded, and doesn't ask for root again.
	 */
	public boolean killPackage(String packageStr, boolean hasRoot,
			boolean allowRoot, OptimizeManager.RunRootCmd runRootCmd)
			throws NameNotFoundException {
		ScriptProvider shellTran;
		boolean result;

		shellTran = ScriptHelper.provider();
		if (shellTran != null) {
			result = shellTran.forceStopPackage(packageStr);
		} else {
			if (runRootCmd == null && allowRoot) {
				hasRoot = ScriptHelper.acquireRoot() == 0;
				allowRoot = false;
			}

			result = this.restartPackageByCmd(packageStr, hasRoot, allowRoot,
					runRootCmd);
		}

		return result;
	}

	/**
	 * Stops every listed package except this app's own. With a script provider, packages are
	 * force-stopped in order until one fails. If one fails, if the list is empty, or if there is
	 * no provider, every package in the list goes through restartPackageByCmd, including any
	 * already stopped. Returns true unless a NameNotFoundException from one package aborts the
	 * rest.
	 */
	public boolean killPackageList(List packageList, boolean hasRoot,
			boolean allowRoot, OptimizeManager.RunRootCmd runRootCmd)
			throws NameNotFoundException {
		boolean passAllowRoot = false;
		// Works on a copy, so the caller's list is unchanged; remove drops only the first
		// occurrence of this app's name.
		List<String> pkgList = new ArrayList<String>(packageList);
		String curPkgName;

		curPkgName = this.mContext.getPackageName();
		pkgList.remove(curPkgName);
		boolean bResult;
		
		
		ScriptProvider shellTran = ScriptHelper.provider();
		if (shellTran != null) {
			Iterator pkgItr = pkgList.iterator();
			bResult = false;
			do {
				if (!pkgItr.hasNext()) {
					break;
				}

				bResult = shellTran.forceStopPackage((String) pkgItr.next());
			} while (bResult);

		} else {
			bResult = false;
		}

		if (!bResult) {
			Iterator pkgItr;
			String packageName;
			boolean bBitFlag;

			bBitFlag = false;

			// Root is requested at most once for the whole list. When a runRootCmd is given, none
			// is requested here, because restartPackageByCmd then hands SDK 8 commands to
			// runRootCmd.
			if (hasRoot)
				bBitFlag = true;
			else {
				if (runRootCmd == null)
				{
					if (allowRoot && ScriptHelper.acquireRoot() == 0) {
						bBitFlag = true;
					}
				} else {
					passAllowRoot = allowRoot;
				}
			}
			for (pkgItr = pkgList.iterator(); pkgItr.hasNext();) {
				packageName = (String) pkgItr.next();
				this.restartPackageByCmd(packageName, bBitFlag, passAllowRoot,
						runRootCmd);
			}

		}

		return true;
	}

	/**
	 * Runs kill -9 with the given string as its argument, either directly under the system UID or
	 * through a root shell when root is held or allowed; with neither, nothing runs. Returns true
	 * for any non-null argument, whether or not a command ran.
	 */
	public boolean killProcessByShell(String packageStr, boolean hasRoot,
			boolean allowRoot) {
		boolean bResult = false;
		if (packageStr != null) {
			String cmdText = "kill -9 " + packageStr;
			if (ScriptHelper.isSystemUid()) {
				ScriptHelper.runScript(-1, cmdText);
			} else if (hasRoot || allowRoot) {
				ScriptHelper.acquireRootAndRunScript(-1, null, cmdText);
			}
			bResult = true;
		}
		return bResult;

	}

	/**
	 * Closes one package with hasRoot false and root requests allowed.
	 */
	public boolean closeProcess(String packageName, OptimizeManager.RunRootCmd runRootCmd)
			throws NameNotFoundException {
		return killPackage(packageName, false, true, runRootCmd);

	}

	/**
	 * List form of the method above, with the same hasRoot and allowRoot values.
	 */
	public boolean closeProcess(List pkgList, OptimizeManager.RunRootCmd runRootCmd)
			throws NameNotFoundException {
		return killPackageList(pkgList, false, true, runRootCmd);
	}

	/**
	 * Returns one ProcessEntity per package per process, so a process hosting two packages yields
	 * two records with the same pid. Each record gets the process's oom_adj and a priority group,
	 * taken from findLevelIndex when the kernel adj list equals the defaults and from
	 * importanceToLevel otherwise. Names containing the character with code 58 are skipped, as are
	 * system packages unless bKeepSystemPackage is set.
	 */
	public ArrayList getAllRunningProcess(boolean bKeepSystemPackage) {
		List RunProcessList = mActivityManager.getRunningAppProcesses();
		ArrayList ProcessInfoList = new ArrayList();

		int[] adjs = readLowMemoryAdjs();
		boolean frameworkAdj = isDefaultAdjLevels(adjs);

		if (RunProcessList != null) {
			for (Iterator itRunProcess = RunProcessList.iterator(); itRunProcess
					.hasNext();) {
				RunningAppProcessInfo RunProcessInfo = (RunningAppProcessInfo) itRunProcess
						.next();
				String[] pkgnames = RunProcessInfo.pkgList;
				int index;
				int adj;
				int priorityGroup;
				int pkgCount;
				int pkgIndex;
				String packageName = null;

				if (pkgnames != null) {
					// Read once per process and shared by all of that process's packages.
					adj = readOomAdj(RunProcessInfo.pid);
					if (frameworkAdj)
						priorityGroup = findLevelIndex(adj, adjs);
					else {
						priorityGroup = importanceToLevel(RunProcessInfo.importance);
					}

					pkgCount = pkgnames.length;
					pkgIndex = 0;
					while (true) {
						if (pkgIndex >= pkgCount) {
							break;
						}
						packageName = pkgnames[pkgIndex];
						index = packageName.indexOf(58);
						if (index >= 0)
							;
						else {
							if (bKeepSystemPackage == false
									&& isSystemPackage(packageName) != false) {
							} else {
								ProcessEntity ProcessListEntity = new ProcessEntity();
								ProcessListEntity.mPackageName = packageName;
								ProcessListEntity.mProcessName = RunProcessInfo.processName;
								ProcessListEntity.mPriority = adj;
								ProcessListEntity.mPriorityGroup = priorityGroup;
								ProcessListEntity.mPid = RunProcessInfo.pid;
								ProcessInfoList.add(ProcessListEntity);
							}
						}
						pkgIndex++;
					}
				}
			}
		}

		// synchronized lock
		synchronized (this.serviceLock) {
			// Taken after the process scan, under the same lock that stopPackageServices holds
			// while it reads the snapshot.
			this.runningServices = mActivityManager.getRunningServices(100);
		}

		return ProcessInfoList;
	}

	/**
	 * Created on the first call and reused after that.
	 */
	public synchronized IAutoBootHelper getAutoBootHelper() {
		if (autoBootHelper == null)
			autoBootHelper = new AutoBootHelperImpl(mContext);
		return autoBootHelper;
	}

	/**
	 * Like the other two getters, this one is synchronized.
	 */
	public synchronized ICpuHelper getCpuHelper() {
		if (cpuHelper == null)
			cpuHelper = new CpuHelperImpl(mContext);
		return cpuHelper;
	}

	public synchronized IMemoryHelper getMemoryHelper() {
		if (memoryHelper == null)
			memoryHelper = new MemoryHelperImpl(mContext);
		return memoryHelper;
	}

	/**
	 * Builds the running list with system packages included. Each system package is then either
	 * removed (bFlag false) or given its shared user id (bFlag true). With queryFlag set, sizes
	 * are filled before mergeSameProcesses runs, since the merge adds them together.
	 */
	public List getRunningProcessList(boolean bFlag, boolean queryFlag) {
		List RunProcessList = wrapProcessEntities(getAllRunningProcess(true));
		Iterator itRunProcess = RunProcessList.iterator();

		AppEntity appEntity = null;
		while (itRunProcess.hasNext()) {
			RunningProcessEntity RunProcessEntity = (RunningProcessEntity) itRunProcess
					.next();
			appEntity = softwareManager.getAppInfo(
					RunProcessEntity.mProcessEntity.mPackageName, 2);
			boolean isSystemPkg = (appEntity != null && appEntity
					.isSystemApp()) ? true : false;

			if (isSystemPkg) {
				if (bFlag == false)
					itRunProcess.remove();
				else {
					PackageInfo pkgInfo = null;
					try {
						// A lookup failure leaves mShareUserId unset for that entry, and the loop
						// moves on.
						pkgInfo = this.mPackageManager
								.getPackageInfo(
										RunProcessEntity.mProcessEntity.mPackageName,
										1);
					} catch (NameNotFoundException localNameNotFoundException1) {
						localNameNotFoundException1.printStackTrace();
					}

					if (pkgInfo != null)
						RunProcessEntity.mShareUserId = pkgInfo.sharedUserId;
				}
			}
		}

		if (queryFlag)
			this.fillMemoryInfo(RunProcessList);

		this.mergeSameProcesses(RunProcessList);
		return RunProcessList;
	}

	@Override
	public int getSingletonType() {
		return 1;
	}

	/**
	 * Returns 0 at once for a null or empty packageList. Otherwise it takes the running list with
	 * sizes and chooses the entries whose package is in packageList when isAppList is set, or
	 * every entry when it isn't. ProcessFilter sorts the chosen entries into a root list, counting
	 * each entry's PSS, and a second list, counting USS only where isAppCanShow accepts the
	 * priority. Returns the summed sizes counted this way.
	 */
	public long killTasks(List packageList, boolean isAppList,
			OptimizeManager.RunRootCmd runRootCmd) {

		if (packageList == null || packageList.isEmpty()) {
			return 0;
		}
		long subSize = 0;
		ArrayList killList = new ArrayList();
		ProcessFilter filter = new ProcessFilter(mContext);
		ArrayList tempTasks = new ArrayList();
		ArrayList killList_shell = new ArrayList();

		List allTasks = this.getRunningProcessList(true, true);
		if (allTasks != null) {
			for (Iterator iterator = allTasks.iterator(); iterator.hasNext();) {
				RunningProcessEntity runningEntity;

				runningEntity = (RunningProcessEntity) iterator.next();
				if (!isAppList) {
					tempTasks.add(runningEntity);
				} else {
					boolean flag = false;
					for (Iterator appListIt = packageList.iterator(); appListIt
							.hasNext();) {
						String appName = (String) appListIt.next();
						if (appName.equals(runningEntity.mProcessEntity.mPackageName)) {
							flag = true;
							break;
						}
					}
					if (flag == true) {
						tempTasks.add(runningEntity);
					}
				}
			}
		}

		for (Iterator curIt = tempTasks.iterator(); curIt.hasNext();) {
			RunningProcessEntity currentProcess = null;
			currentProcess = (RunningProcessEntity) curIt.next();

			if (filter.isAppShouldKill(currentProcess)) {
				if (filter.isAppShouldUseRootKill(currentProcess)) {
					killList.add(currentProcess.mProcessEntity.mPackageName);
					subSize += currentProcess.mPss; // get pss
														// memory
														// size
				} else {
					killList_shell
							.add(currentProcess.mProcessEntity.mPackageName);

					if (filter.isAppCanShow(currentProcess.mProcessEntity
							.mPriority)) {
						subSize += currentProcess.mUss; // get
															// uss
															// memory
															// size
					}
				}
			}
		}
		// first try kill process use root
		try {
			// Root requests for this list are allowed only when isAppList is set.
			killPackageList(killList, false, isAppList, runRootCmd);
		} catch (NameNotFoundException e1) {
			e1.printStackTrace();
		}

		// and then kill the remaining processes without root
		try {
			// Passed with allowRoot false, although a given runRootCmd still receives these
			// commands on SDK 8 and above.
			killPackageList(killList_shell, false, false, runRootCmd);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return subSize;
	}

	/**
	 * Must run before any other method, since it sets the context, PackageManager, ActivityManager
	 * and SoftwareManager that the rest of the class uses.
	 */
	@Override
	public void onCreate(Context context) {
		this.mContext = context;
		this.mPackageManager = this.mContext.getPackageManager();
		this.mActivityManager = ((ActivityManager) this.mContext
				.getSystemService("activity"));
		this.softwareManager = (SoftwareManager) ManagerCreatorC
				.getManager(SoftwareManager.class);
	}
}
