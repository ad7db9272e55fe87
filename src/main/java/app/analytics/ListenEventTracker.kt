/*
 * Sends analytics events for the listening features through one shared instance. Each method asks
 * EventTracker.getInstance() for a new event with a fixed name, chains put calls that attach
 * key/value properties, and ends with send(). Most methods keep no state, and their keys are
 * literal strings, so renaming a key here changes what is recorded. The exception is the
 * cross-learning pair. logCrossLearningPageview derives a status label, three vocabulary counts
 * and a motivation label and stores them in fields. logCrossLearningClick then resends those
 * stored values, so it depends on a page-view call having run first.
 */
package app.analytics

import com.solvilix.listen.learning.extensive.model.CrossLearnData
import com.solvilix.listen.analytics.EventTracker

/**
 * The constructor is private, so callers get the single instance through the companion's
 * getInstance(), which forwards to InstanceHolder.
 */
class ListenEventTracker private constructor() {

    /**
     * Status label written by logCrossLearningPageview and read again by logCrossLearningClick. It
     * is an empty string until the first page-view call.
     */
    private var status                = ""

    /**
     * Number of vocabulary sources equal to 1 in the most recent cross-learning page view. It is
     * reset to 0 at the start of each page-view call.
     */
    private var todayWordsNum         = 0

    /**
     * Number of sources equal to 7 in the most recent cross-learning page view.
     * logCrossLearningClick also sends it.
     */
    private var wordbookTotalNum      = 0

    /**
     * Number of sources equal to 2 in the most recent cross-learning page view.
     */
    private var newWordsNum           = 0

    /**
     * Label picked from the type argument of the most recent page-view call. It is empty before
     * any call, and also when type is outside 0 to 3.
     */
    private var motivation            = ""

    /**
     * buttonName is sent unchanged under button_name.
     */
    fun logListenTrainingClick(buttonName: String) {
        EventTracker.getInstance().newEvent("Listen_ListenTraining_Click")
                .put("button_name",buttonName)
                .send()
    }
    
    /**
     * Album ad impression on the home page. The three nullable arguments are handed to put exactly
     * as received. logAlbumAdClick sends the same three keys, so impressions and clicks share
     * property names.
     */
    fun logAlbumAd(adLocation: String?, adTitle: String?, listenUserType: String?) {
        EventTracker.getInstance().newEvent("Listen_HomePage_AlbumAd")
                .put("ad_location",adLocation)
                .put("ad_title",adTitle)
                .put("listen_user_type",listenUserType)
                .send()
    }
    
    /**
     * Section ad impression. logSectionAdClick sends the same two keys under its click event name.
     */
    fun logSectionAd(section: String?, adTitle: String?) {
        EventTracker.getInstance().newEvent("Listen_HomePage_SectionAd")
                .put("section",section)
                .put("ad_title",adTitle)
                .send()
    }

    /**
     * Click counterpart of logAlbumAd with identical keys. Change the keys in both methods
     * together.
     */
    fun logAlbumAdClick(adLocation: String?, adTitle: String?, listenUserType: String?) {
        EventTracker.getInstance().newEvent("Listen_HomePage_AlbumAdClick")
                .put("ad_location",adLocation)
                .put("ad_title",adTitle)
                .put("listen_user_type",listenUserType)
                .send()
    }
    
    fun logSectionAdClick(section: String?, adTitle: String?) {
        EventTracker.getInstance().newEvent("Listen_HomePage_SectionAdClick")
                .put("section",section)
                .put("ad_title",adTitle)
                .send()
    }
    
    /**
     * studyTime is sent as the Int it arrives as. Nothing here converts or checks its unit or
     * range.
     */
    fun logWithoutScreenStudy(studyTime: Int, lessonTitle: String, courseTitle: String?) {
        EventTracker.getInstance().newEvent("Listen_WithoutScreenStudy")
                .put("study_time",studyTime)
                .put("lesson_title",lessonTitle)
                .put("course_title",courseTitle)
                .send()
    }
    
