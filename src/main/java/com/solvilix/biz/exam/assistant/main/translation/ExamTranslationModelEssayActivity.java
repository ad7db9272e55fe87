/*
 * Shows the model translations for a writing exam section next to the user's uploaded answer
 * photos, and lets the user look up any word, start grading or reset the section. onCreate reads
 * the metadata, photo URLs and graded flag from the intent, wires both clickable translation views
 * to one shared lookup widget, then calls loadSection. Its result fills the texts, loads the
 * photos and records the total score later passed to grading. Network calls run on the io
 * scheduler, report back on the main thread and are dropped at destroy. Any WritingExamEvent
 * posted on the event bus closes the screen.
 */
package com.solvilix.biz.exam.assistant.main.translation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.bay.biz.wordsearching.WordSearchingView;
import com.solvilix.bay.biz.wordsearching.widget.WordSearchingWidget;
import com.solvilix.bay.biz.wordsearching.widget.delegate.DefaultWordSearchingDelegate;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.exam.assistant.R;
import api.SectionApi;
import com.solvilix.biz.exam.training.sdk.Section;
import com.solvilix.biz.exam.assistant.main.common.writing.WritingExamMetadata;
import com.solvilix.biz.exam.assistant.main.common.writing.event.WritingExamEvent;
import com.solvilix.biz.exam.assistant.main.common.writing.cview.PageIndicator;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.solvilix.listen.misc.image.ImageLoader;

public class ExamTranslationModelEssayActivity extends BizActivity {

  /**
   * Deserialized from the "exam_meta" extra; its sectionId keys both the fetch request and the
   * reset request.
   */
  private WritingExamMetadata examMetadata;
  /**
   * Replaced in onCreate by the list from the "image_urls" extra; its size sets both the pager's
   * page count and the indicator's dot count.
   */
  private List<String> imageUrls = new ArrayList<>();
  /**
   * Holds both translation views, so a selection in one can be cleared from the others.
   */
  private List<WordSearchingView> wordSearchingViews = new ArrayList<>();

