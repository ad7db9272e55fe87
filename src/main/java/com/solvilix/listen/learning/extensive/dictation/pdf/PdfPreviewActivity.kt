/*
 * Shows a PDF whose URL and title come from the launching intent. On API 28 and below, if either
 * storage permission is missing, a dialog explains the need first: accepting requests the
 * permissions and declining shows a toast and finishes. The PDF then loads in
 * onRequestPermissionsResult once both are granted; otherwise onCreate loads it at once. The
 * toolbar menu hands the current file to the PDF view, and home finishes.
 */
package com.solvilix.listen.learning.extensive.dictation.pdf

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import permission.PermissionDialogHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.listen.common.ListenActivity
import com.solvilix.listen.databinding.ActivityExtensiveDailyDictationPdfPreviewBinding

class PdfPreviewActivity : ListenActivity() {

    private lateinit var mBinding:ActivityExtensiveDailyDictationPdfPreviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityExtensiveDailyDictationPdfPreviewBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        setupToolbar(mBinding.toolbarWhite)

        // VERSION_CODES.P is API 28; newer versions skip the storage check entirely.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && lacksStoragePermission(this)) {
            PermissionDialogHelper.showPermissionDialog(
                this, "导出 PDF 需要你提供存储权限哦~",
                { requestStoragePermission() },
                { showPermissionDeniedAndFinish() })
        } else {
            val pdfUrl = intent.getStringExtra(KEY_PDF_URL)
            val title = intent.getStringExtra(KEY_TITLE)
            // Both extras must be present, which createIntent always ensures. An empty title keeps
            // the default title, and an empty URL loads nothing.
            if (title!!.isNotEmpty()) {
                setTitle(title)
            }

            if (pdfUrl!!.isNotEmpty()) {
                mBinding.pdfView.loadPdfFromUrl(pdfUrl)
            }
        }
    }

    /**
     * True when any one of PERMISSIONS is not granted, so both must be held to skip the dialog.
     */
    private fun lacksStoragePermission(context: Context): Boolean {
        for (permission in PERMISSIONS) {
            val perm = ContextCompat.checkSelfPermission(context, permission)
            if (perm != PackageManager.PERMISSION_GRANTED) {
                return true
            }
        }
        return false
    }

    private fun requestStoragePermission() {
        ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_STORAGE)
    }

    private fun showPermissionDeniedAndFinish() {
        Toast.makeText(this, "请打开读写权限哦～", Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The menu goes into the toolbar, not the passed menu, and true is returned.
        mBinding.toolbarWhite.inflateMenu(com.solvilix.listen.R.menu.biz_words_import_words)
        return true
    }

    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == com.solvilix.listen.R.id.open) {
            mBinding.pdfView.openCurrentFile()
        } else if (item.itemId == android.R.id.home) {
            finish()
        }

        // Tracking runs for every item, and true is returned even for unhandled ones.
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // While the permission request was open, onCreate did not load the PDF, so it is loaded
        // here once the permissions are granted.
        if (requestCode == REQUEST_STORAGE) {
            // An empty result, which happens when the request is interrupted, counts as a denial,
            // as does any single denied permission.
            if (grantResults.isEmpty() || grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
                showPermissionDeniedAndFinish()
                return
            }
            val pdfView = mBinding.pdfView
            val pdfUrl = intent.getStringExtra(KEY_PDF_URL)
            pdfView.loadPdfFromUrl(pdfUrl!!)
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    companion object {

        /**
         * Callers should launch through this so both extras read in onCreate are set.
         */
        fun createIntent(context: Context?, pdfUrl: String, title: String): Intent {
            val intent = Intent(context, PdfPreviewActivity::class.java)
            intent.putExtra(KEY_PDF_URL, pdfUrl)
            intent.putExtra(KEY_TITLE, title)
            return intent
        }

        /**
         * Both permissions are checked and requested together.
         */
        private val PERMISSIONS = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        private const val KEY_PDF_URL = "key_pdf_url"
        private const val KEY_TITLE = "key_title"

        /**
         * Matches the permission result back to the request made in requestStoragePermission.
         */
        private const val REQUEST_STORAGE = 17
    }
}