    /**
     * pageNum chooses the page_type label. The values 0, 1, 2 and 3 each map to their own Chinese
     * label, and any other number puts null. For example, pageNum 2 sends the third label, while
     * -1 or 4 send null.
     */
    fun logLongPress(pageNum: Int, content: String) {
        EventTracker.getInstance().newEvent("Listen_Lesson_Longerpress")
                .put("page_type", when (pageNum) {
                    0 -> "题目"
                    1 -> "原文"
                    2 -> "精听"
                    3 -> "口语"
                    else -> null
                })
                .put("wordcontent", content)
                .send()
    }

    /**
     * logNewOralTraining sends the same lesson_title and course_title keys for the oral variant.
     */
    fun logNewListenTraining(lessonTitle: String?, courseTitle: String?) {
        EventTracker.getInstance().newEvent("Listen_Lesson_NewListenTraining")
                .put("lesson_title",lessonTitle)
                .put("course_title",courseTitle)
                .send()
    }
    
    /**
     * highlight is sent as a Boolean under is_highlight, next to the nullable content string.
     */
    fun logSearchAdClick(content: String?, highlight: Boolean) {
        EventTracker.getInstance().newEvent("Listen_SearchAd_Click")
                .put("content",content)
                .put("is_highlight", highlight)
                .send()
    }
    
    /**
     * Fires the event with its name only; no properties are attached.
     */
    fun logQuestionsOptionClick() {
        EventTracker.getInstance().newEvent("Listen_Questions_OptionClick").send()
    }

    fun logVipFavorite() {
        EventTracker.getInstance().newEvent("Listen_VIP_Favorite").send()
    }

    /**
     * Ad-line impression inside a lesson. logLessonAdClick uses the same ad_content key for the
     * click.
     */
    fun logLessonAdLine(adContent: String?) {
        EventTracker.getInstance().newEvent("Listen_Lesson_AdLine")
                .put("ad_content",adContent)
                .send()
    }
    
    fun logLessonAdClick(adContent: String?) {
        EventTracker.getInstance().newEvent("Listen_Lesson_AdClick")
                .put("ad_content",adContent)
                .send()
    }

    /**
     * Click on a lesson pop-up. logPopUp sends the matching impression with the same
     * listen_popup_title key.
     */
    fun logPopUpClick(popupTitle: String?) {
        EventTracker.getInstance().newEvent("Listen_Lesson_PopUpClick")
                .put("listen_popup_title",popupTitle)
                .send()
    }

    fun logTopSettingMore() {
        EventTracker.getInstance().newEvent("Listen_Lesson_TopSettingMore").send()
    }
    
    fun logReplaceWordsClick() {
        EventTracker.getInstance().newEvent("Listen_Lesson_ReplacewordsClick").send()
    }

    fun logFavoriteClick() {
        EventTracker.getInstance().newEvent("Listen_Lesson_FavoriteClick").send()
    }

    /**
     * Lesson page view carrying fourteen properties. Most keys repeat the parameter name;
     * lessonId, lessonTitle and trainingType become lesson_id, lesson_title and training_type.
     * Nine of the arguments are Booleans, so swapping two of them at a call site still compiles
     * and only shows up as wrong data.
     */
    fun logLessonPageView(lessonId: String?, lessonTitle: String?, is_vip: Boolean, is_trending: Boolean, is_viplesson: Boolean, course_id: String?, course_name: String?, is_freetrial: Boolean, is_orallesson: Boolean, is_recommended: Boolean, is_homepageResume: Boolean, trainingType: String, is_listenlesson: Boolean, is_ReadArticle: Boolean) {
        EventTracker.getInstance().newEvent("Listen_Lesson_PageView")
                .put("lesson_id",lessonId)
                .put("lesson_title",lessonTitle)
                .put("is_vip",is_vip)
                .put("is_trending",is_trending)
                .put("is_viplesson",is_viplesson)
                .put("course_id",course_id)
                .put("course_name",course_name)
                .put("is_freetrial",is_freetrial)
                .put("is_orallesson",is_orallesson)
                .put("is_recommended",is_recommended)
                .put("is_homepageResume",is_homepageResume)
                .put("training_type",trainingType)
                .put("is_listenlesson",is_listenlesson)
                .put("is_ReadArticle",is_ReadArticle)
                .send()
    }
    