  /**
   * One lookup popup shared by both translation views; dismissing it clears the selection in every
   * view.
   */
  private WordSearchingWidget wordSearchingWidget;
  private WordSearchingView highScoreTranslationView;
  private WordSearchingView averageTranslationView;
  /**
   * Pre-inflated pager pages for photos 0 and 1; bindSection fills them, and the adapter hands
   * back these same objects.
   */
  private View firstPhotoPage;
  private View secondPhotoPage;
  private IndicatorWrapper indicatorWrapper;
  private PageIndicator pageIndicator;
  /**
   * Copied from the fetched section; it stays 0 until the fetch succeeds, so tapping grade before
   * then forwards 0.
   */
  private float totalScore;
  private RequestManager glideRequestManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.biz_exam_activity_exam_translation_model_essay);
    glideRequestManager = Glide.with(this);

    setTitle("翻译范文");
    indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
    // The failure view's retry runs the same fetch again.
    indicatorWrapper.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
      @Override
      public void onHandleFailure() {
        loadSection();
      }
    });

    wordSearchingWidget =
        new WordSearchingWidget.Builder(this)
            .setDelegate(new DefaultWordSearchingDelegate())
            .setListener(new WordSearchingWidget.StateListener() {
              @Override
              public void onDismissed(View view) {
                // Passing null clears the selection in every view, since no view equals null.
                clearOtherSelections(null);
              }
            })
            .build();

    // Defaults to false when the extra is absent, so the grade entry shows unless the caller marks
    // grading as done.
    boolean hasGraded = getIntent().getBooleanExtra("has_graded", false);
    examMetadata = Model.fromJson(getIntent().getStringExtra("exam_meta"), WritingExamMetadata.class);
    imageUrls = Model.fromJsonToList(getIntent().getStringExtra("image_urls"), String.class);
    pageIndicator = (PageIndicator) findViewById(R.id.view_pager_indicator);
    // Example: two uploaded photos give two indicator dots and a pager count of two.
    pageIndicator.setPageCount(imageUrls.size());

    // Coming from the grade screen, the grade entry is hidden; coming from the upload screen it
    // stays visible.
    if (hasGraded) {
      findViewById(R.id.grade_container).setVisibility(View.GONE);
    } else {
      findViewById(R.id.grade_container).setVisibility(View.VISIBLE);
    }

    // Inflated with a null parent because the pager adapter attaches them to its container later.
    firstPhotoPage = LayoutInflater.from(this).inflate(R.layout.biz_exam_layout_photo_page, null);
    secondPhotoPage = LayoutInflater.from(this).inflate(R.layout.biz_exam_layout_photo_page, null);
    averageTranslationView = (WordSearchingView) findViewById(R.id.average_translation);
    highScoreTranslationView = (WordSearchingView) findViewById(R.id.high_score_translation);

    averageTranslationView.setWordClickable(true);
    highScoreTranslationView.setWordClickable(true);

    // Clearing the other view first leaves only the tapped word highlighted while the widget looks
    // it up.
    averageTranslationView.setOnWordClickListener(new WordSearchingView.OnWordClickListener() {
      @Override
      public void onWordClick(View view, String s) {
        clearOtherSelections(view);
        wordSearchingWidget.search(s);
      }
    });
    highScoreTranslationView.setOnWordClickListener(new WordSearchingView.OnWordClickListener() {
      @Override
      public void onWordClick(View view, String s) {
        clearOtherSelections(view);
        wordSearchingWidget.search(s);
      }
    });

    wordSearchingViews.add(averageTranslationView);
    wordSearchingViews.add(highScoreTranslationView);

    ViewPager viewPager = (ViewPager) findViewById(R.id.photo_view_pager);
    viewPager.setAdapter(new PhotoPagerAdapter(imageUrls.size()));
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int i) {
        // Keeps the indicator dot in step with the page the user swiped to.
        pageIndicator.setSelectedIndex(i);
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });

    findViewById(R.id.grade).setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        // Forwards the score from the fetched section; the grade screen later reopens this
        // activity with hasGraded true, and finish keeps this instance off the stack.
        startActivity(ExamTranslationGradeActivity.createIntent(ExamTranslationModelEssayActivity.this, examMetadata, imageUrls, totalScore));
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    loadSection();

    EventBusUtils.register(this);
  }

  @Override
  public void onBackPressed() {
    // Back first closes an open lookup popup; only a later press leaves the screen.
    if (!wordSearchingWidget.isDismissed()) {
      wordSearchingWidget.dismiss();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the register call at the end of onCreate.
    EventBusUtils.unregister(this);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater menuInflater = getMenuInflater();
    menuInflater.inflate(R.menu.biz_exam_actionbar_writing_redo, menu);

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  @SensorsDataInstrumented
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the redo item starts a reset; the super call and click tracking run for every item.
    if (item.getItemId() == R.id.redo) {
      redo();
    }
    boolean result = super.onOptionsItemSelected(item);
    SensorsDataAutoTrackHelper.trackMenuItem(this, item);
    return result;
  }

  @Override
  protected Toolbar getToolbar() {
    return (Toolbar) findViewById(R.id.toolbar_white);
  }

  /**
   * Clears the word selection in every translation view except the given one; null clears all of
   * them.
   */
  private void clearOtherSelections(View view) {
    for (WordSearchingView wordSearchingView : wordSearchingViews) {
      if (wordSearchingView != null && wordSearchingView != view)
        wordSearchingView.clearSelection();
    }
  }

  /**
   * Resets the section on the server, then restarts the flow at the entrance screen with the same
   * metadata and closes this screen.
   */
  private void redo() {
    showProgressDialog();

    // The subscription is cut at DESTROY, so callbacks never reach a destroyed activity; the
    // request runs on the io scheduler and results arrive on the main thread.
    SectionApi.getInstance(this)
        .resetSection(examMetadata.sectionId)
        .compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SBRespHandler<JsonElement>() {
          @Override
          public void onSuccess(JsonElement respData) {
            ExamTranslationModelEssayActivity.this.dismissProgressDialog();
            startActivity(ExamTranslationEntranceActivity.createIntent(ExamTranslationModelEssayActivity.this, examMetadata));
            finish();
          }

          @Override
          public void onFailure(RespException error) {
            // handleCommonException gets the first chance; the raw error message is toasted only
            // when it returns false.
            if (!ExamTranslationModelEssayActivity.this.handleCommonException(error)) {
              ExamTranslationModelEssayActivity.this.showToast(error.getMessage());
            }
          }
        });
  }

  /**
   * Shows the loading state and fetches the section, then either binds it or switches to the
   * failure view, whose retry calls back here.
   */
  private void loadSection() {
    showLoading();

    SectionApi.getInstance(this)
        .fetchSection(examMetadata.sectionId)
        .compose(this.<Section>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SBRespHandler<Section>() {
          @Override
          public void onSuccess(Section respData) {
            // Stored before binding, so the grade button forwards the score that came from the
            // server.
            totalScore  = respData.totalScore;
            bindSection(respData);
            showContent();
          }

          @Override
          public void onFailure(RespException error) {
            showError();
            if (!ExamTranslationModelEssayActivity.this.handleCommonException(error)) {
              ExamTranslationModelEssayActivity.this.showToast(error.getMessage());
            }
          }
        });
  }

  /**
   * Fills both texts with the NotoSans typeface and loads up to the first two photo URLs into the
   * pre-inflated pages.
   */
  private void bindSection(Section section) {
    averageTranslationView.setContent(section.averageTrans);
    averageTranslationView.setTypeface(FontUtils.getTypeface(this, "NotoSans-Regular.otf"));
    highScoreTranslationView.setContent(section.highLevelTrans);
    highScoreTranslationView.setTypeface(FontUtils.getTypeface(this, "NotoSans-Regular.otf"));

    ImageView firstPhoto = (ImageView) firstPhotoPage.findViewById(R.id.photo);
    ImageView secondPhoto = (ImageView) secondPhotoPage.findViewById(R.id.photo);

    // The size checks keep a list of zero or one URLs from being indexed past its end; example:
    // one URL loads only the first page.
    if (imageUrls != null && imageUrls.size() > 0) {
      new ImageLoader(this).loadUrl(imageUrls.get(0)).intoView(firstPhoto);
    }

    if (imageUrls != null && imageUrls.size() > 1) {
      new ImageLoader(this).loadUrl(imageUrls.get(1)).intoView(secondPhoto);
    }
  }


  /**
   * Runs on the main thread for any posted WritingExamEvent; the event's content is not read.
   */
  public void onEventMainThread(WritingExamEvent event) {
    this.finish();
  }

  private void showLoading() {
    if (indicatorWrapper != null) {
      indicatorWrapper.showLoading();
    }
  }

  private void showContent() {
    if (indicatorWrapper != null) {
      indicatorWrapper.showContent();
    }
  }

  private void showError() {
    if (indicatorWrapper != null) {
      indicatorWrapper.showFailure();
    }
  }

  /**
   * Serializes the metadata and the URL list to JSON strings under the same keys onCreate reads
   * back.
   */
  public static Intent createIntent(Context context, WritingExamMetadata examMetadata, List<String> imageUrls, boolean hasGraded) {
    Intent intent = new Intent(context, ExamTranslationModelEssayActivity.class);
    intent.putExtra("exam_meta", Model.toJson(examMetadata));
    intent.putExtra("has_graded", hasGraded);
    intent.putExtra("image_urls", Model.toJson(imageUrls));

    return intent;
  }

  /**
   * Pager over the pre-inflated photo pages; the page View itself is the object the pager tracks,
   * so isViewFromObject is an identity check.
   */
  private class PhotoPagerAdapter extends PagerAdapter {
    private int pageCount;

    public PhotoPagerAdapter(int pageCount) {
      this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
      return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
      return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // Detaching lets the same page object be attached again if the pager re-creates that
      // position.
      container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // Positions 0 and 1 map to firstPhotoPage and secondPhotoPage.
      switch (position) {
        case 0:
          container.addView(firstPhotoPage);
          return firstPhotoPage;
        case 1:
          container.addView(secondPhotoPage);
          return secondPhotoPage;
      }

      return null;
    }
  }
}
