/*
 * Builds the "我的学习" grid fragment of the user tab from a fixed set of cells, each with a title, an
 * icon and its own listener. A cell's onSettingsClicked opens its destination, either a native
 * activity or a web page through openWebPage, and then reports the cell title to TabTracker with
 * the current user agent. Each cell's onCellClicked hands the listener and the cell to
 * MineListenerUtils.notifyListener. The OldStyleExperiment flag is read once per build and decides
 * the collection cell's title and target screen, and whether a separate history cell is added.
 * Every cell gets the same top margin before the builder assembles them in a fixed order.
 */
package app.user.menu;

import android.app.Activity;
import android.content.Intent;

import com.solvilix.listen.R;
import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.app.sdk.home.user.content.GridMineContent;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.listen.home.user.UserMoreActivity;
import com.solvilix.listen.home.user.favorite.UserFavoriteListActivity;
import com.solvilix.listen.home.user.favorite.UserFavoriteListV2Activity;
import com.solvilix.listen.home.user.history.UserHistoryListActivity;
import com.solvilix.listen.learning.extensive.download.activity.ListenLocalCacheActivity;
import com.solvilix.listen.learning.extensive.settings.activity.LearningSettingsActivity;
import com.solvilix.listen.vocabularybook.VocabListActivity;

import abtest.OldStyleExperiment;

import app.mine.ui.MineActionListener;
import app.mine.ui.MineListenerUtils;
import app.track.TabTracker;

import com.solvilix.listen.analytics.EventTracker;

import ui.base.BaseFragment;

/**
 * Stateless holder whose only public entry is the static factory below; each call creates a fresh
 * set of cells and listeners.
 */
public class MineMenuBuilder {