    /**
     * Impression paired with logPopUpClick.
     */
    fun logPopUp(popupTitle: String?) {
        EventTracker.getInstance().newEvent("Listen_Lesson_PopUp")
                .put("listen_popup_title",popupTitle)
                .send()
    }

    /**
     * Sends the cross-learning page view and caches every value it sends in the fields, so a later
     * logCrossLearningClick can repeat them.
     */
    fun logCrossLearningPageview(crossLearnData: CrossLearnData, type: Int) {
        // Status codes 1 to 6 each map to a Chinese label. Any other code leaves status as an
        // empty string.
        status = when (crossLearnData.crossLearningStatus.status) {
            1    -> "不再展示"
            2    -> "使用中"
            3    -> "未试用"
            4    -> "使用到期"
            5    -> "试用中"
            6    -> "试用到期"
            else -> ""
        }
        // The counters are reset before counting so each page view reports only its own data.
        // Without the reset, the values would pile up across page views and the click event would
        // report running totals.
        todayWordsNum = 0
        wordbookTotalNum = 0
        newWordsNum = 0
        // count vocab sources: 1 = today's words, 2 = new words, 7 = wordbook
        for (sentence in crossLearnData.crossLearningSentences) {
            // Every source of every vocab in every sentence is counted, so a vocab that lists both
            // 1 and 7 adds to two counters. For example, vocabs with sources [1, 7] and [2, 2]
            // give todayWordsNum 1, wordbookTotalNum 1 and newWordsNum 2.
            for (vocab in sentence.vocabs) {
                for (source in vocab.sources) {
                    // Each source is converted with toInt() before matching. Values other than 1,
                    // 2 and 7 fall through the when and change nothing.
                    when (source.toInt()) {
                        1 -> {
                            todayWordsNum++
                        }
                        2 -> {
                            newWordsNum++
                        }
                        7 -> {
                            wordbookTotalNum++
                        }
                    }
                }
            }
        }
        // type 0 to 3 selects one of four motivation strings; any other value stores an empty
        // string.
        motivation = when (type) {
            0    -> "review_last_week"
            1    -> "preview_wordbook"
            2    -> "today_wordbook"
            3    -> "new_words"
            else -> ""
        }

        // Sends exactly the five values just stored, the same set logCrossLearningClick sends
        // later.
        EventTracker.getInstance().newEvent("ExtListen_CrossLearningPageview")
                .put("status",status)
                .put("today_words_num",todayWordsNum)
                .put("wordbook_total_num",wordbookTotalNum)
                .put("new_words_num",newWordsNum)
                .put("motivation",motivation)
                .send()
    }

    /**
     * location is sent as given under the location key.
     */
    fun logCheckinModuleClick(location: String) {
        EventTracker.getInstance().newEvent("Listen_CheckinModuleClick")
                .put("location",location)
                .send()
    }

    /**
     * Questions page view. Its key names match the ones logLessonPageView uses for lesson, course,
     * VIP and trending properties, even though the parameters here are camel case.
     */
    fun logQuestionsPv(lessonId: String?, lessonTitle: String?, courseId: String?, courseName: String?, isVip: Boolean, isVipLesson: Boolean, isTrending: Boolean) {
        EventTracker.getInstance().newEvent("Listen_Questions_PV")
                .put("lesson_id",lessonId)
                .put("lesson_title",lessonTitle)
                .put("course_id",courseId)
                .put("course_name",courseName)
                .put("is_vip",isVip)
                .put("is_viplesson",isVipLesson)
                .put("is_trending",isTrending)
                .send()
    }

