/*
 * Empties a fixed series of storage directories on a background thread while a numeric progress
 * dialog advances, then restarts the app. onPreExecute shows the dialog, and doInBackground
 * publishes a step value before clearing each directory that exists and is writable.
 * onProgressUpdate forwards values to the dialog, and onPostExecute completes and dismisses it and
 * then calls AppRestarter.
 */
package app.storage;

import com.solvilix.biz.common.AccountHelper;

import android.content.Context;
import android.os.AsyncTask;

import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.listen.misc.cview.NumberProgressDialog;

import java.io.File;

import restart.AppRestarter;
import app.listen.util.FileUtils;
import app.media2.MediaCompat;

public class CacheCleanTask extends AsyncTask<String, Integer, String> {

  private final NumberProgressDialog progressDialog;

  private final Context context;

  public CacheCleanTask(Context context) {
    this.progressDialog = new NumberProgressDialog(context);
    this.context = context;
  }

  @Override protected String doInBackground(String... strings) {

    try {
      publishProgress(0);
      File dir1 = new File(StorageUtils.getDirPath(context, 1));
      if (dir1.exists() && dir1.canWrite()) {
        FileUtils.clearDirectory(dir1.getAbsolutePath());
      }
      publishProgress(10);
      File dir2 = new File(StorageUtils.getDirPath(context, 8));
      // The stale uid cache cleanup runs before the existence check, so it is called with this
      // directory even when it is missing or read-only.
      MediaCompat.cleanStaleUidCache(context, dir2);
      if (dir2.exists() && dir2.canWrite()) {
        FileUtils.clearDirectory(dir2.getAbsolutePath());
      }
      publishProgress(20);
      File dir3 = new File(StorageUtils.getDirPath(context, 4));
      if (dir3.exists() && dir3.canWrite()) {
        FileUtils.clearDirectory(dir3.getAbsolutePath());
      }
      publishProgress(30);
      File dir4 = new File(StorageUtils.getDirPath(context, 2));
      if (dir4.exists() && dir4.canWrite()) {
        FileUtils.clearDirectory(dir4.getAbsolutePath());
      }

      publishProgress(40);
      File dir5 = new File(StorageUtils.getDirPath(1));
      if (dir5.exists() && dir5.canWrite()) {
        FileUtils.clearDirectory(dir5.getAbsolutePath());
      }
      publishProgress(50);
      File dir6 = new File(StorageUtils.getDirPath(8));
      if (dir6.exists() && dir6.canWrite()) {
        FileUtils.clearDirectory(dir6.getAbsolutePath());
      }
      publishProgress(60);
      File dir7 = new File(StorageUtils.getDirPath(4));
      if (dir7.exists() && dir7.canWrite()) {
        FileUtils.clearDirectory(dir7.getAbsolutePath());
      }
      publishProgress(70);
      // Unlike the other directories, this path is a fixed subfolder under the current user's
      // storage root, so it depends on the user id from AccountHelper.
      File dir8 = new File(
          StorageUtils.getStoragePath(AccountHelper.getUserId(context), 1, ""), "extensive-cache-v1");
      if (dir8.exists() && dir8.canWrite()) {
        FileUtils.clearDirectory(dir8.getAbsolutePath());
      }
      publishProgress(80);
      File dir9 = new File(StorageUtils.getDirPath(2));
      if (dir9.exists() && dir9.canWrite()) {
        FileUtils.clearDirectory(dir9.getAbsolutePath());
      }
      publishProgress(100);
    } catch (Throwable t) {
      // Any throwable skips the remaining directories, but the method still returns null normally,
      // so onPostExecute still dismisses the dialog and restarts the app.
      t.printStackTrace();
    }
    return null;
  }

  @Override protected void onPostExecute(String s) {
    this.progressDialog.setProgress(100);
    this.progressDialog.dismiss();
    AppRestarter.restart(context);

    super.onPostExecute(s);
  }

  @Override protected void onProgressUpdate(Integer... progress) {
    int p = progress[0];
    // The published 100 is ignored here because onPostExecute sets 100 itself, so the dialog
    // reaches 100 even if an exception skipped the last publish.
    if (p < 100) {
      progressDialog.setProgress(p);
    }
    super.onProgressUpdate(progress);
  }

  @Override protected void onPreExecute() {
    this.progressDialog.show();
    super.onPreExecute();
  }
}
