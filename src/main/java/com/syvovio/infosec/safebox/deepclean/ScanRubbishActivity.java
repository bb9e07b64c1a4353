/*
 * Runs a deep-clean scan and shows what it finds in an expandable list with a pinned group header.
 * onCreate gets a DeepcleanManager from the factory, gives it a ScanTaskListener built around this
 * activity and starts the scan unless init fails. buildResultGroups turns a scan result into up to
 * four RubbishGroup rows: app caches, uninstall residue plus a temporary-files row, system rubbish
 * and APK files. It then posts the summed size to the handler as a what-0 message. createGroupView
 * and bindGroupView let the pinned list draw its header. Back, the return button and onDestroy
 * each release the manager.
 */
package com.syvovio.infosec.safebox.deepclean;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.deepclean.optimize.SettingActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pelmelix.fg.creator.ManagerCreatorF;
import pelmelix.fg.module.deepclean.APKModel;
import pelmelix.fg.module.deepclean.DeepcleanManager;
import pelmelix.fg.module.deepclean.TaskProcessListener;
import pelmelix.fg.module.deepclean.rubbish.SdcardScanResultHolder;
import pelmelix.fg.module.deepclean.rubbish.SoftwareCacheDetailModel;
import pelmelix.fg.module.deepclean.rubbish.SystemRubbishTypeModel;