    /**
     * btnName goes under btn_name. logCrossLearningClick uses the same key.
     */
    fun logInterviewAnswerFollow(btnName: String) {
        EventTracker.getInstance().newEvent("Listen_Interview_AnswerFollow")
                .put("btn_name",btnName)
                .send()
    }

    /**
     * Each argument may be null and is passed to put as received.
     */
    fun logScrollDown(sectionName: String?, groupName: String?, content: String?) {
        EventTracker.getInstance().newEvent("ExtListen_HomePageView_ScrollDown")
                .put("section_name",sectionName)
                .put("group_name",groupName)
                .put("content",content)
                .send()
    }

    /**
     * isVipCourse and isOralCourse are sent under the mixed-case keys is_VIPCourse and
     * is_OralCourse, the same keys logCoursePageView uses.
     */
    fun logHomePageClickCourse(courseId: String?, courseName: String?, isVipCourse: Boolean, groupName: String?, sectionName: String?, isOralCourse: Boolean) {
        EventTracker.getInstance().newEvent("ExtListen_HomePageView_ClickCourse")
                .put("course_id",courseId)
                .put("course_name",courseName)
                .put("is_VIPCourse",isVipCourse)
                .put("group_name",groupName)
                .put("section_name",sectionName)
                .put("is_OralCourse",isOralCourse)
                .send()
    }

    /**
     * bundleId is sent under bundleID, the key every bundle event in this class uses.
     */
    fun logHomePageClickGrammyNative(bundleId: String?, bundleName: String?, groupName: String?, sectionName: String?) {
        EventTracker.getInstance().newEvent("ExtListen_HomePageView_ClickGrammyNative")
                .put("bundleID",bundleId)
                .put("bundle_name",bundleName)
                .put("group_name",groupName)
                .put("section_name",sectionName)
                .send()
    }
    
    /**
     * level 1 to 4 becomes one of four Chinese labels, and any other value sends an empty string.
     * playClick is sent as the raw Int. For example, level 3 sends the third label.
     */
    fun logNoScreenplay(lessonTitle: String, position: String, level: Int, playClick: Int) {
        EventTracker.getInstance().newEvent("Listen_Paragraph_Noscreenplay")
                .put("lesson_title",lessonTitle)
                .put("position",position)
                .put("level", when (level) {
                    1    -> "都没听懂"
                    2    -> "零星听懂词汇"
                    3    -> "听懂大概意思"
                    4    -> "都能听懂"
                    else -> ""
                })
                .put("playclick", playClick)
                .send()
    }

    /**
     * iconName is sent unchanged under icon_name.
     */
    fun logSentencesClick(iconName: String) {
        EventTracker.getInstance().newEvent("Listen_Paragraph_SentencesClick")
                .put("icon_name",iconName)
                .send()
    }

    /**
     * Study-page ad impression. logStudyAdClick sends the click with the same ad_title key.
     */
    fun logStudyAd(adTitle: String?) {
        EventTracker.getInstance().newEvent("Listen_Study_Ad")
                .put("ad_title",adTitle)
                .send()
    }

    /**
     * Fires the event with its name only.
     */
    fun logReplaceWordsPopups() {
        EventTracker.getInstance().newEvent("Listen_Lesson_ReplacewordsPopups").send()
    }

    fun logReplaceWordsPrint() {
        EventTracker.getInstance().newEvent("Listen_Lesson_ReplacewordsPrint").send()
    }

    /**
     * Home banner impression. logBannerClick sends the click with the same two keys.
     */
    fun logBannerPv(listenBannerTitle: String?, listenUserType: String?) {
        EventTracker.getInstance().newEvent("Listen_HomePage_Banner")
                .put("listen_banner_title",listenBannerTitle)
                .put("listen_user_type",listenUserType)
                .send()
    }

