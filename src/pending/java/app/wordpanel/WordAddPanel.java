/*
 * Shows which action is offered for a word: add it, forget it, or then open the word book. Four
 * containers are handed to a visibility toggler. bindWord shows the add or the forget container
 * depending on whether the word already exists, and refreshState later shows the matching
 * word-book container. Clicks on the add container and on the three texts reach one listener,
 * routed by view id.
 */
package app.wordpanel;

import android.view.View;
import android.widget.TextView;

import com.arialyy.aria.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.misc.ws.model.VocabWrapper;

import app.ui.util.VisibilityToggler;

public class WordAddPanel implements View.OnClickListener {

    private WordAddListener listener;
    private final VisibilityToggler stateHelper;
    private final View addContainer;
    private final View storageContainer;
    private final View forgetContainer;
    private final View reStorageContainer;
    private final TextView storageText;
    private final TextView forgetText;
    private final TextView reStorageText;
    private final TextView addText;
    /**
     * Cached by bindWord so that refreshState can pick the follow-up container without the word.
     * If refreshState runs before any bindWord, the word is treated as new.
     */
    private boolean exists;

    public WordAddPanel(View root) {
        // Ids come from two different R classes, so each lookup must use the class that defines
        // that id.
        addText = root.findViewById(R.id.id_tv_word_add);
        addContainer = root.findViewById(com.solvilix.listen.R.id.layout_word_add);
        storageContainer = root.findViewById(R.id.id_layout_storage_container);
        reStorageContainer = root.findViewById(com.solvilix.listen.R.id.id_layout_re_storage_container);
        forgetContainer = root.findViewById(R.id.id_layout_forget_container);
        stateHelper = new VisibilityToggler(addContainer, storageContainer, reStorageContainer, forgetContainer);
        // Starts with the forget, re-storage and storage containers hidden, and leaves the add
        // container as laid out.
        stateHelper.hideViews(forgetContainer, reStorageContainer, storageContainer);

        storageText = root.findViewById(R.id.id_tv_word_book);
        reStorageText = root.findViewById(com.solvilix.listen.R.id.id_tv_re_word_book);
        forgetText = root.findViewById(R.id.id_tv_forget);

        addContainer.setOnClickListener(this);
        storageText.setOnClickListener(this);
        reStorageText.setOnClickListener(this);
        forgetText.setOnClickListener(this);
    }

    public void bindWord(VocabWrapper word) {
        exists = word.isExist();
        if (exists) {
            stateHelper.showViews(forgetContainer);
        } else {
            stateHelper.showViews(addContainer);
        }
    }

    /**
     * An existing word moves to the re-storage container and a new word to the storage container.
     */
    public void refreshState() {
        if (exists) {
            stateHelper.showViews(reStorageContainer);
        } else {
            stateHelper.showViews(storageContainer);
        }
    }

    public void setListener(WordAddListener listener) {
        this.listener = listener;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Without a listener the click is only tracked.
        if (listener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Both word-book texts lead to the same callback. Adding reacts to the whole add container
        // rather than to the add text, and unlisted ids are only tracked.
        switch (v.getId()) {
            case com.solvilix.listen.R.id.layout_word_add:
                listener.onAddWord();
                break;
            case R.id.id_tv_word_book:
            case com.solvilix.listen.R.id.id_tv_re_word_book:
                listener.onWordBook();
                break;
            case R.id.id_tv_forget:
                listener.onForget();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface WordAddListener {

        void onWordBook();

        void onAddWord();

        void onForget();
    }
}
