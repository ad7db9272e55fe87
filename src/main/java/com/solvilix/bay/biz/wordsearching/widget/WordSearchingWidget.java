/*
 * Ties a sliding panel's state changes to a word lookup dialog and to the vocabulary-book request
 * model. Panel callbacks update opened and panelState, then notify pendingCallback and listener; a
 * close that directly follows being open also calls BitmapUtils.handle on the panel view. search
 * lazily creates one WordDialog for the activity and reports its showing and dismissal to the
 * StateListener given to the Builder, passing the activity's decor view. WidgetBean carries the
 * source and sentence location of a saved word and converts into a NewWordReq.
 */
package com.solvilix.bay.biz.wordsearching.widget;

import android.view.View;

import com.solvilix.api.vocabularybook.VocabularyBookApi;
import com.solvilix.base.http.Model;
import com.solvilix.bay.biz.wordsearching.widget.content.PanelContent;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.BitmapUtils;
import com.solvilix.biz.wordsearching.widget.model.BookObjective;
import com.solvilix.biz.wordsearching.widget.model.ObjectiveModel;
import com.solvilix.listen.misc.ws.dialog.WordDialog;
import com.solvilix.biz.ws.window.WindowAttribute;

import presenter.ActivityPresenter;

public class WordSearchingWidget implements WordSearchingPanel.OnPanelChangeListener {

    private BizActivity activity;
    private PanelContent pendingCallback;
    /**
     * Set to the open code on opening and back to -1 on closing; anchoring leaves it unchanged.
     */
    private int panelState;
    private boolean opened;
    private PanelChangeListener listener;

    @Override
    public void onPanelOpened(View view) {
        // opened marks that the last state reached was open; onPanelAnchored clears it.
        opened = true;
        if(panelState != WordSearchingPanel.PANEL_STATE_OPEN) {
            panelState = WordSearchingPanel.PANEL_STATE_OPEN;
        }
        if (pendingCallback != null) {
            pendingCallback.onOpened();
        }
        if (listener != null) {
            listener.onPanelOpened(view);
        }
    }

    @Override
    public void onPanelAnchored(View view) {
        opened = false;
        if (listener != null) {
            listener.onPanelAnchored(view);
        }
    }

    @Override
    public void onPanelClosed(View view) {
        // BitmapUtils.handle runs only when the panel goes straight from open to closed; passing
        // through anchored first clears opened and skips it.
        panelState = -1;
        if(opened) {
            BitmapUtils.handle(activity, view);
        }
        opened = false;
        if (pendingCallback != null) {
            pendingCallback.onClosed();
        }
        if (listener != null) {
            listener.onPanelClosed(view);
        }
    }

    public static class WidgetBean extends Model {
        public String sourceName;
        public String sourceContent;

        public int businessId;
        public String uniqueCode;
        public String summary;
        public String vocabId;

        public ObjectiveModel objective;

        /**
         * With a non-zero businessId, joins the objective's article, paragraph and sentence codes
         * with '-', so "a1", "p2", "s3" give "a1-p2-s3", and objective must be set. A zero
         * businessId gives an empty code.
         */
        public void setUnique_code() {
            if (this.businessId == 0) {
                uniqueCode = "";
            } else {
                uniqueCode = objective.articleCode + "-" + objective.paragraphCode + "-" + objective.sentenceCode;
            }
        }

        /**
         * Copies the fields one for one; the request's objective is never null, staying empty when
         * the bean has none, and bookCode is filled only for a BookObjective.
         */
        public static VocabularyBookApi.NewWordReq toNewWordReq(WidgetBean widgetBean) {
            VocabularyBookApi.NewWordReq newWordReq = new VocabularyBookApi.NewWordReq();
            newWordReq.sourceName = widgetBean.sourceName;
            newWordReq.sourceContent = widgetBean.sourceContent;
            newWordReq.businessId = widgetBean.businessId;
            newWordReq.uniqueCode = widgetBean.uniqueCode;
            newWordReq.summary = widgetBean.summary;
            newWordReq.vocabId = widgetBean.vocabId;

            VocabularyBookApi.BookObjectiveModel bookObjectiveModel = new VocabularyBookApi.BookObjectiveModel();
            if (widgetBean.objective != null) {
                bookObjectiveModel.articleCode = widgetBean.objective.articleCode;
                bookObjectiveModel.paragraphCode = widgetBean.objective.paragraphCode;
                bookObjectiveModel.sentenceCode = widgetBean.objective.sentenceCode;
                if (widgetBean.objective instanceof BookObjective) {
                    bookObjectiveModel.bookCode = ((BookObjective) widgetBean.objective).bookCode;
                }
            }
            newWordReq.objective = bookObjectiveModel;
            return newWordReq;
        }

    }

    private WordDialog dialog;
    private StateListener stateListener;

    /**
     * 在查词面板里查一个词; 面板出现, 关上时告诉 StateListener
     */
    public void search(String word) {
        // Created once and reused, so the visibility listener is registered a single time and each
        // later search shows the new word in the same dialog.
        if (dialog == null) {
            dialog = new WordDialog(activity);
            dialog.setVisibilityListener(new ActivityPresenter.VisibilityListener() {
                @Override
                public void onAttached(ActivityPresenter<?> presenter, WindowAttribute attribute) {
                    if (stateListener != null) {
                        // Reports the activity's decor view, not the dialog, as the panel.
                        stateListener.onShown(activity.getWindow().getDecorView());
                    }
                }

                @Override
                public void onDismissed(ActivityPresenter<?> presenter) {
                    if (stateListener != null) {
                        stateListener.onDismissed(activity.getWindow().getDecorView());
                    }
                }
            });
        }
        dialog.showWord(word);
    }

    public boolean isDismissed() {
        // True before the first search as well as after the dialog is hidden.
        return dialog == null || !dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 查词面板的外观
     */
    public interface Style {
    }

    /**
     * 查词的方式
     */
    public interface Delegate {
    }

    /**
     * 查词面板出现, 展开, 关上
     */
    public interface StateListener {
        default void onShown(View panel) {
        }

        default void onExpanded(View panel) {
        }

        default void onDismissed(View panel) {
        }
    }

    public static class Builder {
        /**
         * The widget exists as soon as the builder does, and build returns that same instance on
         * every call, so one builder never yields two widgets.
         */
        private final WordSearchingWidget widget = new WordSearchingWidget();

        public Builder(BizActivity activity) {
            widget.activity = activity;
        }

        public Builder setStyle(Style style) {
            return this;
        }

        public Builder setDelegate(Delegate delegate) {
            return this;
        }

        public Builder setListener(StateListener listener) {
            widget.stateListener = listener;
            return this;
        }

        public WordSearchingWidget build() {
            return widget;
        }
    }

    public interface PanelChangeListener {
        void onPanelOpened(View view);

        void onPanelAnchored(View view);

        void onPanelClosed(View view);
    }
}
