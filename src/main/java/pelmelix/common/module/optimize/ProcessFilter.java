/*
 * Decides, for a memory cleaner, whether a running process may be killed and whether it needs a
 * root-level kill. The constructor queries the activities that answer the home intent and caches
 * their packages' shared user IDs. isAppShouldKill exempts home apps, wallpaper providers,
 * processes sharing a home app's user ID, type-0 not-kill entries and phone-UID processes.
 * isAppShouldUseRootKill lets the kill blacklist override everything, then exempts priority groups
 * up to 2, system-like UIDs, remote-suffixed processes and type-1 not-kill entries. Both app lists
 * are loaded lazily from AppListManager and cached.
 */
package pelmelix.common.module.optimize;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pelmelix.common.creator.ManagerCreatorC;
import pelmelix.common.module.applist.AppListManager;
import pelmelix.common.module.software.AppEntity;
import pelmelix.common.module.software.SoftwareManager;
import pelmelix.common.module.update.UpdateConfig;

import pelmelix.deepclean.AppListEntry;
import pelmelix.deepclean.AppList;

public class ProcessFilter {

	private Context mContext;
	/**
	 * ResolveInfo results for the MAIN/HOME intent; refreshHomeActivities replaces this list
	 * rather than filling it.
	 */
	private List homeActivities;
    private Intent homeIntent;
    private AppList killBlackList;
    private PackageManager mPm;
    private AppListManager appListManager;
    private AppList notKillList;
    private SoftwareManager softwareManager;
    /**
     * Indexed in step with homeActivities; an element stays null when its package lookup fails or
     * it has no shared user ID, and the whole array is null when no home activity was found.
     */
    private String[] sharedUserIds;
    private final String[] wallpaperPermissions;
    private final String[] phoneUids;
    /**
     * Matched by substring, so a shared user ID such as "android.uid.system" hits the "uid.system"
     * keyword.
     */
    private final String[] systemUidKeywords;
    /**
     * Matched with contains rather than endsWith, so a process name like "app:serviceX" also
     * counts as remote.
     */
    private final String[] remoteProcessSuffixes;

    public ProcessFilter(Context context) {
        homeActivities = new ArrayList();
        wallpaperPermissions = (new String[] {
            "android.permission.BIND_WALLPAPER"
        });
        phoneUids = (new String[] {
            "android.uid.phone"
        });
        systemUidKeywords = (new String[] {
		    "uid.system", "uid.shared", "uid.phone", "android.media", "com.motorola.blur", "android.uid.sec.activitywidget"
        });
        remoteProcessSuffixes = (new String[] {
            ":service", ":remote", ":push", ":FriendService", ":BackgroundFriendService", ":LocationFriendService", ":provider"
        });
		mContext = context;
        mPm = mContext.getPackageManager();
        // Runs before the managers are fetched; it needs only mPm, so mPm must already be set.
        refreshHomeActivities();
        appListManager = (AppListManager)ManagerCreatorC.getManager(AppListManager.class);
        softwareManager = (SoftwareManager)ManagerCreatorC.getManager(SoftwareManager.class);
    }

	/**
	 * Exact string match of the process's shared user ID against the home apps' IDs; null entries
	 * in sharedUserIds never match, and a null mShareUserId gives false.
	 */
	private boolean isHomeSharedUid(RunningProcessEntity process)
    {
		boolean isHomeSharedUid = false;

        if (sharedUserIds != null && sharedUserIds.length > 0 && process != null)
        {
            String sUid = process.mShareUserId;
            String as[] = sharedUserIds;
            int i = as.length;
            for (int j = 0; j < i; j++) {
                String s1 = as[j];
                if(sUid != null && sUid.equals(s1)) {
                	isHomeSharedUid = true;
                	break;
                }
            }
        }

        return isHomeSharedUid;
    }

	/**
	 * Exact match against phoneUids; the process must be non-null, which isAppShouldKill
	 * guarantees before calling.
	 */
	private boolean isPhoneUid(RunningProcessEntity process){
		boolean isPUid = false;
		String sUid = process.mShareUserId;

		if (sUid != null) {
			String[] phoneID = phoneUids;
			int j = phoneID.length;
			for (int i=0; i<j; i++) {
				if (sUid.equals(phoneID[i])) {
					isPUid = true;
					break;
				}
			}
		}
		
		return isPUid;
	}
	
	/**
	 * Unlike isPhoneUid this is a substring test, so one keyword covers several related IDs.
	 */
	private boolean isSystemUid(RunningProcessEntity process){
		boolean isPUid = false;
		String sUid = process.mShareUserId;

		if (sUid != null) {
			String[] phoneID = systemUidKeywords;
			int j = phoneID.length;
			for (int i=0; i<j; i++) {
				if (sUid.contains(phoneID[i])) {
					isPUid = true;
					break;
				}
			}
		}
		
		return isPUid;
	}
	
