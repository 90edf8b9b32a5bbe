/*
 * checkUpdateInfo asks the user; on "下载", download shows a horizontal progress dialog and streams
 * apkUrl into workpoint.apk under getFilesDir on a worker thread. The worker posts progress and
 * its final result to a main-looper handler, and success hands the file to the package installer
 * through a FileProvider uri. apkUrl must be assigned before the user confirms, because the thread
 * reads it only when it runs, and mContext has to be able to show dialogs.
 */
package com.velsanor.workpoint;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Offers the server's newer version, downloads its apk into the app's storage and installs it. */
public class UpdateManager {
	/**
	 * Read only when the download thread starts; a value that isn't a URL makes the download fail
	 * with the "下载失败！" toast.
	 */
	public String apkUrl = "";
	private final Context mContext;
	/**
	 * Bound to the main looper, so dialog and toast work posted from the worker runs on the UI
	 * thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private ProgressDialog progressDialog;

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	public void checkUpdateInfo() {
		new AlertDialog.Builder(mContext).setTitle("软件版本更新").setMessage("有最新的软件包，请下载！")
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						download();
					}
				})
				.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	private void download() {
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setTitle("软件版本更新");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		progressDialog.show();
		// Overwritten by each download; getUriForFile needs the provider with authority package
		// name + ".fileprovider" to expose this directory.
		final File apk = new File(mContext.getFilesDir(), "workpoint.apk");
		new Thread(new Runnable() {
			public void run() {
				boolean done = false;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
					// -1 when the server sends no length; progress then stays at 0.
					final int length = conn.getContentLength();
					InputStream in = conn.getInputStream();
					FileOutputStream out = new FileOutputStream(apk);
					byte[] buf = new byte[4096];
					int count = 0;
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
						count += n;
						// Example: 1,000,000 of 4,000,000 bytes gives 1,000,000 * 100 / 4,000,000
						// = 25.
						final int progress = length > 0 ? count * 100 / length : 0;
						// progress is a new final per chunk, so each posted runnable shows its own
						// value.
						mHandler.post(new Runnable() {
							public void run() {
								progressDialog.setProgress(progress);
							}
						});
					}
					out.close();
					in.close();
					done = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Copied into a final local so the posted Runnable can read it.
				final boolean downloaded = done;
				mHandler.post(new Runnable() {
					public void run() {
						progressDialog.dismiss();
						if (downloaded) {
							installApk(apk);
						} else {
							Toast.makeText(mContext, "下载失败！", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}

	private void installApk(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apk),
				"application/vnd.android.package-archive");
		// NEW_TASK lets a non-activity context start the installer; the read grant lets it open
		// the content uri.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		mContext.startActivity(intent);
	}
}
