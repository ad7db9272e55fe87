/*
 * Shows one day's check-in detail. onCreate reads the date and source from the intent, picks a
 * "today" layout or a normal layout, and starts loading the check-in log, which bindCheckinLog
 * then writes into the views. The today layout also loads a campaign image whose exposure is
 * tracked by ExposureHelper. Its ready flag is set once the campaign arrives, its running flag
 * follows onResume and onPause, and scroll changes re-check it. Taps on the note open the diary
 * editor, and updateReceiver applies the edited note when it is broadcast back; network results
 * arrive on the main thread and are dropped once the activity is destroyed.
 */
package com.solvilix.biz.checkin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.api.adventure.model.UserCampaign;
import com.solvilix.biz.checkin.cview.TypeTextView;
import com.solvilix.biz.checkin.diary.DiaryHandler;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.api.checkinv3.model.CheckinLog;
import com.solvilix.biz.checkin.sdk.v3.CheckinLogUpdateResult;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.common.glide.GlideHelper;
import com.solvilix.biz.common.utils.UrlRouter;
import com.trello.rxlifecycle.ActivityEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.solvilix.biz.common.AccountHelper;
import app.advert.AdvertTracker;
import cache.CacheHelper;
import campaign.CampaignRepository;
import exposure.ExposureHelper;
import app.checkin.receiver.CheckinReceiverHandler;
import app.checkin2.CheckinRepository;
import app.checkin.ids.BizColorIds;
import app.checkin.ids.LayoutIds;
import app.checkin.ids.ViewIds;
import com.solvilix.bay.lib.core.ServiceRegistry;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import app.trigger.ActiveStateTrigger;
import app.trigger.ComboTrigger;
import trigger.ExposureCallback;
import app.trigger.RatioTrigger;
import app.trigger.Trigger;

public class CheckinDetailActivity extends BizActivity implements View.OnClickListener {

  private CheckinDetailActivity.TodayPopHolder todayHolder;
  private NormalViewHolder normalHolder;

  private LinearLayout noteTitleLayout;
  private ImageView soupImage;
  private IndicatorWrapper indicatorWrapper;
  private TextView infoView, noteView;
  private TypeTextView titleTextView;
  private View allDiaryView;
  /**
   * Decides when the campaign image counts as seen. It is built in onCreate after soupImage is
   * found, and is read by loadCampaign, the scroll listener, onPause and onResume.
   */
  private ExposureHelper exposureHelper;
  /**
   * Reports view and click events for the campaign image, keyed by campaignId.
   */
  private AdvertTracker soupHelper;

  private String source;
  /**
   * The date string from the intent; it is compared with todayDate to choose the layout and to
   * gate exposure tracking.
   */
  private String checkinDate;
  /**
   * Null until loadCheckinLog succeeds; click handling and updateReceiver skip their work while it
   * is null.
   */
  private CheckinLog checkinLog;
  private DiaryHandler diaryHandler;
  /**
   * 今日
   */
  private String todayDate;

  /**
   * These three are filled only when loadCampaign succeeds.
   */
  private String campaignUrl = null;
  private String campaignId = null;
  private String campaignType = null;
  private RequestManager glideManager;

  private void showLoading() {
    if (indicatorWrapper != null) {
      indicatorWrapper.showIndicator();
    }
  }

  private void hideLoading() {
    if (indicatorWrapper != null) {
      indicatorWrapper.hideIndicator();
    }
  }

  private void showLoadError() {
    if (indicatorWrapper != null) {
      indicatorWrapper.showFailureIndicator();
    }
  }

  /**
   * Omits the show-all flag, which onCreate then reads as true, so this opens the same screen as
   * newIntentShowAll with showAll set to true.
   */
  public static Intent newIntent(Context context, String checkinDate, String source) {
    Intent intent = new Intent(context, CheckinDetailActivity.class);
    intent.putExtra("INTENT_CHECKIN_DATE", checkinDate);
    intent.putExtra("from", source);
    return intent;
  }

  /**
   * With showAll false the all-diary entry is hidden and the today layout is never used, even for
   * today's date.
   */
  public static Intent newIntentShowAll(
      Context context,
      String checkinDate,
      String source,
      boolean showAll) {
    Intent intent = new Intent(context, CheckinDetailActivity.class);
    intent.putExtra("INTENT_CHECKIN_DATE", checkinDate);
    intent.putExtra("show_all_diary_entry", showAll);
    intent.putExtra("from", source);
    return intent;
  }

