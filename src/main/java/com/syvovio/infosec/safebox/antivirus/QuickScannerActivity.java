/*
 * Runs the quick virus scan screen. onCreate binds the views, reads the network state and the
 * cloud_scan_update setting, spins the progress image and starts a ScanThread; three handlers and
 * QuickScanVirusAdapter are each built with this activity. Every exit path shown here (the back
 * image, the back key and onDestroy) marks finished, cancels the scan and frees the scanner. The
 * first two also append a summary to the scan log, at most once and only when cleanAllButton is
 * visible, and store the check time that ScannerActivityUi displays.
 */
package com.syvovio.infosec.safebox.antivirus;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvovio.infosec.safebox.R;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pelmelix.common.module.qscanner.QScanResultEntity;
import pelmelix.fg.creator.ManagerCreatorF;
import pelmelix.fg.module.qscanner.QScannerManagerV2;

public class QuickScannerActivity extends Activity implements View.OnClickListener {
    QScanResultEntity scanResult;
    boolean cloudUpdate;
    boolean wifiConnected;
    boolean mobileConnected;
    /**
     * Cleared in onCreate and set by onClick, onKeyDown and onDestroy.
     */
    boolean finished;
    private SharedPreferences prefs;
    private int prefs_mode = 0;
    long scanStartTime;
    long scanEndTime;
    long scanDuration;
    private SimpleDateFormat dateFormat;
    private String sysTime = null;
    ImageView progressBar;
    private ImageView backButton;
    TextView percentText;
    LinearLayout contentShower;
    LinearLayout btnContainer1;
    LinearLayout btnContainer2;
    TextView scanResultText;
    LinearLayout scanSafeLayout;
    Button cleanAllButton;
    private Button finishButton;
    TextView scanSizeText;
    TextView scanStyleText;
    TextView scanTimeText;
    TextView scanFileText;
    ScrollView scrollLayout;
    public String content1;
    /**
     * Shared guard for onClick and onKeyDown, so pressing back after tapping the back image cannot
     * log a second summary.
     */
    public String scanLogMessage = null;
    private int cleanSuccessedCount = 0;
    public ArrayList virusList;
    int virusCount = 0;
    int fileCount = 0;
    private ConnectivityManager manager;
    long lastCheckTime = 0L;
    QScannerManagerV2 scannerManager;
    QuickScanVirusAdapter virusAdapter;
    
    Handler errorHandler = new QuickScanErrorHandler(this);

    Handler scanHandler = new QuickScanHandler(this);

    Handler updateHandler = new AdapterRefreshHandler(this);

    private Context context;
    Thread scanThread;
    ArrayList virusData;
    ListView virusListView;
    LayoutInflater inflater;
    LayoutInflater listInflater;
    View itemView;

