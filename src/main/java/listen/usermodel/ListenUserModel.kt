/*
 * Declares the user data sources as Rx observables, plus a mutable holder for the results. Every
 * stream except fetchDailySummary has a nullable element type.
 */
package listen.usermodel

import com.solvilix.listen.common.api.ExtensiveApi
import com.solvilix.listen.common.api.ListenV3Api
import com.solvilix.listen.common.model.Page
import com.solvilix.listen.common.model.UserCourse
import com.solvilix.listen.common.model.UserDailySummary
import com.solvilix.listen.common.model.UserProfile
import com.solvilix.listen.common.model.UserStudyPlan
import com.solvilix.listen.common.model.UserSummary
import com.solvilix.listen.common.model.WeChatRemindSetting
import com.solvilix.tools.mvp.model.IMvpModel
import rx.Observable

interface ListenUserModel : IMvpModel {
  fun fetchUserProfile(): Observable<UserProfile?>
  /**
   * The page itself and each of its items may be null.
   */
  fun fetchUserCourses(): Observable<Page<UserCourse?>?>
  fun fetchUserStudyPlans(): Observable<Page<UserStudyPlan?>?>
  fun fetchUserWeekSummary(): Observable<ExtensiveApi.UserWeekSummary?>
  fun fetchDailySummary(): Observable<UserDailySummary>
  fun fetchLastUserLimitedStudyPlan(): Observable<ListenV3Api.UserLimitedStudyPlan?>
  fun fetchWeChatRemindSetting(): Observable<WeChatRemindSetting?>
  fun fetchSummary(): Observable<UserSummary?>

  /**
   * Holds the fetched daily, weekly and overall summaries, the latest limited study plan and the
   * course and study-plan counts. The counts start at zero, loaded starts false and enabled starts
   * true.
   */
  class UserDataState {
    var dailySummary: UserDailySummary? = null

    var weekSummary: ExtensiveApi.UserWeekSummary? = null

    var limitedStudyPlan: ListenV3Api.UserLimitedStudyPlan? = null

    var summary: UserSummary? = null

    var studyPlanCount = 0

    var courseCount = 0

    var loaded = false

    var enabled = true
  }
}