    /**
     * The Boolean fully decides btn_text: true sends one label and false sends the other, so no
     * third value can occur.
     */
    fun logQuestionsPlayBtnClick(playing: Boolean) {
        EventTracker.getInstance().newEvent("Listen_Questions_PlayBtnClick")
                .put("btn_text", when (playing) {
                    true -> "播放"
                    else -> "暂停"
                })
                .send()
    }
    
    /**
     * sectionName may be null and is passed to put as received.
     */
    fun logNavigationClick(sectionName: String?) {
        EventTracker.getInstance().newEvent("ExtListen_NavigationClick")
                .put("section_name",sectionName)
                .send()
    }

    /**
     * An event that carries only its name, such as the vocabulary explanation's "词汇点击".
     */
    fun trackEvent(eventName: String) {
        // The caller supplies the whole event name. It is not checked here, and no properties are
        // added.
        EventTracker.getInstance().newEvent(eventName).send()
    }

    /**
     * Fires the event with its name only.
     */
    fun logTimingClose() {
        EventTracker.getInstance().newEvent("Listen_Lesson_TimingClose").send()
    }

    /**
     * Impression paired with logTryadClick; both send course_name.
     */
    fun logTryad(courseName: String) {
        EventTracker.getInstance().newEvent("Listen_Lesson_Tryad")
                .put("course_name",courseName)
                .send()
    }

    fun logTryadClick(courseName: String) {
        EventTracker.getInstance().newEvent("Listen_Lesson_TryadClick")
                .put("course_name",courseName)
                .send()
    }

    /**
     * Oral counterpart of logNewListenTraining, with the same keys.
     */
    fun logNewOralTraining(lessonTitle: String?, courseTitle: String?) {
        EventTracker.getInstance().newEvent("Listen_Lesson_NewOralTraining")
                .put("lesson_title",lessonTitle)
                .put("course_title",courseTitle)
                .send()
    }

    /**
     * pageType is sent as a ready-made string, unlike logLongPress, which maps a number to the
     * label itself.
     */
    fun logPageSwitch(pageType: String) {
        EventTracker.getInstance().newEvent("Listen_Lesson_PageSwitch")
                .put("page_type",pageType)
                .send()
    }

    /**
     * search_keyword may be null and is passed to put as received.
     */
    fun logSearchClick(searchKeyword: String?) {
        EventTracker.getInstance().newEvent("Listen_SearchClick").put("search_keyword",searchKeyword).send()
    }

    /**
     * Home pop-up impression. logPopUpClickHome sends the click with the same two keys.
     */
    fun logPopUpPv(listenPopUpTitle: String?, listenUserType: String?) {
        EventTracker.getInstance().newEvent("Listen_HomePage_PopUp")
                .put("listen_popup_title",listenPopUpTitle)
                .put("listen_user_type",listenUserType)
                .send()
    }

    /**
     * true sends listentraining and false sends oraltraining under choice. logListenVipEntrance
     * uses the same mapping.
     */
    fun logTrainingChoice(is_listentraining: Boolean) {
        EventTracker.getInstance().newEvent("ListenVip_TrainingChoice").put("choice", when (is_listentraining) {
            true -> "listentraining"
            else -> "oraltraining"
        }).send()
    }

    /**
     * type is sent unchanged under the type key.
     */
    fun logMineFavoritePv(type: String) {
        EventTracker.getInstance().newEvent("Listen_Mine_Favorite_PV").put("type", type).send()
    }

    /**
     * Both titles are non-null parameters here, unlike most lesson events in this class.
     */
    fun logFreeTrialTag(lessonTitle: String, courseTitle: String) {
        EventTracker.getInstance().newEvent("Listen_VipCourse_FreeTrialTag")
                .put("lesson_title",lessonTitle)
                .put("course_title",courseTitle)
                .send()
    }

