/*
 * A web page screen for learning progress that sends three kinds of in-page links to native
 * handling. Course task links open the course video screen, training links open the elevator home
 * screen through Router, and word plan links go to confirmDownload. Word plan handling depends on
 * the running package. Inside the words package the level is parsed and the word screen starts.
 * Otherwise the words app is launched if installed, else its market page, else a rate url taken
 * from the server's app list is opened externally, with progress shown until the result or error
 * arrives.
 */
package com.solvilix.biz.exam.plan.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.Toast
import com.solvilix.api.mobile.model.App
import com.solvilix.base.android.AppContext
import com.solvilix.base.http.HttpUrlBuilder
import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.exception.RespException
import com.solvilix.biz.common.api.service.MiscApi
import com.solvilix.biz.common.error.ErrorUtils
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.common.utils.ui.DrawableUtils
import com.solvilix.biz.exam.plan.course.CourseVideoActivity
import com.solvilix.biz.exam.plan.words.ExamPlanWordActivity
import com.solvilix.biz.web.SolvilixWebPageActivity
import com.solvilix.router.Router
import com.solvilix.router.elevator.ElevatorLauncher
import com.trello.rxlifecycle.ActivityEvent
import java.util.regex.Pattern
import org.apache.commons.lang.StringUtils
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class LearningProgressActivity : SolvilixWebPageActivity() {

    override fun getLayoutId(): Int {
        return R.layout.biz_exam_plan_activity_learning_progress
    }

    companion object {

        val courseTaskPattern: Pattern =
                Pattern.compile("solvilix.native.app://exam/plan/task/(.*)/course/(.*)\\?finished=(.+)")

        /**
         * The level capture takes the rest of the url; 'level=' gives an empty string, which
         * launchWechatAuth rejects as blank.
         */
        val wordPlanPattern: Pattern =
                Pattern.compile("solvilix.native.app://exam/plan/word/\\?level=(.*)")

        /**
         * Unlike the pattern in ExamPlanWebPageActivity, this one needs a slash after home, so
         * '.../training/9/home' does not match here and loads as a page.
         */
        val trainingHomePattern: Pattern =
                Pattern.compile("solvilix.native.app://elevator/training/(.*)/home/")

        fun createIntent(context: Context, url: String): Intent {
            return SolvilixWebPageActivity.createIntentWithUrl(LearningProgressActivity::class.java, context, url)
        }
    }

    fun getShareIcon(): Drawable {
        return DrawableUtils.getDrawable(this, R.drawable.biz_exam_plan_icon_share)
    }

    override fun getUrlInterceptors(): List<UrlInterceptor> {
        return mutableListOf(object : UrlInterceptor {
            override fun shouldInterceptUrl(url: String?): Boolean {
                // Checks run in order and the first match wins; group 2 is the course id and group
                // 1 the task id, the reverse of their order in the url.
                val matcher = courseTaskPattern.matcher(url!!)
                if (matcher.find()) {
                    val courseId = matcher.group(2)
                    val courseTaskId = matcher.group(1)
                    startActivity(CourseVideoActivity.createIntent(this@LearningProgressActivity, courseId, courseTaskId))
                    return true
                }

                val trainingMatcher = trainingHomePattern.matcher(url)
                if (trainingMatcher.find()) {
                    Router.getService<ElevatorLauncher>(ElevatorLauncher::class.java)?.
                            startHomeActivity(this@LearningProgressActivity, trainingMatcher.group(1))
                    return true
                }

                val wordMatcher = wordPlanPattern.matcher(url)
                if (wordMatcher.find()) {
                    confirmDownload(wordMatcher.group(1))
                    return true
                }

                return false
            }
        })
    }

    override fun openInNewPage(url: String) {
        startActivity(createIntent(this, url))
    }

    // Inside the words app the word plan opens directly; elsewhere the words app is opened instead
    private fun confirmDownload(level: String) {
        val ctx = AppContext.get()
        if (StringUtils.equals(ctx.packageName, "com.solvilix.words")) {
            launchWechatAuth(level)
        } else {
            startWechatLogin()
        }
    }

    private fun startWechatLogin() {
        // Returns null when that package is not installed or has no launcher activity.
        val wordsLaunchIntent = packageManager.getLaunchIntentForPackage("com.solvilix.words")
        if (wordsLaunchIntent != null) {
            startActivity(wordsLaunchIntent)
        } else {
            try {
                val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.solvilix.words")
                )
                startActivity(intent)
            } catch (e: Exception) {
                // No market app available: fall back to the app's rate url
                loadTrackedUrl("com.solvilix.words")
            }
        }
    }

    private fun loadTrackedUrl(codeName: String) {
        showProgress()
        MiscApi.getInstance(AppContext.get())
                .fetchAllAndroidApps()
                .flatMap { apps: List<App> -> Observable.from(apps) }
                .first { app: App -> StringUtils.equals(codeName, app.codeName) && app.rateUrl != null }
                .onErrorResumeNext { e -> if (e is NoSuchElementException) Observable.just<App?>(null) else Observable.error<App?>(e) }
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SBRespHandler<App>() {
                    override fun onSuccess(app: App?) {
                        handleApp(app)
                    }

                    fun handleApp(app: App?) {
                        hideProgress()
                        val rateUrl = app?.rateUrl
                        handleNewWindowUrl(rateUrl)
                    }

                    override fun onFailure(error: RespException?) {
                        hideProgress()
                        ErrorUtils.handleCommonError(error)
                    }
                })
    }

    private fun handleNewWindowUrl(newWindowUrl: String?) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            // Any exception from building the uri or starting the viewer is swallowed, leaving the
            // user on the current page.
            intent.data = Uri.parse(HttpUrlBuilder.getAbsoluteUrl(newWindowUrl))
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

    private fun launchWechatAuth(level: String?) {
        if (level == null || level.isBlank()) {
            Toast.makeText(this, "level为空", Toast.LENGTH_SHORT).show()
        } else {
            val splitIndex: Int
            try {
                // '3' parses to 3, but a non-numeric value such as '3&x=1' throws and the catch
                // shows a toast; the same catch also covers a failure to start the word screen.
                splitIndex = level.toInt()
                startActivity(ExamPlanWordActivity.createIntent(this, splitIndex))
            } catch (e: Exception) {
                Toast.makeText(this, "level转化异常", Toast.LENGTH_SHORT).show()
            }

        }
    }
}