  /**
   * Returns a new grid fragment. The activity is captured by every cell listener and is the
   * context used to start each target screen.
   */
  public static BaseFragment buildMineGrid(final Activity activity) {
    final String lawsTitle = "学习档案";
    final String learningReportTitle = "学习报告";
    final String wordBookTitle = "生词本";
    final String courseTitle = "专辑听力计划";
    final String collectionTitle = "收藏&记录";
    final String historyTitle = "历史记录";
    final String localCacheTitle = "本地缓存";
    final String learningSettingsTitle = "学习设置";
    final String moreTitle = "更多";
    final String collectionTitle2 = "收藏";

    // Read once here and captured by the collection listener, so a click uses the value from build
    // time. Old style gives the title "收藏&记录", the first favorites screen and no history cell;
    // otherwise the title is "收藏", the screen is the V2 one and a separate history cell is added.
    boolean old = OldStyleExperiment.isOld(activity);
    String title = old ? collectionTitle : collectionTitle2;
    // Pixel size of the margin2 dimension, used below as the top margin of every cell so they all
    // get the same spacing.
    int space = activity.getResources().getDimensionPixelSize(R.dimen.margin2);
    GridMineContent.GridMineCell laws = new GridMineContent.GridMineCell(lawsTitle,
        com.solvilix.listen.R.drawable.icon_home_user_listen_profile,
        new MineActionListener() {
          @Override
          public void onSettingsClicked() {
            openWebPage(activity, "https://web.learning.example/grammy/my-doc");
            TabTracker.trackMineTabItemClick(lawsTitle, SolvilixUserAgent.get());
          }

          @Override
          public void onCellClicked(GridMineContent.GridMineCell cell) {
            // Every cell has this same onCellClicked, which only forwards this listener and the
            // clicked cell to MineListenerUtils.notifyListener; the navigation for each cell lives
            // in its onSettingsClicked.
            MineListenerUtils.notifyListener(this, cell);
          }
        });
    GridMineContent.GridMineCell learningReport =
        new GridMineContent.GridMineCell(learningReportTitle,
            com.solvilix.listen.R.drawable.icon_home_user_listen_learn_progress,
            new MineActionListener() {
              @Override
              public void onSettingsClicked() {
                openWebPage(activity, "https://sa.learning.example/t/44a");
                TabTracker.trackMineTabItemClick(learningReportTitle, SolvilixUserAgent.get());
              }

              @Override
              public void onCellClicked(GridMineContent.GridMineCell cell) {
                MineListenerUtils.notifyListener(this, cell);
              }
            });
    GridMineContent.GridMineCell wordbook = new GridMineContent.GridMineCell(wordBookTitle,
        com.solvilix.listen.R.drawable.icon_home_user_listen_favorite,
        new MineActionListener() {
          @Override
          public void onSettingsClicked() {
            activity.startActivity(VocabListActivity.createIntent(activity));
            // Unlike the other cells, the word book also fires the ExtListen_EnterWordbook event
            // before the common tab-item tracking call.
            EventTracker.getInstance().event("ExtListen_EnterWordbook").track();
            TabTracker.trackMineTabItemClick(wordBookTitle, SolvilixUserAgent.get());
          }

          @Override
          public void onCellClicked(GridMineContent.GridMineCell cell) {
            MineListenerUtils.notifyListener(this, cell);
          }
        });
    GridMineContent.GridMineCell course = new GridMineContent.GridMineCell(courseTitle,
        com.solvilix.listen.R.drawable.icon_home_user_listen_plan,
        new MineActionListener() {
          @Override
          public void onSettingsClicked() {
            openWebPage(activity, "https://web.learning.example/grammy/app/study-plans/");
            TabTracker.trackMineTabItemClick(courseTitle, SolvilixUserAgent.get());
          }

          @Override
          public void onCellClicked(GridMineContent.GridMineCell cell) {
            MineListenerUtils.notifyListener(this, cell);
          }
        });
    // Uses the experiment-dependent title chosen above, so the label and the tracked name change
    // together with the experiment.
    GridMineContent.GridMineCell collection = new GridMineContent.GridMineCell(title,
        com.solvilix.listen.R.drawable.icon_home_user_favorite,
        new MineActionListener() {
          @Override
          public void onSettingsClicked() {
            // Both branches use the companion createIntent. The choice is driven by the same
            // build-time flag as the title, so the label and the target screen always match.
            Intent intent = old ? UserFavoriteListActivity.Companion.createIntent(activity) :
                UserFavoriteListV2Activity.Companion.createIntent(activity);
            activity.startActivity(intent);
            TabTracker.trackMineTabItemClick(title, SolvilixUserAgent.get());
          }

          @Override
          public void onCellClicked(GridMineContent.GridMineCell cell) {
            MineListenerUtils.notifyListener(this, cell);
          }
        });
    // Created on every call, but appended to the grid only when the new style is active.
    GridMineContent.GridMineCell history = new GridMineContent.GridMineCell(historyTitle,
        com.solvilix.listen.R.drawable.icon_home_listen_history,
        new MineActionListener() {
          @Override
          public void onSettingsClicked() {
            activity.startActivity(UserHistoryListActivity.Companion.createIntent(activity));
            TabTracker.trackMineTabItemClick(historyTitle, SolvilixUserAgent.get());
          }

          @Override
          public void onCellClicked(GridMineContent.GridMineCell cell) {
            MineListenerUtils.notifyListener(this, cell);
          }
        });
    GridMineContent.GridMineCell localCache = new GridMineContent.GridMineCell(localCacheTitle,
        com.solvilix.listen.R.drawable.icon_home_listen_local_cache,
        new MineActionListener() {
          @Override
          public void onSettingsClicked() {
            activity.startActivity(ListenLocalCacheActivity.createIntent(activity));
            TabTracker.trackMineTabItemClick(localCacheTitle, SolvilixUserAgent.get());
          }

          @Override
          public void onCellClicked(GridMineContent.GridMineCell cell) {
            MineListenerUtils.notifyListener(this, cell);
          }
        });
    GridMineContent.GridMineCell learningSettings =
        new GridMineContent.GridMineCell(learningSettingsTitle,
            com.solvilix.listen.R.drawable.icon_home_listen_learning_settings,
            new MineActionListener() {
              @Override
              public void onSettingsClicked() {
                activity.startActivity(LearningSettingsActivity.newIntent(activity));
                TabTracker.trackMineTabItemClick(learningSettingsTitle, SolvilixUserAgent.get());
              }

              @Override
              public void onCellClicked(GridMineContent.GridMineCell cell) {
                MineListenerUtils.notifyListener(this, cell);
              }
            });
    GridMineContent.GridMineCell more = new GridMineContent.GridMineCell(moreTitle,
        com.solvilix.listen.R.drawable.icon_home_user_more,
        new MineActionListener() {
          @Override
          public void onSettingsClicked() {
            activity.startActivity(UserMoreActivity.newIntent(activity));
            TabTracker.trackMineTabItemClick(moreTitle, SolvilixUserAgent.get());
          }

          @Override
          public void onCellClicked(GridMineContent.GridMineCell cell) {
            MineListenerUtils.notifyListener(this, cell);
          }
        });
    // Margins are set before the cells are appended. Every cell gets the same value, including
    // history even when it is left out.
    laws.setTopMargin(space);
    learningReport.setTopMargin(space);
    wordbook.setTopMargin(space);
    course.setTopMargin(space);
    collection.setTopMargin(space);
    history.setTopMargin(space);
    localCache.setTopMargin(space);
    learningSettings.setTopMargin(space);
    more.setTopMargin(space);
    // Cells are appended in this order. Example: old = true gives profile, learning report, word
    // book, course, collection, local cache, learning settings and more, for 8 cells; old = false
    // inserts history right after collection, for 9.
    GridMineContent.GridMineBuilder builder = new GridMineContent.GridMineBuilder(activity, "我的学习")
        .append(laws)
        .append(learningReport)
        .append(wordbook)
        .append(course)
        .append(collection);
    if (!old) {
      builder.append(history);
    }
    builder.append(localCache)
        .append(learningSettings)
        .append(more);
    return builder.build();
  }

  /**
   * Shared by the profile, learning report and study plan cells. It builds a web intent that loads
   * the url with DefaultWebViewListener attached and starts it from the given activity.
   */
  private static void openWebPage(Activity activity, String url) {
    activity.startActivity(new WebIntentBuilder(activity).setListener(DefaultWebViewListener.class).setUrl(url).build());
  }
}
