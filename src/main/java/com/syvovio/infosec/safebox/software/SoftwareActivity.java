/*
 * Shows two pager pages, one listing user-installed apps with a launcher entry and one listing APK
 * files found on storage, and acts on the rows checked in each. onCreate builds the tabs, adapters
 * and fragments, then loadDataIfNeeded shows a progress dialog and starts LoadDataRunnable on a
 * new thread. That thread fills softwareItems and apkItems through loadInstalledApps and
 * loadBackedUpApps and signals the handler, which loads both adapters. Each fragment calls back
 * when its ListView exists so the matching adapter is attached. The button handlers turn checked
 * positions into entries of the two lists to back up, delete, install or uninstall apps.
 */
package com.syvovio.infosec.safebox.software;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.a.AppInfo;
import com.syvovio.infosec.safebox.a.MediaItem;
import com.syvovio.infosec.safebox.a.MediaQuery;
import com.syvovio.infosec.safebox.a.TabPageChangeListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SoftwareActivity extends FragmentActivity implements OnApkFragmentCreateListener, OnSoftwareFragmentCreateListener  {

	private static String TAG = "SoftwareActivity";
	
	private LinearLayout softwareTab;
	private LinearLayout apkTab;
	/**
	 * Set by the fragments' creation callbacks; each stays null until its page's view has been
	 * created.
	 */
	ListView softwareListView, apkListView;
	private ProgressDialog progressDialog;

	AppListAdapter softwareAdapter, apkAdapter;
	/**
	 * null means not loaded yet: LoadDataRunnable fills only the null lists, and the handler
	 * pushes them into the adapters. Indexes taken from the adapters' checked flags are used
	 * directly against these lists.
	 */
	ArrayList softwareItems, apkItems;
	
	ViewPager viewPager;
	private ArrayList fragments;
	private SoftwareFragment softwareFragment;
	private ApkFragment apkFragment;
	
	private MediaQuery apkDatabase;

	/**
	 * Set after starting an install or uninstall so the next onResume reloads the installed list.
	 */
	private Boolean needsReload = false;

	/**
	 * Created along with the activity on its thread, so LoadDataRunnable's message 0 is handled on
	 * the UI thread.
	 */
	Handler handler = new SoftwareHandler(this);
    
	/*
	 * 拷贝已安装的APK文件到调用者指定的目录
	 */
	private Boolean copyApkFile(String pkgName, String dest) {		
		// Both the package name and the destination path must be non-empty; otherwise nothing is
		// copied and false is returned.
		if ((pkgName != null) && (pkgName.length() != 0) && (dest != null) && (dest.length() != 0)) {
			Boolean isNewFile = false;
	    	File destFile = new File(dest);
	    	// Remembered before copying so that overwriting an existing backup does not add the
	    	// same APK to the list a second time.
	    	if(!destFile.exists()){
	    		//目标文件不存在,表示这是一个新的文件
	    		isNewFile = true;
	    	}
	    	Log.d(TAG, "pkgName: " + pkgName + ", dest:" + dest);

	    	//get the src file: the apk the package was installed from
			File file1;
			try {
				file1 = new File(getPackageManager().getApplicationInfo(pkgName, 0).sourceDir);
			} catch (PackageManager.NameNotFoundException e) {
				Log.d(TAG, pkgName + " is not installed");
				return false;
			}
			
			// 先读取app目录的file1
			FileInputStream in = null;
			try {
				in = new FileInputStream(file1);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				Log.d(TAG, "FileNotFoundException");
				return false;
			} 

			// 将file从app目录拷贝到目标文件
			// 生成目标文件所在的文件夹
			int sepIndex = dest.lastIndexOf('/');
			// Creates every missing directory above dest; a path without '/' has no parent to
			// create.
			if (sepIndex != -1) {
				String parentDir = dest.substring(0, sepIndex);
				File file = new File(parentDir);
				file.mkdirs();
			}
			
			FileOutputStream out = null;
			byte[] buffer = new byte[1024];
			try {
				out = new FileOutputStream(dest);
				int len = 0;
				// Copies in 1024-byte chunks until read returns -1 at end of file.
				while ((len = in.read(buffer, 0, buffer.length)) != -1) {
					out.write(buffer, 0, len);
				}
			} catch (IOException e) {
				e.printStackTrace();
				Log.d(TAG, "FileOutputStream IOException");
				return false;
			}
			finally {
				  // Closing happens in finally so both streams are released on success and after a
				  // failed write; a failed close also reports false.
				  if(out!=null) {
					  try {
						out.close();
					} catch (IOException e) {
						Log.d(TAG, "out.close IOException");
						return false;
					}
				  }
				  if(in!=null) {
					  try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
						Log.d(TAG, "in.close IOException");
						return false;
					}
				  }
			}
			// Turned into a string only to measure its length, so the toast can show dest with the
			// storage prefix stripped, e.g. /sdcard/Syvovio/Safebox/a.b.apk is shown as
			// /Syvovio/Safebox/a.b.apk.
			String externalStorageDirectory = ""+Environment.getExternalStorageDirectory(); 
			// Only a newly created file gets a new row; backing up an existing APK again leaves
			// the list as it is.
			if (isNewFile){
				addApkFromPath(dest);
			}
			
			Toast.makeText(this, getString(R.string.backup_success, dest.substring(externalStorageDirectory.length())), Toast.LENGTH_SHORT).show();
	    	return true;
		}
		Log.d(TAG, "illegal parameters");
		return false;
	}
	
	//备份
	public void BackupOnClick (View view){
		ArrayList selected = new ArrayList();
		selected = getCheckedIndexes(softwareAdapter);
		if (selected.size() == 0){
			Toast.makeText(this, R.string.check_error, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Each selected app is copied to the external storage directory under Syvovio/Safebox/ as
		// its package name plus .apk; a failure shows a toast and the loop moves on to the next
		// app.
		for (int i=0; i<selected.size(); i++){
			AppInfo info = (AppInfo) softwareItems.get((Integer) selected.get(i));
			String path = info.getPackageName();
			String parentDirectory = Environment.getExternalStorageDirectory() + "/Syvovio/";
			// ensureDirectory creates one level only, so the Syvovio directory is made before
			// Safebox inside it.
			if (!ensureDirectory(parentDirectory)) {
				Toast.makeText(this, R.string.backup_error, Toast.LENGTH_SHORT).show();
			}
			String subDirectory = parentDirectory + "Safebox/";
			if (!ensureDirectory(subDirectory)) {
				Toast.makeText(this, R.string.backup_error, Toast.LENGTH_SHORT).show();
			}
			String dest = subDirectory + path + ".apk";
			if(!copyApkFile(path, dest)){
				Toast.makeText(this, R.string.backup_error, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	//删除
	public void DeleteOnClick (View view){
		ArrayList selected = new ArrayList();
		selected = getCheckedIndexes(apkAdapter);
		if (selected.size() == 0){
			Toast.makeText(this, R.string.check_error, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Walks the selection from the highest index down, so removing a row never shifts a row
		// still to be handled; e.g. with rows 1 and 3 checked, 3 is removed first and 1 still
		// names the same row.
		for (int i=selected.size()-1; i>=0; i--){
			AppInfo info = (AppInfo) this.apkItems.get((Integer) selected.get(i));
			String apkPath = info.getApkPath();
			Log.d(TAG, "apkPath is " + apkPath);
			if (apkPath == null){
				Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_SHORT).show();
				continue;
			}
			File file = new File(apkPath);
			if (!file.exists()){
				Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_SHORT).show();
				// A file already gone from storage is dropped from the list too, since it can no
				// longer be installed or deleted.
				apkItems.remove(((Integer) selected.get(i)).intValue());
				((AppListAdapter)apkListView.getAdapter()).updateApps(apkItems);
				continue;
			}
			if (file.delete()){
				apkItems.remove(((Integer) selected.get(i)).intValue());
				AppListAdapter adapter = (AppListAdapter)apkListView.getAdapter();
				// updateApps clears every checked flag, but the selection was captured before the
				// loop, so the remaining indexes stay usable.
				adapter.updateApps(apkItems);
				Toast.makeText(this, R.string.delete_success, Toast.LENGTH_SHORT).show();
			}
			else{
				Toast.makeText(this, R.string.delete_error, Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
	//安装
	public void InstallOnClick (View view){
		ArrayList selected = new ArrayList();
		selected = getCheckedIndexes(apkAdapter);
		if (selected.size() == 0)
		{
			Toast.makeText(this, R.string.check_error, Toast.LENGTH_SHORT).show();
			return;
		}
		
		for (int i=0; i<selected.size(); i++){
			AppInfo info = (AppInfo) this.apkItems.get((Integer) selected.get(i));
			String name = info.getAppName();
			String pkg = info.getPackageName();
			String path = info.getApkPath();
			String version = info.getVersion();
			// Records missing any of these fields get an error toast and no installer.
			if ((name == null || pkg == null || path == null || version == null)){
				Toast.makeText(this, R.string.install_error, Toast.LENGTH_SHORT).show();
				continue;
			}
			// Opens the system package installer for the archive through a view intent with the
			// APK MIME type; one installer screen is started per selected file.
			Intent intent = new Intent(Intent.ACTION_VIEW);    
			intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");    
			this.startActivity(intent);
			Log.d(TAG, "installApp " + path);
		}
		
		// Dropping the installed list makes loadDataIfNeeded, run from onResume, reload it;
		// apkItems is kept and not reloaded.
		softwareItems.clear();
		softwareItems = null;
		needsReload = true;
	}
	
	//返回按钮
	public void ReturnOnClick (View view){
		finish();
	}
	
	//卸载
	public void UninstallOnClick (View view){
		ArrayList selected = new ArrayList();
		selected = getCheckedIndexes(softwareAdapter);
		if (selected.size() == 0)
		{
			Toast.makeText(this, R.string.check_error, Toast.LENGTH_SHORT).show();
			return;
		}
		
		for (int i=0; i<selected.size(); i++){
			AppInfo info = (AppInfo) this.softwareItems.get((Integer) selected.get(i));
			// A package: URI with ACTION_DELETE asks the system to uninstall that package; each
			// selected app gets its own request.
			Uri uri = Uri.parse("package:" + info.getPackageName());
			Intent intent = new Intent(Intent.ACTION_DELETE, uri);
			startActivity(intent);
		}
		
		softwareItems.clear();
		softwareItems = null;
		needsReload = true;
	}


	/**
	 * 读取手机上已安装的应用信息
	 */
	public ArrayList loadInstalledApps(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		// Used only to size the result list; the entries themselves come from the launcher query
		// below.
		List<PackageInfo> allInfo = pm.getInstalledPackages(0); 
		ArrayList appItems = new ArrayList(allInfo.size());
		
		// Apps are found through their launcher activities, so packages without a launcher entry
		// are never listed, and a package with several launcher activities gives one row per
		// activity.
		Intent iPackageFind = new Intent(Intent.ACTION_MAIN, null);
		iPackageFind.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> mAllApp = pm.queryIntentActivities(iPackageFind, 0);
		for (int i = 0; i < mAllApp.size(); i++) {
			String app = mAllApp.get(i).activityInfo.packageName;
			PackageInfo info = null;
			try {  
				info = pm.getPackageInfo(app, PackageManager.GET_PERMISSIONS);
            } catch (PackageManager.NameNotFoundException e) {  
				e.printStackTrace();  
				Log.d(TAG,"getAppInfoList NameNotFoundException");
            }  
			
			// Packages that cannot be looked up are skipped, and so are apps carrying the system
			// flag, leaving only user-installed ones.
			if (info != null) {
				//过滤为系统自带的应用
				if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0){
					continue;
				}
				
				AppInfo appinfo = new AppInfo();
				appinfo.setAppName(mAllApp.get(i).loadLabel(pm).toString());
				appinfo.setPackageName(app);
				Log.d(TAG,"AppName  = " + appinfo.getAppName() + " PackageName = " +appinfo.getPackageName());
				appinfo.setIcon(mAllApp.get(i).loadIcon(pm));
				appinfo.setVersion(info.versionName);
				appinfo.setVersionCode(info.versionCode);
				// Size is the byte length of the installed APK file.
				appinfo.setSize(new File(info.applicationInfo.sourceDir).length());
				Log.d(TAG,"versionName = " + info.versionName + " versionCode = " + info.versionCode);
				appItems.add(appinfo);
			}
		}
		return appItems;
	}

	/**
	 * 返回被checked到的Item索引
	 */
	public ArrayList getCheckedIndexes(AppListAdapter adapter) {
		// Returns positions as Integers in ascending order, which DeleteOnClick relies on when it
		// walks the result backwards.
		ArrayList checkList = new ArrayList();
		checkList.clear();
		for (int i = 0; i < adapter.getCheckedStates().size(); i++){
			if ((Boolean) adapter.getCheckedStates().get(i)) {
				checkList.add(i);
				Log.d(TAG,"getCheckList " + i + " is checked");
			}
		}
		return checkList;
	}

	/**
	 * 初始化界面
	 */
	public void initViews() {
		softwareTab = (LinearLayout) findViewById(R.id.software_details_tab);
		apkTab = (LinearLayout) findViewById(R.id.apk_details_tab);
		// Tab indexes 0 and 1 match the order of the fragments in the pager list built below.
		softwareTab.setOnClickListener(new TabClickListener(this, 0));
		apkTab.setOnClickListener(new TabClickListener(this, 1));
		softwareTab.setSelected(true);
		apkTab.setSelected(false);

		progressDialog = new ProgressDialog(this);

		// Adapters exist before the fragments are created, so each fragment's creation callback
		// finds one to attach and the loader's results have somewhere to go.
		softwareAdapter = new AppListAdapter(this);
		apkAdapter = new AppListAdapter(this);
		
		viewPager = (ViewPager) findViewById(R.id.vp_container);
	    fragments = new ArrayList();
	    softwareFragment = new SoftwareFragment();
	    apkFragment = new ApkFragment();

	    fragments.add(softwareFragment);
	    fragments.add(apkFragment);
	    
	    apkDatabase = new MediaQuery(this);
	    
	    viewPager.setAdapter(new AppPagerAdapter(getSupportFragmentManager(), fragments));
	    viewPager.setCurrentItem(0);

	    View[] tabs = new View[2];
	    tabs[0] = softwareTab;
	    tabs[1] = apkTab;
	    // Receives both tab views and the page count 2, matching the two fragments added above.
	    viewPager.setOnPageChangeListener(new TabPageChangeListener(tabs, 2, this));
	}

	/**
	 * SoftwareFragment的回调函数
	 * 当SoftwareFragment首次创建出ListView后，为其设置Adapter
	 */
	@Override
	public void onSoftwareListCreated(ListView listView) {
		if (softwareFragment != null) {
			// Reads the list from the fragment rather than the argument; SoftwareFragment assigns
			// it before calling back, so both are the same ListView.
			this.softwareListView = softwareFragment.getSoftwareList();
			if (this.softwareListView != null) {
				this.softwareListView.setAdapter(softwareAdapter);
			}
		}
	}
	
	public void addApkFromPath(String path) {
		Log.d(TAG, "UpdateApkApps ");
		// Builds a new list holding the current entries plus room for one more; apkItems must
		// already be loaded and the APK page's ListView created, since both are used without null
		// checks.
		ArrayList tmpApkItems = new ArrayList(apkItems.size() + 1);
		for (int i = 0; i < apkItems.size(); i++) {
			tmpApkItems.add((AppInfo)apkItems.get(i));
		}
        File f = new File(path);
        if(!f.exists()){
    		Log.d(TAG, "apk is not exists");
        } else {
        	AppInfo info = new AppInfo();
        	info.setApkPath(path);
        	long size = f.length();
        	info.setSize(size);

        	PackageManager pm = this.getPackageManager();
        	PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        	if(packageInfo == null) {
        		Log.d(TAG, "info is null");
        	} else {
            	String version = packageInfo.versionName;
            	info.setVersion(version);
            	ApplicationInfo appInfo = packageInfo.applicationInfo;
            	String pkgName = appInfo.packageName;
            	info.setPackageName(pkgName);
            	// Pointing the ApplicationInfo at the archive lets loadLabel and loadIcon read the
            	// name and icon from a file that is not installed.
            	appInfo.sourceDir = path;
            	appInfo.publicSourceDir = path;
            	// Running out of memory while loading the label or icon is caught, and the entry
            	// is still added without them.
            	try {
	            	String appName = appInfo.loadLabel(pm).toString();
	            	info.setAppName(appName);
	            	Drawable icon = appInfo.loadIcon(pm);
	            	info.setIcon(icon);
            	}
            	catch (OutOfMemoryError e) {
            		Log.e(TAG, e.toString());
            	}
            	tmpApkItems.add(info);
            	// The new list replaces apkItems and is pushed into the adapter, which also clears
            	// every checked flag.
            	apkItems = tmpApkItems;
        		AppListAdapter adapter = (AppListAdapter)apkListView.getAdapter();
        		adapter.updateApps(apkItems);
        	}
        }
    }
	
	public Boolean ensureDirectory(String subDirectory) {
		Log.d(TAG, "Mkdir subdir is " + subDirectory);
		Boolean rc = true;
		File file = new File(subDirectory);
    	// An existing directory counts as success; otherwise only the last path level is created,
    	// so its parent must already exist.
    	if (!file.isDirectory()) {
    		if (!file.mkdir()) {
        		Log.d(TAG, "Mkdir error - can't create base directory " + file.getPath());
        		rc = false;
			}
		}
    	return rc;
    }

    public ArrayList loadBackedUpApps(Context ctx) {
		// APK files are found through MediaQuery, and each is parsed as an archive; files that
		// cannot be parsed are left out.
		List medias = apkDatabase.queryApks();
		ArrayList appItems = new ArrayList(medias.size());
		
		for (int i = 0; i < medias.size(); i++) {
        	MediaItem media = (MediaItem) medias.get(i);
        	
        	AppInfo info = new AppInfo();
        	info.setApkPath(media.getPath());
        	// Size comes from the media record, not from the file itself.
        	info.setSize(media.getSize());
        	
        	PackageManager pm = this.getPackageManager();
        	PackageInfo packageInfo = pm.getPackageArchiveInfo(media.getPath(), PackageManager.GET_ACTIVITIES);
        	if(packageInfo != null) {
            	String version = packageInfo.versionName;
            	info.setVersion(version);
            	ApplicationInfo appInfo = packageInfo.applicationInfo;
            	String pkgName = appInfo.packageName;
            	info.setPackageName(pkgName);
            	appInfo.sourceDir = media.getPath();
            	appInfo.publicSourceDir = media.getPath();
            	try {
	            	String appName = appInfo.loadLabel(pm).toString();
	            	info.setAppName(appName);
	            	Drawable icon = appInfo.loadIcon(pm);
	            	info.setIcon(icon);
            	}
            	catch (OutOfMemoryError e) {
            		Log.e(TAG, e.toString());
            	}
            	appItems.add(info);
        	}
        }
		return appItems;
    }
    
    /**
	 * 若数据未装载，则启动进度条对话框，并启动新线程装载数据
	 */
	public void loadDataIfNeeded() {
		// Loading starts only while one of the lists is missing; the dialog is shown here and
		// dismissed by the handler once the worker thread sends message 0.
		if (this.softwareItems == null || this.apkItems == null) {
			progressDialog.setMessage(getResources().getText(
					R.string.initing_data) + "...");
			// Goes through onCreateDialog, which returns the shared progress dialog for id 0.
			this.showDialog(0);
			new Thread(new LoadDataRunnable(this)).start();
		}
	}
    
	/**
	 * ApkFragment的回调函数
	 * 当ApkFragment首次创建出ListView后，为其设置Adapter
	 */
	@Override
	public void onApkListCreated(ListView listView) {
		if (apkFragment != null) {
			this.apkListView = apkFragment.getApkList();
			if (this.apkListView != null) {
				this.apkListView.setAdapter(apkAdapter);
			}
		}
	}

	/**
	 * 第一次启动时执行的操作，完成界面初始化，数据如果未装载则立即装载
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_software);
		this.initViews();
		// Views and adapters must exist before loading starts, because the handler writes the
		// results into the adapters.
		this.loadDataIfNeeded();
	}
	
	/**
	 * 创建进度条对话框
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		// Every id gets the same progress dialog, the one whose message loadDataIfNeeded sets.
		return progressDialog;
	}
	
	/**
	 * 从安装或卸载界面回来后，装载数据
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads once after an install or uninstall request; the flag is cleared so later resumes
		// do not start the loader again.
		if (needsReload) {
			this.loadDataIfNeeded();
			needsReload = false;
		}
	}

}