	/**
	 * Groups above 2 count as low priority: group 3 gives true, group 2 gives false.
	 */
	private boolean isLowPriorityGroup(int group){
		boolean isLowGroup = group > 2 ? true:false;
		return isLowGroup;
	}
	
	/**
	 * Returns true as soon as one declared service requires the BIND_WALLPAPER permission; an
	 * unknown package only logs the exception and yields false.
	 */
	private synchronized boolean hasWallpaperService(String pkgName)
    {
        PackageInfo pki = null;
        try
        {
            pki = mPm.getPackageInfo(pkgName, PackageManager.GET_SERVICES);
        }
        catch(NameNotFoundException e)
        {
            e.printStackTrace();
        }
        
        boolean hasService = false;
        
        if(pki != null && pki.services != null)
        {
            int len = pki.services.length;
            for(int i = 0; i < len; i++)
            {
                ServiceInfo si = pki.services[i];
                // Reset for each service so the flag reflects only the service being examined.
                hasService = false;
                String permissionNeeded[] = wallpaperPermissions;
                int n = permissionNeeded.length;
                int j = 0;
                for(; j < n; j++)
                {
                    String s = permissionNeeded[j];
                    if(si.permission == null || !si.permission.equals(s))
                        continue;
                    hasService = true;
                    break;
                }

                if(!hasService)
                    continue;
                hasService = true;
                break;
            }

        }

        return hasService;
    }

	/**
	 * Compares the package of each home-intent activity; an empty list yields false.
	 */
	private boolean isHomeApp(String pkgName){
        if(homeActivities != null) {
            Iterator iterator = homeActivities.iterator();
            ResolveInfo hInfo;
            do {
            	if(!iterator.hasNext()) break;
            	hInfo = (ResolveInfo)iterator.next();
            	if(hInfo != null && hInfo.activityInfo.packageName.equals(pkgName)) {
            		return true;
            	}
            }while(true);
        }
        
        return false;
    }
	
	private boolean isInKillBlackList(String pkgName){
		if(appListManager == null) {
			return false;
		}
		
		if(killBlackList == null) 
        {
            // Loaded on first use; if the load returns null the field stays null and the load is
            // retried on the next call.
            killBlackList = appListManager.loadAppList(UpdateConfig.intToString(10008), UpdateConfig.BLACKLIST_KILL_PROCESS_NAME);
        }
        if(killBlackList == null || killBlackList.entries == null) {
            return false;
        }

        Iterator iterator = killBlackList.entries.iterator();
        AppListEntry entry;
        do {
            if(iterator.hasNext()) {
            	entry = (AppListEntry)iterator.next();
            } else {
                return false;
            }
        } while(!entry.packageName.equals(pkgName));

        return true;
	}
	
	private boolean isRemoteProcess(String process_name) {
		boolean remoteProcess = false;
		if (process_name != null && remoteProcessSuffixes != null) {
			int length = remoteProcessSuffixes.length;
			for (int i=0; i<length; i++) {
				if (process_name.contains(remoteProcessSuffixes[i])) {
					remoteProcess = true;
					break;
				}
			}
		}
		return remoteProcess;
	}
	
	/**
	 * The home intent is built once and reused; sharedUserIds is rebuilt right after the activity
	 * query so both arrays stay in step.
	 */
	private void refreshHomeActivities()
    {
        if(homeIntent == null)
        {
            homeIntent = new Intent("android.intent.action.MAIN");
            homeIntent.addCategory("android.intent.category.HOME");
        }
        if(homeActivities != null)
        {
            homeActivities.clear();
        }
        
        homeActivities = mPm.queryIntentActivities(homeIntent, 0);
        sharedUserIds = collectSharedUserIds();
    }

	/**
	 * Produces one slot per home activity, so ids[i] belongs to homeActivities.get(i).
	 */
	private String[] collectSharedUserIds()
    {
        String ids[] = null;
        PackageInfo packageInfo = null;
        if(homeActivities != null && homeActivities.size() > 0)
        {
            ids = new String[homeActivities.size()];
            for(int i = 0; i < homeActivities.size(); i++)
            {
                packageInfo = null;
                try
                {
                    packageInfo = mPm.getPackageInfo(((ResolveInfo)homeActivities.get(i)).activityInfo.packageName, PackageManager.GET_ACTIVITIES);
                }
                catch(NameNotFoundException e)
                {
                    e.printStackTrace();
                }
                if(packageInfo != null)
                {
                    ids[i] = packageInfo.sharedUserId;
                }
            }

        }
        
        return ids;
    }
	
