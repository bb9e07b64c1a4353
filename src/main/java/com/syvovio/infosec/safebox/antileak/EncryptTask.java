/*
 * Encrypts or decrypts one selected file on a background thread; the first execute argument
 * chooses the action (1 encrypts, 2 decrypts), and any other value does nothing and returns 0.
 * Each task adds one to the activity's shared finishedCount. The task that brings finishedCount up
 * to totalCount dismisses the progress dialog, marks that operation idle and posts a delayed
 * message so FileEncryptionHandler refreshes the adapter's lock icons. The activity must therefore
 * set totalCount and reset finishedCount before starting a batch.
 */
package com.syvovio.infosec.safebox.antileak;

import android.os.AsyncTask;
import android.os.Message;

import com.syvovio.infosec.safebox.a.MediaItem;

import java.util.ArrayList;

public class EncryptTask extends AsyncTask<Integer, Integer, Integer> {
	
	final FileEncryptionActivity activity;
	
	private FileAdapter adapter;
	private FileEncryptDao dao;
	private int position;
	private ArrayList selectedPositions = new ArrayList();
	private String fileName;
	
	EncryptTask(FileEncryptionActivity activity, FileAdapter aAdapter, FileEncryptDao aDao, int aPosition, ArrayList aSelectedPositions){
		this.activity = activity;
		this.adapter = aAdapter;
		this.dao = aDao;
		this.position = aPosition;
		this.selectedPositions = aSelectedPositions;
		// The path is looked up when the task is built: selectedPositions[position] gives an index
		// into the adapter's files. For example, position 1 with selections [3, 7] reads file 7.
		// Both indexes must be valid, and each entry must be a MediaItem.
		this.fileName = ((MediaItem) this.adapter.getFiles().get(((Integer) this.selectedPositions.get(this.position)).intValue())).getPath();
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		return this.runAction(params);
	}
	
	/**
	 * Returns whatever encryptItem or decryptItem returns. params[0] must be present, or indexing
	 * throws.
	 */
	protected Integer runAction(Integer... params){
		int result = 0;
        switch (params[0].intValue()) {
            case 1:
                result = activity.encryptItem(this.adapter, this.dao, this.selectedPositions, this.position);
                activity.finishedCount = activity.finishedCount + 1;
                // Only the last finisher of the batch closes the dialog; when it runs is not tied
                // to the order the tasks were started in.
                if (activity.finishedCount == activity.totalCount) {
                	activity.progressDialog.dismiss();
                	activity.encryptIdle = true;
                    Message message = activity.handler.obtainMessage();
                    message.what = 1;
                    message.obj = this.adapter;
                    // what 1 tells the handler to show encrypted lock icons on this adapter. The
                    // one-second delay holds the refresh back briefly after the dialog closes.
                    activity.handler.sendMessageDelayed(message, 1000);
                    break;
                }
                break;
            case 2:
                result = activity.decryptItem(this.adapter, this.dao, this.selectedPositions, this.position);
                activity.finishedCount = activity.finishedCount + 1;
                if (activity.finishedCount == activity.totalCount) {
                	activity.progressDialog.dismiss();
                	activity.decryptIdle = true;
                    Message message = activity.handler.obtainMessage();
                    // what 2 selects the decrypted icon state in FileEncryptionHandler.
                    message.what = 2;
                    message.obj = this.adapter;
                    activity.handler.sendMessageDelayed(message, 1000);
                    break;
                }
                break;
        }
        return result;
	}
}
