package pelmelix.deepclean;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pelmelix.common.PELMELIXContext;
import pelmelix.fg.module.deepclean.APKModel;
import pelmelix.fg.module.deepclean.rubbish.SdcardScanResultHolder;
import pelmelix.fg.module.deepclean.rubbish.SoftwareCacheDetailModel;
import pelmelix.fg.module.deepclean.rubbish.SystemRubbishModel;
import pelmelix.fg.module.deepclean.rubbish.SystemRubbishTypeModel;

/**
 * The deep clean of the external storage: RubbishScanCallback walks it with the scan rules, and the
 * finds are reported by task type (0 software cache, 1 system rubbish, 2 apk files, 4 uninstall
 * residue) and handed on in an SdcardScanResultHolder.
 */
public class SdcardScanTask extends BaseScanTask implements RubbishResultListener, ProgressListener {
	private RubbishScanCallback callback;
	private SdcardScanResultHolder holder;
	/** The system rubbish grouped by its name. */
	private Map systemTypes;
	private final long[] totalSizes = new long[5];
	private final long[] selectedSizes = new long[5];
	private final int[] counts = new int[5];
	private long scanCount, scanSize, cleanCount, cleanSize;

	public SdcardScanTask(int taskId) {
		super(taskId);
	}

	/**
	 * Loads the rules and readies a new walk.
	 */
	@Override
	public void prepare() {
		reset();
		Context context = PELMELIXContext.getApplicaionContext();
		PathResolver resolver = new PathResolver(context, true);
		RubbishScanner scanner = new RubbishScanner();
		scanner.init(context);
		scanner.setPathResolver(resolver);
		callback = new RubbishScanCallback();
		callback.setScanner(scanner);
		callback.setPathResolver(resolver);
		callback.setProgressListener(this);
		callback.setResultSink(this);
	}

	@Override
	void onReset() {
		holder = new SdcardScanResultHolder();
		holder.mDetailCacheSoftRubbishList = new ArrayList();
		holder.mDetailUnistallSoftRubbishList = new ArrayList();
		holder.mSystemRubbishList = new ArrayList();
		holder.mApkModelList = new ArrayList();
		systemTypes = new LinkedHashMap();
		for (int i = 0; i < totalSizes.length; i++) {
			totalSizes[i] = selectedSizes[i] = counts[i] = 0;
		}
		scanCount = scanSize = cleanCount = cleanSize = 0;
	}

	@Override
	void doScan() {
		callback.startScan();
	}

	@Override
	Object getResult() {
		return holder;
	}

	/**
	 * The cancel path: the walk stops at its next file.
	 */
	@Override
	void onScanEnd() {
		callback.cancel();
	}

	/**
	 * Deletes what is selected (status 1).
	 */
	@Override
	void doClean() {
		List files = new ArrayList();
		for (Object o : holder.mDetailCacheSoftRubbishList) {
			SoftwareCacheDetailModel model = (SoftwareCacheDetailModel) o;
			if (model.mStatus == 1) {
				files.addAll(model.mFiles);
			}
		}
		for (Object o : holder.mDetailUnistallSoftRubbishList) {
			SoftwareCacheDetailModel model = (SoftwareCacheDetailModel) o;
			if (model.mStatus == 1) {
				files.addAll(model.mFiles);
			}
		}
		for (Object o : holder.mSystemRubbishList) {
			SystemRubbishTypeModel model = (SystemRubbishTypeModel) o;
			if (model.mStatus == 1) {
				files.addAll(model.mFiles);
			}
		}
		for (Object o : holder.mApkModelList) {
			APKModel model = (APKModel) o;
			if (model.getStatus() == 1) {
				files.add(new File(model.getApkPath()));
			}
		}
		for (Object file : files) {
			cleanSize += delete((File) file);
			cleanCount++;
			notifyCleanProgress(taskId, cleanSize, (int) (cleanCount * 100 / files.size()));
		}
	}

	/** Deletes the file or folder with all below it; returns the bytes freed. */
	private static long delete(File file) {
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += delete(child);
			}
		} else {
			size = file.length();
		}
		file.delete();
		return size;
	}

	/** Scans on the caller's thread. */
	@Override
	public void execute() {
		new ScanFinishRunnable(this).run();
	}

	@Override
	long getScanCount() {
		return scanCount;
	}

	@Override
	long getScanSize() {
		return scanSize;
	}

	@Override
	long getCleanCount() {
		return cleanCount;
	}

	@Override
	long getCleanSize() {
		return cleanSize;
	}

	@Override
	public void onProgress(int type, int progress, String path) {
		notifyScanProgress(type, progress, path);
	}

	/**
	 * Files of one rule join one SystemRubbishTypeModel; careful ones start unselected.
	 */
	@Override
	public void onRubbishFound(SystemRubbishModel model) {
		SystemRubbishTypeModel type = (SystemRubbishTypeModel) systemTypes.get(model.mType);
		if (type == null) {
			type = new SystemRubbishTypeModel();
			type.mName = model.mType;
			type.mType = model.mSubType;
			type.isCarefulDelete = model.isCarefulDel;
			type.mStatus = model.isCarefulDel ? SdcardScanResultHolder.MODEL_TYPE_UNSELECTED
					: SdcardScanResultHolder.MODEL_TYPE_SELECTED;
			type.mFiles = new ArrayList();
			type.mPaths = new ArrayList();
			systemTypes.put(model.mType, type);
			holder.mSystemRubbishList.add(type);
		}
		long size = model.mFile.length();
		type.mFiles.add(model.mFile);
		type.mPaths.add(model.mFile.getAbsolutePath());
		type.mTotalSize += size;
		found(1, size, type.mStatus);
	}

	@Override
	public void onApkFound(APKModel model) {
		holder.mApkModelList.add(model);
		found(2, model.getSize(), model.getStatus());
	}

	@Override
	public void onCacheFound(SoftwareCacheDetailModel model, int ruleType) {
		if (model.isAppDeleted) {
			holder.mDetailUnistallSoftRubbishList.add(model);
			found(4, model.mTotalSize, model.mStatus);
		} else {
			holder.mDetailCacheSoftRubbishList.add(model);
			found(0, model.mTotalSize, model.mStatus);
		}
	}

	@Override
	public void onScanCancelled() {
	}

	@Override
	public void onScanFinished() {
		notifyScanFinish(holder);
	}

	private void found(int type, long size, int status) {
		scanCount++;
		scanSize += size;
		counts[type]++;
		totalSizes[type] += size;
		if (status == SdcardScanResultHolder.MODEL_TYPE_SELECTED) {
			selectedSizes[type] += size;
		}
		notifyScanFound(type, totalSizes[type], selectedSizes[type], counts[type], size);
	}
}