  /**
   * Runs only from showTodayView. On success it stores the campaign fields, puts the campaign url
   * in the image's tag for onClick to open, loads the images with rounded corners, and then marks
   * exposure as ready so that a check can fire a view event.
   */
  private void loadCampaign() {
    CampaignRepository.getInstance(this)
        .fetchCampaign("ask", ServiceRegistry.getInstance().getService(CheckinService.class).getCampaignCode())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SBRespHandler<UserCampaign>() {
          @Override public void onSuccess(UserCampaign campaign) {
            List<String> imageUrls = campaign.imageUrls;
            CheckinDetailActivity.this.campaignId = campaign.id;
            CheckinDetailActivity.this.campaignUrl = campaign.url;
            CheckinDetailActivity.this.campaignType = "new";
            // The tag is set even when there are no image urls, so a tap still opens the campaign
            // url.
            soupImage.setTag(CheckinDetailActivity.this.campaignUrl);
            if (imageUrls != null && !imageUrls.isEmpty()) {
              GlideHelper.with(glideManager)
                  .into(soupImage)
                  .urls(imageUrls)
                  .radius(8f)
                  .diskCacheStrategy(DiskCacheStrategy.DATA)
                  .start();
              soupImage.setContentDescription(campaign.imageName);
            }

            // Ready is set only after campaignId is stored, so the exposure callback reports the
            // loaded id.
            exposureHelper.getState().setReady(true);
            exposureHelper.check();
          }
        });
  }

  /**
   * Also serves as the retry action of the failure indicator. On success the log is kept and bound
   * before the loading indicator is hidden; on failure the failure indicator is shown instead.
   */
  private void loadCheckinLog() {
    showLoading();

    CheckinRepository.getInstance(this)
        .fetchCheckinLog(checkinDate)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<CheckinLog>() {
          @Override public void onSuccess(CheckinLog checkinLog) {
            CheckinDetailActivity.this.checkinLog = checkinLog;
            bindCheckinLog();
            hideLoading();
          }

          @Override public void onFailure(RespException error) {
            showLoadError();
          }
        });
  }

  /**
   * Requires checkinLog to be set. infoView points at the today or normal text view chosen in
   * onCreate, so the same message lands in whichever layout is shown.
   */
  private void bindCheckinLog() {
    normalHolder.bindView(checkinLog, checkinDate);
    // toMsg builds HTML text using the given color id, which Html.fromHtml renders here.
    infoView.setText(Html.fromHtml(
        checkinLog.toMsg(this, BizColorIds.biz_checkin_color_298_yellow_184)));
    noteView.setText(checkinLog.note);
    // A non-empty note hides the title row above it; an empty note gets an accessibility
    // description instead.
    if (!TextUtils.isEmpty(checkinLog.note)) {
      noteTitleLayout.setVisibility(View.GONE);
    } else {
      noteView.setContentDescription("编辑打卡日记");
    }
  }

  private void showNormalView() {
    todayHolder.hideTodayViews();
    normalHolder.showNormalViews();

    // Past days never show the campaign image or load the campaign.
    soupImage.setVisibility(View.GONE);
  }

  private void showTodayView() {
    normalHolder.hideNormalViews();
    todayHolder.showTodayViews();

    // One specific application package hides the image and skips the campaign request, so exposure
    // is never marked ready there.
    if ("com.codetime".equals(getPackageName())) {
      soupImage.setVisibility(View.GONE);
    } else {
      soupImage.setVisibility(View.VISIBLE);
      loadCampaign();
    }
  }

  @SensorsDataInstrumented
  @Override
  public void onClick(View view) {
    // The diary list opens for the current account, and only once the log has loaded.
    if (ViewIds.checkin_all_diary == view.getId()) {
      if (checkinLog != null) {
        startActivity(CheckinListActivity.newIntent(this,AccountHelper.getUser(this).userIdStr,source));
      }
    } else if (ViewIds.checkin_box == view.getId()) {

      diaryHandler.handleEdit(new DiaryHandler.Callback() {

        @Override public void onCancel() {

        }

        // checkinLog may still be null here if the log has not loaded yet, and then nothing opens.
        // Otherwise its date and note are handed to the diary editor, which then broadcasts the
        // update back to this screen.
        @Override public void onConfirm() {
          if (checkinLog == null) {
            return;
          }
          startActivity(CheckinDiaryActivity.newIntent(
              CheckinDetailActivity.this,
              checkinLog.date,
              checkinLog.note));
        }
      });

    } else if (ViewIds.checkin_soup == view.getId()) {
      // The tag holds the campaign url stored by loadCampaign.
      UrlRouter.openUrl(this, (String) view.getTag());
      soupHelper.trackClick(campaignId);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(LayoutIds.biz_checkin_activity_checkin_detail);

    // Registered before the views are looked up; updateReceiver touches views only after
    // checkinLog has loaded, by which time they are set.
    ServiceRegistry.getInstance().getService(CheckinService.class).getReceiverHandler().registerReceiver(this, updateReceiver);

    checkinDate = getIntent().getStringExtra("INTENT_CHECKIN_DATE");
    source = getIntent().getStringExtra("from");
    // A missing extra defaults to true, which is what newIntent relies on.
    boolean showAll = getIntent().getBooleanExtra("show_all_diary_entry", true);

    // 监听屏幕滚动事件
    getWindow().getDecorView()
        .getViewTreeObserver()
        .addOnScrollChangedListener(scrollListener);

    glideManager = Glide.with(this);
    soupHelper = new AdvertTracker(this);

    //first get today date;
    String dataFormat = "yyyy-MM-dd";
    // Today is formatted with ASCII digits in the default time zone. A checkinDate such as
    // "2024-03-05" matches only if it uses the same yyyy-MM-dd form.
    SimpleDateFormat formatDate = new SimpleDateFormat(dataFormat, Locale.US);
    long currentTime = System.currentTimeMillis();
    Date date = new Date(currentTime);
    todayDate = formatDate.format(date);

    // init view
    indicatorWrapper = (IndicatorWrapper) findViewById(ViewIds.indicator_wrapper);
    noteView = (TextView) findViewById(ViewIds.checkin_box);
    noteTitleLayout = (LinearLayout) findViewById(ViewIds.checkin_box_title);
    allDiaryView = findViewById(ViewIds.checkin_all_diary);
    soupImage = (ImageView) findViewById(ViewIds.checkin_soup);
    titleTextView = (TypeTextView) findViewById(ViewIds.checkin_title);
    titleTextView.typeText("写下你的打卡日记…");

    todayHolder = new CheckinDetailActivity.TodayPopHolder(this);
    normalHolder = new NormalViewHolder(this);

    //if today, if all_diary , show today
    if (showAll && TextUtils.equals(todayDate, checkinDate)) {
      // The today layout needs both showAll and a date equal to todayDate. infoView is taken from
      // the layout that will be shown, so bindCheckinLog writes to the visible one.
      infoView = (TextView) findViewById(ViewIds.today_info);
      showTodayView();
    } else {
      infoView = (TextView) findViewById(ViewIds.nomal_info);
      setTitle("打卡日记");
      showNormalView();
    }

    allDiaryView.setVisibility(showAll ? View.VISIBLE : View.GONE);
    allDiaryView.setOnClickListener(this);

    ExposureCallback soupCallback = new ExposureCallback() {
      @Override public void onExposed() {
        soupHelper.trackView(campaignId);
      }
    };

    // These triggers, passed with the image and callback, decide when soupCallback fires; the
    // ready and running flags set elsewhere are reached through exposureHelper.getState().
    Trigger[] triggers = new Trigger[] {
        new RatioTrigger(1.0),
        new ComboTrigger(),
        new ActiveStateTrigger() };
    exposureHelper = new ExposureHelper(soupImage, soupCallback, triggers);

    // 处理加载错误
    indicatorWrapper.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
      @Override public void onHandleFailure() {
        // Retry reloads the same checkinDate and shows the loading indicator again.
        loadCheckinLog();
      }
    });

    // 设置事件
    soupImage.setOnClickListener(this);
    noteView.setOnClickListener(this);

    // 加载打卡详情
    loadCheckinLog();

    // Assigned after the click listeners are set, but clicks are handled on the main thread only
    // after onCreate returns, so diaryHandler is set before onClick can use it.
    diaryHandler = new DiaryHandler(this);
  }

  @Override protected void onDestroy() {

    diaryHandler.release();

    super.onDestroy();
    ServiceRegistry.getInstance().getService(CheckinService.class).getReceiverHandler().unregisterReceiver(this, updateReceiver);
    if (TextUtils.equals(todayDate, checkinDate)) {
      getWindow().getDecorView()
          .getViewTreeObserver()
          .removeOnScrollChangedListener(scrollListener);
    }
  }

  @Override protected void onPause() {
    super.onPause();
    // Exposure is paused and resumed with the activity only for today's date, where the campaign
    // image may be shown; check re-evaluates the state after each change.
    if (TextUtils.equals(todayDate, checkinDate)) {
      exposureHelper.getState().setRunning(false);
      exposureHelper.check();
    }
  }

  @Override protected void onResume() {
    super.onResume();
    if (TextUtils.equals(todayDate, checkinDate)) {
      exposureHelper.getState().setRunning(true);
      exposureHelper.check();
    }
  }

  /**
   * Owns the today layout and its first-visit pop-up. The "isFirst" flag in CacheHelper defaults
   * to true and keeps the pop-up showing until its close button stores false.
   */
  private static class TodayPopHolder {
    private RelativeLayout todayBackground, popContainer;
    private LinearLayout todayContent;
    private ImageView closeButton;
    private BizActivity activity;

    TodayPopHolder(BizActivity activity) {
      this.activity = activity;

      todayBackground = (RelativeLayout) this.activity.findViewById(ViewIds.today_bg);
      todayContent = (LinearLayout) this.activity.findViewById(ViewIds.today_content);
      popContainer = (RelativeLayout) this.activity.findViewById(ViewIds.checkin_pop_contaner);
      closeButton = (ImageView) this.activity.findViewById(ViewIds.check_pop_close);

      closeButton.setOnClickListener(new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
          popContainer.setVisibility(View.GONE);
          CacheHelper.putBoolean(activity, "isFirst", false);
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });
    }

    private void updatePopVisibility() {
      // Read on each showTodayViews call, so closing the pop-up once hides it on later visits.
      boolean isFirst = CacheHelper.getBoolean(activity, "isFirst", true);
      if (isFirst) {
        popContainer.setVisibility(View.VISIBLE);
      } else {
        popContainer.setVisibility(View.GONE);
      }
    }

    void hideTodayViews() {
      todayBackground.setVisibility(View.GONE);
      todayContent.setVisibility(View.GONE);
      popContainer.setVisibility(View.GONE);
    }

    void showTodayViews() {
      todayBackground.setVisibility(View.VISIBLE);
      todayContent.setVisibility(View.VISIBLE);
      updatePopVisibility();
    }
  }

  /**
   * Owns the normal layout for other days and binds the days index, avatar, nickname and date from
   * a loaded log.
   */
  private static class NormalViewHolder {
    private ImageView normalBackground, avatarView;
    private LinearLayout normalContent;
    private TextView daysView, nameView, dateView;
    private RequestManager glideManager;

    private BizActivity activity;

    NormalViewHolder(BizActivity activity) {
      this.activity = activity;

      normalBackground = (ImageView) this.activity.findViewById(ViewIds.nomal_bg);
      normalContent = (LinearLayout) this.activity.findViewById(ViewIds.nomal_content);
      daysView = (TextView) this.activity.findViewById(ViewIds.nomal_days);
      avatarView = (ImageView) this.activity.findViewById(ViewIds.nomal_avatar);
      nameView = (TextView) this.activity.findViewById(ViewIds.nomal_name);
      dateView = (TextView) this.activity.findViewById(ViewIds.nomal_date);

      glideManager = Glide.with(this.activity);
    }

    /**
     * Turns yyyy-MM-dd text into yyyy/MM/dd. If parsing fails the stack trace is printed and an
     * empty string is returned, so the date view is left blank.
     */
    private String formatDate(String originDate) {

      SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
      SimpleDateFormat newFormatDate = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
      Date date = null;
      String result = "";
      try {
        date = formatDate.parse(originDate);
        result = newFormatDate.format(date);
      } catch (Exception e) {
        e.printStackTrace();
      }

      return result;
    }

    void hideNormalViews() {
      normalBackground.setVisibility(View.GONE);
      normalContent.setVisibility(View.GONE);
    }

    /**
     * Called from bindCheckinLog with a non-null log. The avatar is cropped to a circle, and the
     * date shown comes from the intent's checkinDate rather than from the log.
     */
    void bindView(CheckinLog checkinLog, String checkinDate) {
      daysView.setText(String.valueOf(checkinLog.checkinDaysIndex));
      GlideHelper.with(glideManager)
          .into(avatarView)
          .load(AccountHelper.getUser(activity).avatar)
          .circleCrop()
          .start();
      nameView.setText(AccountHelper.getUser(activity).nickname);
      dateView.setText(formatDate(checkinDate));
    }

    void showNormalViews() {
      normalBackground.setVisibility(View.VISIBLE);
      normalContent.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Re-evaluates exposure on every scroll change of the window's view tree.
   */
  private ViewTreeObserver.OnScrollChangedListener scrollListener =
      new ViewTreeObserver.OnScrollChangedListener() {

        @Override
        public void onScrollChanged() {
          exposureHelper.check();
        }
      };

  /**
   * 接收修改打卡日记广播
   */
  private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
      CheckinReceiverHandler handler = ServiceRegistry.getInstance().getService(CheckinService.class).getReceiverHandler();
      CheckinLogUpdateResult checkinLogUpdateResult = handler.parseUpdateResult(intent);
      // A broadcast that arrives before the log loads, or that yields no result, is ignored.
      if (checkinLog != null && checkinLogUpdateResult != null) {
        // Only the note is copied from the result; unlike bindCheckinLog, this also shows the
        // title row again when the note becomes empty.
        checkinLog.note = checkinLogUpdateResult.note;
        noteView.setText(checkinLog.note);
        if (!TextUtils.isEmpty(checkinLog.note)) {
          noteTitleLayout.setVisibility(View.GONE);
        } else {
          noteTitleLayout.setVisibility(View.VISIBLE);
        }
        // After this screen is updated, the intent is passed on to the handler together with this
        // receiver.
        handler.dispatchIntent(CheckinDetailActivity.this, intent, this);
      }
    }
  };
}