    fun logPopUpClickHome(listenPopUpTitle: String?, listenUserType: String?) {
        EventTracker.getInstance().newEvent("Listen_HomePage_PopUpClick")
                .put("listen_popup_title",listenPopUpTitle)
                .put("listen_user_type",listenUserType)
                .send()
    }
    
    /**
     * Fires the event with its name only.
     */
    fun logRecommendPlansClickWeb() {
        EventTracker.getInstance().newEvent("Listen_RecommendPlans_ClickPlansWeb")
                .send()
    }

    fun logRecommendPlansClickClose() {
        EventTracker.getInstance().newEvent("Listen_RecommendPlans_ClickClose")
                .send()
    }

    /**
     * action is sent unchanged under the action key.
     */
    fun logWordDetailPopClick(action: String) {
        EventTracker.getInstance().newEvent("Listen_WordDetailPop_Click")
                .put("action",action)
                .send()
    }

    fun logBannerClick(listenBannerTitle: String?, listenUserType: String?) {
        EventTracker.getInstance().newEvent("Listen_HomePage_BannerClick")
                .put("listen_banner_title",listenBannerTitle)
                .put("listen_user_type",listenUserType)
                .send()
    }

    /**
     * Both titles may be null and are passed to put as received. The two flags are sent as
     * Booleans.
     */
    fun logLessonDownload(lesson_title: String?, course_title: String?, is_trending: Boolean, is_viplesson: Boolean) {
        EventTracker.getInstance().newEvent("Listen_Lesson_Download")
                .put("lesson_title",lesson_title)
                .put("course_title",course_title)
                .put("is_trending",is_trending)
                .put("is_viplesson",is_viplesson)
                .send()
    }

    /**
     * Fires the event with its name only.
     */
    fun logSentencesSend() {
        EventTracker.getInstance().newEvent("Listen_Paragraph_SentencesSend").send()
    }
    
    /**
     * Sends is_vip together with the same listentraining/oraltraining choice mapping as
     * logTrainingChoice.
     */
    fun logListenVipEntrance(is_vip: Boolean, is_listentraining: Boolean) {
        EventTracker.getInstance().newEvent("ListenVip_EntrenceClick")
                .put("is_vip",is_vip)
                .put("choice", when (is_listentraining) {
                    true -> "listentraining"
                    else -> "oraltraining"
                }).send()
    }

    /**
     * Fires the event with its name only.
     */
    fun logListenTrainingExchange() {
        EventTracker.getInstance().newEvent("ExtListen_HomePage_ListenTrainingExchange").send()
    }
    
    /**
     * level arrives as a string and is sent unchanged, unlike the Int levels that logNoScreenplay
     * maps to labels.
     */
    fun logWordsMark(level: String) {
        EventTracker.getInstance().newEvent("Listen_Lesson_Wordsmark")
                .put("level",level)
                .send()
    }

    /**
     * Click paired with the logRecommendPlansAd impression; both send ad_title.
     */
    fun logRecommendPlansAdClick(adTitle: String?) {
        EventTracker.getInstance().newEvent("Listen_RecommendPlans_AdClick").put("ad_title",adTitle).send()
    }

    /**
     * btnText is sent as given, unlike logQuestionsPlayBtnClick, which derives btn_text from a
     * Boolean.
     */
    fun logQuestionsBtnClick(btnText: String) {
        EventTracker.getInstance().newEvent("Listen_Questions_BtnClick")
                .put("btn_text",btnText)
                .send()
    }

    /**
     * Sends action together with the lesson and course properties. course_id and course_name keep
     * their parameter names as keys.
     */
    fun logMarkSentences(action: String, lessonId: String?, lessonTitle: String?, course_id: String?, course_name: String?, is_vip: Boolean, is_viplesson: Boolean, is_trending: Boolean) {
        EventTracker.getInstance().newEvent("Listen_Lesson_marksentences")
                .put("action",action)
                .put("lesson_id",lessonId)
                .put("lesson_title",lessonTitle)
                .put("is_vip",is_vip)
                .put("is_trending",is_trending)
                .put("is_viplesson",is_viplesson)
                .put("course_id",course_id)
                .put("course_name",course_name)
                .send()
    }

