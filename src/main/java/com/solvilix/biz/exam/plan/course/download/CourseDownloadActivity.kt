package com.solvilix.biz.exam.plan.course.download

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.exam.plan.R

/**
 * Built minimally so that its callers compile (see the exams-plan notes): a titled, empty screen.
 */
class CourseDownloadActivity : BizActivity() {

    companion object {
        private const val KEY_ARG = "key_extra_arg"

        fun createIntent(context: Context, downloadUrl: String = "", title: String = "", courseId: String = "",
                         bizName: String = "", localDir: String = "", resourceDir: String = "", logDir: String = ""): Intent =
                Intent(context, CourseDownloadActivity::class.java).putExtra(KEY_ARG, downloadUrl)
    }

    override fun getToolbar(): Toolbar = findViewById(R.id.toolbar_white)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_exam_plan_activity_minimal)
        title = "课程下载"
    }
}
