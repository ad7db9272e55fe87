/*
 * Declares the screen contract for a review flow that a presenter drives through PresenterCallback
 * with an ActionCallback: prompts, stats, share info, badges, progress, word visibility, tip and
 * confirm dialogs, and history.
 */
package intensive.view;

import com.solvilix.listen.common.model.UserBadge;
import com.solvilix.listen.common.model.UserStats;
import mvp.PresenterCallback;
import ui.callback.ActionCallback;

import java.util.List;

public interface ReviewView extends PresenterCallback<ActionCallback> {
   void showPrompt(String first, String second);

   void showStats(UserStats stats);

   void showShareInfo(String first, String second);

   void showBadges(List<UserBadge.Badge> badges);

   void setProgress(int progress);

   void setWordsVisible(boolean visible);

   void showTipDialog(String first, String second);

   void showHistory();

   void showConfirm(String first, String second);
}