    /**
     * Click paired with logMembershipExpiringPv; both send expiring_days as an Int.
     */
    fun logMembershipExpiringClick(expiringDays: Int) {
        EventTracker.getInstance().newEvent("Listen_MembershipExpiringReminder_Click").put("expiring_days",expiringDays).send()
    }

    /**
     * Repeats the five fields stored by the most recent logCrossLearningPageview. If no page view
     * has been logged yet on this instance, they are empty strings and zeros. After several page
     * views, only the last one's values are sent.
     */
    fun logCrossLearningClick(btnName: String) {
        EventTracker.getInstance().newEvent("ExtListen_CrossLearningClick")
                .put("btn_name",btnName)
                .put("status",status)
                .put("today_words_num",todayWordsNum)
                .put("wordbook_total_num",wordbookTotalNum)
                .put("new_words_num",newWordsNum)
                .put("motivation",motivation)
                .send()
    }

    /**
     * Fires the event with its name only.
     */
    fun logQuestionContentShow() {
        EventTracker.getInstance().newEvent("Listen_Questions_QuestionContentShow").send()
    }

    fun logMembershipExpiringPv(expiringDays: Int) {
        EventTracker.getInstance().newEvent("Listen_MembershipExpiringReminder_PV").put("expiring_days",expiringDays).send()
    }
    
    /**
     * Fires the event with its name only.
     */
    fun logRecommendPlansPv() {
        EventTracker.getInstance().newEvent("Listen_RecommendPlans_PV").send()
    }
    
    /**
     * Fires the event with its name only.
     */
    fun logParagraphDone() {
        EventTracker.getInstance().newEvent("Listen_Paragraph_Done").send()
    }

    /**
     * Fires the event with its name only.
     */
    fun logParagraphPv() {
        EventTracker.getInstance().newEvent("Listen_Paragraph_PV").send()
    }
    
    fun logStudyAdClick(adTitle: String?) {
        EventTracker.getInstance().newEvent("Listen_Study_AdClick")
                .put("ad_title",adTitle)
                .send()
    }
    
    /**
     * plan_length is a Float sent under listen_studyplan_days. plan_type 1 selects one plan-type
     * label, and every other value, including 0 and negatives, selects the other. For example,
     * plan_type 2 sends the second label.
     */
    fun logRecommendPlansClickPlan(plan_id: String?, plan_name: String?, plan_level: String?, plan_sub: String?, plan_length: Float, plan_type: Int) {
        EventTracker.getInstance().newEvent("Listen_RecommendPlans_ClickPlan")
                .put("listen_studyplan_id",plan_id)
                .put("listen_studyplan_name",plan_name)
                .put("listen_studyplan_level",plan_level)
                .put("listen_studyplan_subgoals",plan_sub)
                .put("listen_studyplan_days",plan_length)
                .put("listen_studyplan_type", when (plan_type) {
                    1    -> "专辑计划"
                    else -> "精品课计划"
                })
                .send()
    }

    /**
     * Uses the same keys and plan_type mapping as logRecommendPlansClickPlan under the view event
     * name, so changes belong in both methods.
     */
    fun logRecommendPlansViewPlan(plan_id: String?, plan_name: String?, plan_level: String?, plan_sub: String?, plan_length: Float, plan_type: Int) {
        EventTracker.getInstance().newEvent("Listen_RecommendPlans_ViewPlan")
                .put("listen_studyplan_id",plan_id)
                .put("listen_studyplan_name",plan_name)
                .put("listen_studyplan_level",plan_level)
                .put("listen_studyplan_subgoals",plan_sub)
                .put("listen_studyplan_days",plan_length)
                .put("listen_studyplan_type", when (plan_type) {
                    1    -> "专辑计划"
                    else -> "精品课计划"
                })
                .send()
    }