	/**
	 * Only negative PIDs are hidden: pid 0 gives true, pid -1 gives false.
	 */
	public boolean isAppCanShow(int pid){
		boolean canShow = pid >= 0 ? true:false;
		return canShow;
	}
	
	/**
	 * A null process is reported as killable. The checks run in order and the first exemption
	 * found stops the rest, so the PackageManager query in hasWallpaperService is skipped for home
	 * apps.
	 */
	public boolean isAppShouldKill(RunningProcessEntity process){
		boolean shouldKill = true;
		if (null != process) {
			String pkgName = process.mProcessEntity.mPackageName;

			if (isHomeApp(pkgName)) {
				shouldKill = false;
			}
			else if (hasWallpaperService(pkgName)) {
				shouldKill = false;
			}
			else if (isHomeSharedUid(process)) {
				shouldKill = false;
			}
			else if (isSuperWhiteListApp(pkgName)) {
				shouldKill = false;
			}
			else if (isPhoneUid(process)) {
				shouldKill = false;
			}
		}
		
		return shouldKill;
	}
	
	/**
	 * The process must be non-null. Example: a group-5 process named "com.x:remote" that is not
	 * blacklisted passes the group test but is exempted as remote, giving false; the same process
	 * on the kill blacklist gives true before any other test runs.
	 */
	public boolean isAppShouldUseRootKill(RunningProcessEntity process){
		boolean shouldRootKill = true;
		
		String pkgName = process.mProcessEntity.mPackageName;
		
		if (isInKillBlackList(pkgName)) {
			return true;
		}
		
		// Returning here means processes in groups 0 to 2 never reach the UID, remote and
		// whitelist checks.
		if (isLowPriorityGroup(process.mProcessEntity.mPriorityGroup)) {	//group >2
			shouldRootKill = true;
		}
		else {		//group < =2
			return false;
		}
		
		if (isSystemUid(process)) {
			shouldRootKill = false;
		}
		else if (isRemoteProcess(process.mProcessEntity.mProcessName)) {
			shouldRootKill = false;
		}
		else if (isWhiteListApp(pkgName)) {
			shouldRootKill = false;
		}
		
		return shouldRootKill;
	}
	
	private boolean checkSignatureMd5(String pkgName, String wantMd5)
    {
        // The stored "signatureCermMD5" value must equal the list entry's signature exactly; a
        // null entity or missing value yields false.
        AppEntity entity = softwareManager.getAppInfo(pkgName, 16);
        return entity != null && entity.get("signatureCermMD5") != null && entity.get("signatureCermMD5").equals(wantMd5);
    }
	
	/**
	 * Cached after the first non-null load; both whitelist checks share this one list and tell
	 * their entries apart by type.
	 */
	private AppList getNotKillList() {
		if (notKillList == null) {
			notKillList = appListManager.loadAppList(UpdateConfig.intToString(10015), UpdateConfig.NOTKILLLIST_KILL_PROCESSES_NAME);
		}
		
		return notKillList;
	}
	
	/**
	 * Considers only type-0 entries for the package. An entry with an empty signature matches any
	 * installed copy; otherwise the installed signature must match. A mismatch does not end the
	 * scan, so a later entry for the same package can still match.
	 */
	public boolean isSuperWhiteListApp(String pkgName)
    {
        AppList al = getNotKillList();
        if(al == null || al.entries == null)
        {
            return false;
        }
        
        Iterator iterator = al.entries.iterator();
        AppListEntry entry;
        do
        {
            if(!iterator.hasNext())
            {
                break;
            }
            entry = (AppListEntry)iterator.next();
            if(!entry.packageName.equals(pkgName))
            {
                continue;
            }
            if(entry.type != 0)
            {
                continue;
            }
            if(entry.signature == null || entry.signature.length() == 0)
            {
                return true;
            }
            if(checkSignatureMd5(pkgName, entry.signature))
            {
                return true;
            }
        } while(true);
        
        return false;
    }
	
	/**
	 * Same scan as isSuperWhiteListApp but for type-1 entries, which only exempt a process from
	 * root kill, not from the normal kill decision.
	 */
	public boolean isWhiteListApp(String pkgName){
        AppList al = getNotKillList();
        if (al == null || al.entries == null) {
            return false;
        }

        Iterator iterator = al.entries.iterator();
        AppListEntry entry;
        do {
            if(!iterator.hasNext()) {
                return false;
            }
            entry = (AppListEntry)iterator.next();
            if(!entry.packageName.equals(pkgName)) {
            	continue;
            }
            if(entry.type != 1) {
            	continue;
            }
            if(entry.signature == null || entry.signature.length() == 0) {
                return true;
            }
            if(checkSignatureMd5(pkgName, entry.signature)) {
                return true;
            }
        } while(true);
	}
}