public class ScanRubbishActivity extends Activity implements
		ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,HeaderUpdateListener, GiveUpTouchListener {

	static String TAG = ScanRubbishActivity.class.getSimpleName();
    /**
     * Starting value for the boxed Long running totals below; each += unboxes and reboxes.
     */
    static long zeroSize=0;

	DeepcleanManager cleanManager;
	private TaskProcessListener taskListener;
	SdcardScanResultHolder scanResult;
	PinnedHeaderExpandableListView listView;
	public List groups;
	ScanRubbishAdapter adapter;
	private StickyLayout stickyLayout;
	ImageView animImage;
	private Animation rotateAnim;
	TextView totalSizeText, detailText, text1, text2;
	Button clearButton;
	boolean isStopped = false;
	boolean isRunning = true;;

	@SuppressLint("HandlerLeak")
	Handler handler = new ScanHandler(this);

    private TaskProcessListener createTaskListener(){
    	TaskProcessListener listener = new ScanTaskListener(this);
    	return listener;
    }
    /**
     * A group is added only when its source list is non-null, so a result can give fewer than four
     * groups; a null result gives an empty list and posts no message. Items get type codes 1 to 4
     * by group: cache, residual, system, APK.
     */
    List buildResultGroups(SdcardScanResultHolder result) {

		List list = new ArrayList();

		final ArrayList cacheRubbishList = new ArrayList();
		final ArrayList restRubbishList = new ArrayList();
		final ArrayList sysRubbishList = new ArrayList();
		final ArrayList apkRubbishList = new ArrayList();

		if (null == result) {
			return list;
		}

		if (result.mDetailCacheSoftRubbishList != null) {
			Long cacheTotleSize = zeroSize;

			for (SoftwareCacheDetailModel item : (List<SoftwareCacheDetailModel>) result.mDetailCacheSoftRubbishList) {

				if (null == item) {
					continue;
				}

				try {
					RubbishItem cacheItem = new RubbishItem();
					PackageManager packageManager = this.getPackageManager();
					PackageInfo packageInfo;
					// If the package is not installed this throws, the item is skipped, and its
					// size never reaches the group total, because the += comes after this call
					// inside the same try.
					packageInfo = packageManager.getPackageInfo(item.mPkg, 0);

					cacheItem.setIcon(packageInfo.applicationInfo
							.loadIcon(packageManager));
					cacheItem.setName(packageInfo.applicationInfo
							.loadLabel(packageManager)
							+ "(" + item.mName + ")");
					cacheItem.setDetail(item.mFiles.toString());

					cacheItem.setSize(Long.valueOf(item.mTotalSize));

					cacheItem.setStatus(Integer.valueOf(item.mStatus));

					cacheItem.setFiles(item.mFiles);

					cacheItem.setType(Integer.valueOf(1));

					cacheTotleSize += item.mTotalSize;

					cacheRubbishList.add(cacheItem);

				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}

			final String groupString1 = getResources().getString(
					R.string.deepclean_cache);
			list.add(new RubbishGroup(groupString1, cacheTotleSize,
					cacheRubbishList));

		}

		if (result.mDetailUnistallSoftRubbishList != null) {

			Long restTotleSize = zeroSize;
			// Residual entries need no package lookup, so every non-null entry is listed and
			// counted.
			for (SoftwareCacheDetailModel rest : (List<SoftwareCacheDetailModel>) result.mDetailUnistallSoftRubbishList) {

				if (null == rest) {
					continue;
				}

				RubbishItem restItem = new RubbishItem();

				Drawable dRest = getResources().getDrawable(R.drawable.file);
				
				restItem.setIcon(dRest);
				String item = String.valueOf(rest.mApp);
				String str = new StringBuilder(item).append("(")
						.append(rest.mName).append(")").toString();
				restItem.setName(str);
				restItem.setDetail(rest.mName);
				restItem.setSize(Long.valueOf(rest.mTotalSize));
				restItem.setStatus(Integer.valueOf(rest.mStatus));
				restItem.setFiles(rest.mFiles);
				restItem.setType(Integer.valueOf(2));

				restTotleSize += rest.mTotalSize;

				restRubbishList.add(restItem);

			}

			RubbishItem tmpRubbish = buildTmpRubbish();
			// The temporary-files row is added first and then taken out when its size is 0. It
			// shows only when files under the external tmp folder hold bytes. With files of 300
			// and 700 bytes, tmpSize is 1000 and is added to the residual group's total.
			restRubbishList.add(tmpRubbish);
			Long tmpSize=zeroSize;
			if(tmpRubbish.getSize()==0){
				restRubbishList.remove(tmpRubbish);
			}else{
				tmpSize=tmpRubbish.getSize();
			}

			final String setItem = getResources().getString(
					R.string.deepclean_residual);
			list.add(new RubbishGroup(setItem, restTotleSize + tmpSize,
					restRubbishList));
		}

		if (result.mSystemRubbishList != null) {

			Long sysTotleSize = zeroSize;
			// System entries also skip the package lookup, so each non-null one is kept.
			for (SystemRubbishTypeModel sys : (List<SystemRubbishTypeModel>) result.mSystemRubbishList) {

				if (null == sys) {
					continue;
				}

				RubbishItem sysItem = new RubbishItem();

				Drawable restIcon = getResources().getDrawable(
						R.drawable.file);

				sysItem.setIcon(restIcon);
				sysItem.setName(sys.mName);
				sysItem.setDetail(sys.mFiles.toString());
				sysItem.setSize(Long.valueOf(sys.mTotalSize));

				sysItem.setStatus(Integer.valueOf(sys.mStatus));

				sysItem.setFiles(sys.mFiles);

				sysItem.setType(Integer.valueOf(3));

				sysTotleSize += sys.mTotalSize;

				sysRubbishList.add(sysItem);
			}

			final String setItem = getResources().getString(
					R.string.deepclean_system);
			list.add(new RubbishGroup(setItem, sysTotleSize, sysRubbishList));
		}

		if (result.mApkModelList != null) {
			Long apkTotleSize = zeroSize;
			for (APKModel apk : (List<APKModel>) result.mApkModelList) {

				if (null == apk) {
					continue;
				}
				try {
					RubbishItem apkItem = new RubbishItem();
					
					PackageManager packageManager = this.getPackageManager();
					PackageInfo packageInfo;
					packageInfo = packageManager.getPackageInfo(apk.getAppInfo().getPackageName(), 0);
					
					// Each APK row wraps its single APK path in a one-element file list, so its
					// files and detail text name just that file.
					List file = new ArrayList<>();
					String apkPath = apk.getApkPath();
					File apkFile = new File(apkPath);
					file.add(apkFile);
					
					apkItem.setIcon(packageInfo.applicationInfo.loadIcon(packageManager));
					apkItem.setName(apk.getAppInfo().getAppName());
					apkItem.setDetail(file.toString());
					apkItem.setSize(Long.valueOf(apk.getSize()));
					apkItem.setStatus(Integer.valueOf(apk.getStatus()));
					apkItem.setFiles(file);
					apkItem.setType(Integer.valueOf(4));
	
					apkTotleSize += apk.getSize();
					
					apkRubbishList.add(apkItem);

				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

			}

			final String setItem = getResources().getString(
					R.string.deepclean_apks);
			list.add(new RubbishGroup(setItem, apkTotleSize, apkRubbishList));

		}

		// The grand total is the sum of the group totals already built. Cache 1000, residual 2000
		// and APK 500 give 3500, which is sent as a boxed Long in msg.obj.
		Long tmpSize=zeroSize;
		for(RubbishGroup item : (List<RubbishGroup>)list){
			tmpSize+=item.getTotalSize();
		}
		
		Message msg = handler.obtainMessage();
	    msg.what = 0;
	    msg.obj = tmpSize;
	    handler.sendMessage(msg);
		
		return list;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deepclean_scanrubbish);

		listView = (PinnedHeaderExpandableListView) findViewById(R.id.exp_lv);
		stickyLayout = (StickyLayout) findViewById(R.id.sticky_layout);
		totalSizeText = (TextView) findViewById(R.id.tv_tsize);
		detailText = (TextView) findViewById(R.id.tv_detail);
		text1 = (TextView) findViewById(R.id.tv01);
		text2 = (TextView) findViewById(R.id.tv02);
		animImage = (ImageView) findViewById(R.id.deepclean_anim);
		clearButton = (Button) findViewById(R.id.clear_btn);

		// A LinearInterpolator makes the scan animation run at a constant rate instead of easing
		// in and out.
		rotateAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.deepclean_translate_anim);// 加载动画资源文件
		LinearInterpolator lir = new LinearInterpolator();
		rotateAnim.setInterpolator(lir);

		animImage.startAnimation(rotateAnim);

		cleanManager = (DeepcleanManager) ManagerCreatorF.getManager(DeepcleanManager.class);
		taskListener = createTaskListener();
		// When init fails, only the init message is shown and no scan starts; scanResult is
		// cleared before a new scan begins.
		if (!cleanManager.init(taskListener)) {
			detailText.setText(R.string.deepclean_init);
		} else {
			scanResult = null;
			cleanManager.startScan();
		}

		stickyLayout.setOnGiveUpTouchEventListener(this);
		listView.setOnChildClickListener(this);
		listView.setOnGroupClickListener(this);
		clearButton.setOnClickListener(new ClearClickListener(this));

	}

	/**
	 * releaseScan nulls the manager, so the later onDestroy call from the system skips the manager
	 * release.
	 */
	public void ReturnOnClick(View v) {
		finish();
		releaseScan();
		isRunning=false;
	}

	public void SettingOnClick(View v) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), SettingActivity.class);
		startActivity(intent);
		
	}

	// TODO:与点击事件处理异同
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key releases the manager before the default handling finishes the activity.
		// onDestroy then finds cleanManager null and does not release it twice.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			releaseScan();
			isRunning=false;
		}
		return super.onKeyDown(keyCode, event);
	}
    
	/**
	 * Can be called more than once: the manager is nulled after its first release, so later calls
	 * only clear scanResult.
	 */
	private void releaseScan() {
		if(null!=cleanManager){
			cleanManager.onDestory();
			cleanManager=null;
		}
		scanResult = null;
	}

	@Override
	protected void onDestroy() {
		if(null!=cleanManager){
			cleanManager.onDestory();
			cleanManager=null;
		}
		scanResult = null;
		super.onDestroy();
	}


	@Override
	public boolean isListAtTop(MotionEvent event) {
		boolean atTop = false;
		if (listView.getFirstVisiblePosition() == 0) {
			View firstChild = listView.getChildAt(0);
			if (firstChild != null && firstChild.getTop() >= 0) {
				atTop = true;
			}
		}
		return atTop;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning false leaves the click unhandled here, so the list still expands or collapses
		// the group itself.
		return false;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		// The dialog text puts together the clicked child's name, formatted size and file list,
		// looked up by group and child position in groups.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(R.string.deepclean_rubbishdetail);
		builder.setMessage(new StringBuilder(getApplicationContext().getResources()
				.getString(R.string.deepclean_name))
				.append(((RubbishGroup) groups
						.get(groupPosition)).getItems().get(childPosition).getName())
				.append(getApplicationContext().getResources().getString(
						R.string.deepclean_size))
				.append(Formatter.formatFileSize(getApplicationContext(),
						((RubbishGroup) groups.get(groupPosition))
								.getItems().get(childPosition).getSize()))
				.append(getApplicationContext().getResources().getString(
						R.string.deepclean_path))
				.append(((RubbishGroup) groups
						.get(groupPosition)).getItems().get(childPosition).getFiles()
						.toString()).toString());
		
		builder.setPositiveButton(R.string.ok, null);
		
		builder.show();

		// Returns false, so the click is not marked as consumed.
		return false;
	}

	@Override
	public View createGroupView() {

		View view;
		LayoutInflater inflater = getLayoutInflater();
		//inflater.inflate(int resource, ViewGroup root, boolean attachToRoot) 
		//Parameters 
		//resource
		//int: ID for an XML layout resource to load (e.g., R.layout.main_page)
		//root 
		//ViewGroup: Optional view to be the parent of the generated hierarchy (if attachToRoot is true), 
		//or else simply an object that provides a set of LayoutParams values for root of the returned 
		//hierarchy (if attachToRoot is false.)
		//attachToRoot boolean: Whether the inflated hierarchy should be attached to the root parameter? 
		//If false, root is only used to create the correct subclass of LayoutParams for the root
		//Returns The root View of the inflated hierarchy. If root was supplied and attachToRoot is true, 
		//this is root; otherwise it is the root of the inflated XML file.
		view = (ViewGroup) inflater.inflate(
				R.layout.activity_deepclean_exp_group_item, null);

		//host view must declare its size
		view.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		return view;
	}

	@Override
	public void bindGroupView(View view, int groupPosition) {

		final RubbishGroup item = (RubbishGroup) adapter
				.getGroup(groupPosition);
		((TextView) view.findViewById(R.id.tv_group_name)).setText(item
                .getName());
        
		((TextView) view.findViewById(R.id.tv_group_size)).setText(Formatter
				.formatFileSize(getApplicationContext(), item.getTotalSize()));
		ImageView groupLevel=(ImageView)view.findViewById(R.id.group_cb_img);
		
		// The header shows the right arrow, turned down while its group is expanded, as in the list.
		groupLevel.setImageResource(R.drawable.arrow_right);
		groupLevel.setRotation(listView.isGroupExpanded(groupPosition) ? 90f : 0f);
		
	}
	
    /**
     * Walks the tree depth-first: it deletes a file directly, empties a directory by recursing
     * into each entry, then deletes the directory. An empty or unlistable directory is deleted at
     * once. Return values of delete() are ignored, and a path that is neither file nor directory
     * is left alone.
     */
    protected void deleteRecursive(File dir) {
        if (dir.isFile()) {
            dir.delete();
        } else if(dir.isDirectory()) {
            File[] files = dir.listFiles();
            if(files == null || files.length == 0) {
                dir.delete();
                return;
            }
            for (File file : files) {
                deleteRecursive(file);
                
            }
            dir.delete();
        }
    }


	/**
	 * Looks only at the direct entries of tmp on external storage and sums their lengths. A
	 * missing folder gives size 0 and an empty file list. Type 2 puts the row with the residual
	 * items.
	 */
	public RubbishItem buildTmpRubbish() {
		RubbishItem tmp = new RubbishItem();
		List rubbish = new ArrayList();
		Long rubbishSize = zeroSize;
		File dir = new File(Environment.getExternalStorageDirectory(), "tmp");
		if (dir.exists()) {
			File[] items = dir.listFiles();
			if (items != null) {
				for (File item : items) {
					rubbishSize += item.length();
					rubbish.add(item);
				}
			}
		}
		tmp.setName(getResources().getString(R.string.deepclean_tmp));
		tmp.setIcon(getResources().getDrawable(R.drawable.file));
		tmp.setDetail(rubbish.toString());
		tmp.setSize(rubbishSize);
		tmp.setStatus(Integer.valueOf(1));
		tmp.setFiles(rubbish);
		tmp.setType(Integer.valueOf(2));
		return tmp;
	}

}