    /**
     * Home-page counterpart of the lesson events, using the same lesson_title and course_title
     * keys.
     */
    fun logListenTrainingClickHome(lessonTitle: String, courseTitle: String) {
        EventTracker.getInstance().newEvent("ExtListen_HomePage_ListenTrainingClick")
                .put("lesson_title",lessonTitle)
                .put("course_title",courseTitle)
                .send()
    }

    /**
     * source may be null and is passed to put as received.
     */
    fun logGrammyContentView(bundleId: String?, bundleName: String?, source: String?) {
        EventTracker.getInstance().newEvent("Grammy_ContentView")
                .put("bundleID",bundleId)
                .put("bundle_name",bundleName)
                .put("source",source)
                .send()
    }

    /**
     * prevPage is sent under prev_page, next to the usual bundleID and bundle_name keys.
     */
    fun logTopicEnter(bundleId: String?, bundleName: String?, prevPage: String?) {
        EventTracker.getInstance().newEvent("Grammy_TopicEnter")
                .put("bundleID",bundleId)
                .put("bundle_name",bundleName)
                .put("prev_page",prevPage)
                .send()
    }

    /**
     * Bundle page view. logGrammyNativePayClick and logGrammyNativeTryClick send the same two
     * keys.
     */
    fun logGrammyNativePv(bundleId: String?, bundleName: String?) {
        EventTracker.getInstance().newEvent("Listen_GrammyNative_PV")
                .put("bundleID",bundleId)
                .put("bundle_name",bundleName)
                .send()
    }

    /**
     * course_title is sent under course_name, and is_orallesson under is_OralCourse. Here the keys
     * differ from the parameter names.
     */
    fun logCoursePageView(course_id: String?, course_title: String?, is_vipcourse: Boolean, is_orallesson: Boolean, is_recommended: Boolean, is_listenlesson: Boolean) {
        EventTracker.getInstance().newEvent("ExtListen_CoursePageView")
                .put("course_id",course_id)
                .put("course_name",course_title)
                .put("is_VIPCourse",is_vipcourse)
                .put("is_OralCourse",is_orallesson)
                .put("is_recommended",is_recommended)
                .put("is_listenlesson",is_listenlesson)
                .send()
    }

    /**
     * Uses the same keys as logGrammyNativePv, under the pay-click name.
     */
    fun logGrammyNativePayClick(bundleId: String?, bundleName: String?) {
        EventTracker.getInstance().newEvent("Listen_GrammyNative_PayClick")
                .put("bundleID",bundleId)
                .put("bundle_name",bundleName)
                .send()
    }
    
    /**
     * Impression paired with logRecommendPlansAdClick.
     */
    fun logRecommendPlansAd(adTitle: String?) {
        EventTracker.getInstance().newEvent("Listen_RecommendPlans_Ad").put("ad_title",adTitle).send()
    }

    /**
     * Uses the same keys as logGrammyNativePv, under the try-click name.
     */
    fun logGrammyNativeTryClick(bundleId: String?, bundleName: String?) {
        EventTracker.getInstance().newEvent("Listen_GrammyNative_TryClick")
                .put("bundleID",bundleId)
                .put("bundle_name",bundleName)
                .send()
    }
    
    /**
     * Fires the event with its name only.
     */
    fun logRecommendPlansHomePage() {
        EventTracker.getInstance().newEvent("Listen_RecommendPlans_ClickHomePage")
                .send()
    }

    /**
     * The holder's INSTANCE is created when the holder object is first accessed, which happens on
     * the first getInstance() call.
     */
    private object InstanceHolder {
        private val INSTANCE = ListenEventTracker()
        fun getInstance(): ListenEventTracker {
            return INSTANCE
        }
    }

    companion object {

        @JvmStatic
        fun getInstance(): ListenEventTracker {
            return InstanceHolder.getInstance()
        }
    }

}