    /**
     * Opens the file in append mode, so each call adds to the end rather than replacing it; the
     * platform default charset encodes the text. Any failure is printed and swallowed. The finally
     * block closes the writer, flushing what was written, even after a failed write.
     */
    public static void appendToFile(final String s, final String s2) {
        BufferedWriter bufferedWriter = null;
        try {
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(s, true)));
            bufferedWriter.write(s2);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                }
                catch (IOException ex2) {
                    ex2.printStackTrace();
                }
            }
        }
    }

    /**
     * Answers true when the package manager knows the name; NameNotFoundException turns into false
     * after its stack trace is printed.
     */
    boolean isPackageInstalled(final Context context, final String str) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(str, 0);
        }
        catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            packageInfo = null;
        }
        return packageInfo != null && true;
    }

    /**
     * The first call creates the adapter over virusData and attaches it to virusListView; later
     * calls only tell the list that the data changed.
     */
    final void refreshVirusList() {
        if (this.virusAdapter != null) {
            this.virusAdapter.notifyDataSetChanged();
        } else {
            this.virusAdapter = new QuickScanVirusAdapter(this, this, this.virusData);
            this.virusListView.setAdapter(this.virusAdapter);
        }
    }

    /**
     * Does nothing until refreshVirusList has created the adapter, so onResume before any result
     * never builds one.
     */
    private void updateAdapterIfShown() {
        if (this.virusAdapter != null) {
            this.refreshVirusList();
            this.virusAdapter.notifyDataSetChanged();
        }
    }

    void saveScanLog(final String s) {
        // Each call formats the current time as year-month-day hours:minutes; the same text goes
        // into the log header and into the stored check time.
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        final Date date = new Date(System.currentTimeMillis());
        if (this.dateFormat != null && date != null) {
            this.sysTime = this.dateFormat.format(date);
        }
        // The header line and the summary passed in form the two-line pair that ScannerLogActivity
        // reads back as one record. s must end in \r\n so that the next scan's header starts on a
        // new line.
        this.content1 = String.valueOf(this.getString(R.string.quick_scan)) + "  " + this.sysTime + "\r\n";
        final String string = String.valueOf(this.getString(R.string.check_time)) + this.sysTime;
        final ScanLogConfig scanLogConfig = new ScanLogConfig();
        appendToFile(scanLogConfig.getLogFilePath(), this.content1);
        appendToFile(scanLogConfig.getLogFilePath(), s);
        final SharedPreferences.Editor edit = this.prefs.edit();
        // scan_time holds the check_time label plus the time; ScannerActivityUi shows it on create
        // and on resume. commit writes synchronously.
        edit.putString("scan_time", string);
        edit.commit();
    }

    /**
     * The summary is logged once, and only when the clean-all button is visible. A non-null
     * scanLogMessage blocks a second write.
     */
    public void onClick(final View view) {
        if (this.cleanAllButton.getVisibility() == View.VISIBLE && this.scanLogMessage == null) {
            // Example: 120 files, 2 viruses and 0 cleaned give the scan_file text, 120, the
            // virus_number text, 2, the clean_number text, 0 and the bracket text, ended by \r\n.
            this.scanLogMessage = String.valueOf(this.getString(R.string.scan_file)) + this.fileCount + this.getString(R.string.virus_number) + this.virusCount + this.getString(R.string.clean_number) + this.cleanSuccessedCount + this.getString(R.string.bracket) + "\r\n";
            this.saveScanLog(this.scanLogMessage);
        }
        // finish() leads to onDestroy, which runs the same cancel and free calls again, so a
        // screen closed here passes through them twice.
        this.scannerManager.cancelScan();
        this.scannerManager.freeScanner();
        this.finished = true;
        this.finish();
    }

    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_scanner);
        this.context = (Context)this;
        this.virusList = new ArrayList();
        this.scannerManager = (QScannerManagerV2)ManagerCreatorF.getManager((Class)QScannerManagerV2.class);
        this.progressBar = (ImageView)this.findViewById(R.id.progress_bar);
        this.percentText = (TextView)this.findViewById(R.id.percent);
        this.contentShower = (LinearLayout)this.findViewById(R.id.content_shower);
        this.scrollLayout = (ScrollView)this.findViewById(R.id.scroll_layout);
        this.btnContainer1 = (LinearLayout)this.findViewById(R.id.btn_container1);
        this.btnContainer2 = (LinearLayout)this.findViewById(R.id.btn_container2);
        this.scanResultText = (TextView)this.findViewById(R.id.ScanResult);
        // Type 1 is ConnectivityManager.TYPE_WIFI and type 0 is TYPE_MOBILE. Each flag is true
        // when that network is connected or connecting, and it is sampled only once, at creation.
        this.manager = (ConnectivityManager)this.getSystemService("connectivity");
        final NetworkInfo wifiInfo = this.manager.getNetworkInfo(1);
        this.wifiConnected = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
        final NetworkInfo mobileInfo = this.manager.getNetworkInfo(0);
        this.mobileConnected = mobileInfo != null && mobileInfo.isConnectedOrConnecting();
        this.prefs = this.getSharedPreferences("MYPREFS", this.prefs_mode);
        // The cloud scan setting comes from the same MYPREFS file that ScannerSettingActivity
        // shows; it defaults to false.
        this.cloudUpdate = this.prefs.getBoolean("cloud_scan_update", false);
        this.finished = false;
        this.virusListView = (ListView)this.findViewById(R.id.virus_list);
        this.cleanAllButton = (Button)this.findViewById(R.id.cleanAll);
        this.finishButton = (Button)this.findViewById(R.id.finish);
        this.scanStyleText = (TextView)this.findViewById(R.id.scan_style);
        this.scanTimeText = (TextView)this.findViewById(R.id.scan_time);
        this.scanFileText = (TextView)this.findViewById(R.id.scan_file);
        this.scanSafeLayout = (LinearLayout)this.findViewById(R.id.scan_safe);
        this.inflater = (LayoutInflater)this.getSystemService("layout_inflater");
        this.backButton = (ImageView)this.findViewById(R.id.back);
        this.backButton.setOnClickListener((View.OnClickListener) this);
        final Animation loadAnimation = AnimationUtils.loadAnimation((Context)this, R.anim.virus_scan_rotate);
        // A linear interpolator keeps the rotation at a constant speed instead of easing in and
        // out.
        loadAnimation.setInterpolator(new LinearInterpolator());
        this.progressBar.startAnimation(loadAnimation);
        this.finishButton.setOnClickListener(new CloseClickListener(this));
        // A new ScanThread starts only when none is held or the held one has ended, so this
        // instance runs at most one scan thread.
        if (this.scanThread == null || !this.scanThread.isAlive()) {
            (this.scanThread = new ScanThread(this)).start();
        }
    }

    /**
     * Cancels the scan and frees the scanner even when the screen is destroyed without the back
     * paths.
     */
    protected void onDestroy() {
        this.finished = true;
        this.scannerManager.cancelScan();
        this.scannerManager.freeScanner();
        super.onDestroy();
    }

    public boolean onKeyDown(final int n, final KeyEvent keyEvent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. The super call still runs afterwards, so the base
        // class's back handling follows finish().
        if (n == 4) {
            if (this.cleanAllButton.getVisibility() == View.VISIBLE && this.scanLogMessage == null) {
                this.scanLogMessage = String.valueOf(this.getString(R.string.scan_file)) + this.fileCount + this.getString(R.string.virus_number) + this.virusCount + this.getString(R.string.clean_number) + this.cleanSuccessedCount + this.getString(R.string.bracket) + "\r\n";
                this.saveScanLog(this.scanLogMessage);
            }
            this.scannerManager.cancelScan();
            this.scannerManager.freeScanner();
            this.finished = true;
            this.finish();
        }
        return super.onKeyDown(n, keyEvent);
    }

    protected void onResume() {
        this.updateAdapterIfShown();
        super.onResume();
    }
}
