/*
 * Builds a search panel inside a FrameLayout from an inflated layout whose input, up button, clear
 * button and transparent overlay all report to one click listener. showFromAnchor opens the panel
 * with a circular reveal centered on the anchor, or with a fade, and close hides it. The
 * SearchViewListener gets onOpen when the open animation ends, or at once when there is no
 * animation, and onClose when the panel hides. Typed text passes through a TextWatcher to
 * onQueryChanged, which shows or hides the clear button and forwards changed text to the
 * QueryTextListener, and any editor action submits the query. The open flag and the current text
 * survive recreation through SavedState.
 */
package com.solvilix.biz.misc.cview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.R;
import com.solvilix.biz.common.utils.ViewUtils;

import org.apache.commons.lang.StringUtils;

public class SolvilixSearchView extends FrameLayout {

    private EditText inputText;
    private LinearLayout topBar;
    private View searchContainer;
    private View transparentView;
    private ListView suggestionList;
    private ImageView upButton;
    private ImageView clearButton;
    private View anchorView;
    /**
     * Set only after an open has been started and cleared only at the end of close; openSearch and
     * close return early based on it, so repeated calls do nothing.
     */
    private boolean isOpen = false;
    /**
     * True only while clearFocus runs; requestFocus checks it.
     */
    private boolean clearingFocus;
    private SearchViewListener searchViewListener;
    private QueryTextListener queryListener;
    private CharSequence currentQuery;
    /**
     * Last text passed to onQueryChanged, kept so an unchanged text is not reported twice.
     */
    private CharSequence lastQuery;

    private SavedState savedState;

    public SolvilixSearchView(Context context) {
        this(context, null);
    }

    public SolvilixSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SolvilixSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflated without attaching and then added explicitly, so the search layout becomes this
        // view's child.
        searchContainer = LayoutInflater.from(getContext()).inflate(R.layout.biz_layout_solvilix_search_view, this, false);
        addView(searchContainer);

        topBar = (LinearLayout) searchContainer.findViewById(R.id.search_top_bar);
        suggestionList = (ListView) searchContainer.findViewById(R.id.suggestion_list);
        inputText = (EditText) searchContainer.findViewById(R.id.search_input_text);
        upButton = (ImageView) searchContainer.findViewById(R.id.action_up_btn);
        clearButton = (ImageView) searchContainer.findViewById(R.id.action_empty_btn);
        transparentView = searchContainer.findViewById(R.id.transparent_view);

        inputText.setOnClickListener(clickListener);
        upButton.setOnClickListener(clickListener);
        clearButton.setOnClickListener(clickListener);
        transparentView.setOnClickListener(clickListener);

        bindListeners();
        suggestionList.setVisibility(View.GONE);
    }

    public void setSearchHint(String hintText) {
        if (StringUtils.isNotBlank(hintText)) {
            inputText.setHint(hintText);
        }
    }

    private void bindListeners() {
        // Every editor action submits, whatever its action id, and returning true consumes it.
        inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                submitQuery();
                return true;
            }
        });

        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentQuery = s;
                onQueryChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void onQueryChanged(CharSequence newText) {
        // The watcher has already stored s, but this replaces it with the live Editable from the
        // input.
        currentQuery = inputText.getText();
        if (!TextUtils.isEmpty(currentQuery)) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
        // TextUtils.equals compares content, so the listener hears only real changes: typing "ab"
        // then deleting back to "a" reports "a", but setting the same text again reports nothing.
        // The listener's return value is ignored.
        if (queryListener != null && !TextUtils.equals(newText, lastQuery)) {
            queryListener.onQueryChange(newText.toString());
        }
        lastQuery = newText.toString();
    }

    private void submitQuery() {
        CharSequence query = inputText.getText();
        // Whitespace-only input such as "   " has a trimmed length of 0 and is not submitted.
        if (query != null && TextUtils.getTrimmedLength(query) > 0) {
            // A listener returning true keeps the panel open with its text; with no listener, or a
            // false return, the panel closes and the input is emptied.
            if (queryListener == null || !queryListener.onQuerySubmit(query.toString())) {
                close();
                inputText.setText("");
            }
        }
    }

    public void setQuery(CharSequence query, boolean submit) {
        inputText.setText(query);
        if (query != null) {
            // Moves the cursor to the end of the new text.
            inputText.setSelection(inputText.length());
            currentQuery = query;
        }

        // Empty or null text is never submitted, even when submit is true.
        if (submit && !TextUtils.isEmpty(query)) {
            submitQuery();
        }
    }

    public boolean isSearchOpen() {
        return isOpen;
    }

    public void showFromAnchor(View anchorView) {
        this.anchorView = anchorView;
        openSearch(true);
    }

    private void openSearch(boolean isAnimate) {
        if (isSearchOpen()) {
            return;
        }
        // Text is cleared before the panel shows so every open starts with an empty input.
        inputText.setText("");

        ViewUtils.showKeyboard(inputText);

        searchContainer.setVisibility(View.VISIBLE);

        if (isAnimate) {
            animateOpen();
        } else {
            if (searchViewListener != null) {
                searchViewListener.onOpen();
            }
        }
        // The flag is set right after the animation starts, so isSearchOpen is already true while
        // the reveal or fade runs and before onOpen fires.
        isOpen = true;
    }

    private void animateOpen() {
        // ViewAnimationUtils.createCircularReveal needs API 21, so older versions fade instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setAlphaAnimation(searchContainer);
            return;
        }
        if (anchorView != null) {
            int[] anchorScreenLoc = new int[2];
            int[] containerScreenLoc = new int[2];
            anchorView.getLocationOnScreen(anchorScreenLoc);
            searchContainer.getLocationOnScreen(containerScreenLoc);
            // Anchor center relative to the container: an anchor at screen (900, 60), 48 px
            // square, over a container at (0, 60) gives cx 924 and cy 24.
            int cx = (anchorScreenLoc[0] - containerScreenLoc[0]) + anchorView.getWidth() / 2;
            int cy = (anchorScreenLoc[1] - containerScreenLoc[1]) + anchorView.getHeight() / 2;

            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            int screenHeight = metrics.heightPixels;
            // The end radius is the display height in pixels.
            startCircularReveal(searchContainer, cx, cy, screenHeight);
        } else {
            setAlphaAnimation(searchContainer);
        }
    }

    private void setAlphaAnimation(View view) {
        // Starts fully transparent and fades to opaque over 400 ms; onOpen runs when the fade
        // ends.
        view.setAlpha(0f);
        ViewPropertyAnimatorListener listener = new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View view) {

            }

            @Override
            public void onAnimationEnd(View view) {
                if (searchViewListener != null) {
                    searchViewListener.onOpen();
                }
            }

            @Override
            public void onAnimationCancel(View view) {

            }
        };
        ViewCompat.animate(view).alpha(1f).setDuration(400).setListener(listener);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startCircularReveal(View view, int cx, int cy, int radius) {
        // The reveal grows from radius 0 at (cx, cy) to the given radius over 400 ms at a constant
        // rate, and onOpen runs at its end.
        Animator animator = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, radius);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                if (searchViewListener != null) {
                    searchViewListener.onOpen();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationStart(Animator animator) {

            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(400).start();

    }

    public void close() {
        if (!isSearchOpen()) {
            return;
        }
        // Text is cleared while the panel is still visible, so the TextWatcher reports the empty
        // query before onClose.
        inputText.setText(null);
        clearFocus();
        searchContainer.setVisibility(View.GONE);
        if (searchViewListener != null) {
            searchViewListener.onClose();
        }
        isOpen = false;
    }

    public void setOnQueryTextListener(QueryTextListener listener) {
        this.queryListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        this.searchViewListener = listener;
    }

    /**
     * Focus requests go to the input. While clearFocus runs they are refused, so a request
     * arriving then cannot move focus back into the input.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (clearingFocus) return false;
        if (!isFocusable()) return false;
        return inputText.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void clearFocus() {
        // The flag brackets the whole clear, including hiding the keyboard and clearing the
        // input's own focus.
        clearingFocus = true;
        ViewUtils.hideKeyboard(this);
        super.clearFocus();
        inputText.clearFocus();
        clearingFocus = false;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        savedState = new SavedState(superState);
        // Only the query text and the open flag are saved; the anchor and listeners are not.
        savedState.query = currentQuery != null ? currentQuery.toString() : null;
        savedState.isSearchOpen = isOpen;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state this view did not create goes to the superclass unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        savedState = (SavedState) state;
        // A panel that was open reopens without animation, so onOpen fires at once, and the saved
        // text is restored without being submitted.
        if (savedState.isSearchOpen) {
            openSearch(false);
            setQuery(savedState.query, false);
        }
        // The superclass gets the state that SavedState wrapped, not the wrapper itself.
        super.onRestoreInstanceState(savedState.getSuperState());
    }

    public void setInputHint(String hint) {
        inputText.setHint(hint);
    }

    public interface SearchViewListener {
        void onOpen();

        void onClose();
    }

    public interface QueryTextListener {
        boolean onQueryChange(String newQuery);

        boolean onQuerySubmit(String query);

        boolean onClearClick();
    }

    /**
     * The up button and the overlay both close the panel. The clear button empties the text, which
     * also reaches the TextWatcher, and then calls onClearClick, whose return value is ignored.
     * Every click, handled or not, is then passed to the Sensors Data analytics helper.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (v == upButton) {
                close();
            } else if (v == clearButton) {
                inputText.setText("");
                if (queryListener != null) {
                    queryListener.onClearClick();
                }
            } else if (v == inputText) {
                // clicks on the input field itself need no handling
            } else if (v == transparentView) {
                close();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    static class SavedState extends BaseSavedState {
        String query;
        boolean isSearchOpen;

        SavedState(Parcelable source) {
            super(source);
        }

        private SavedState(Parcel source) {
            super(source);
            query = source.readString();
            // Fields are read in the order writeToParcel writes them: the query, then the flag
            // stored as 1 or 0.
            isSearchOpen = source.readInt() == 1;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(query);
            dest.writeInt(isSearchOpen ? 1 : 0);
        }

        /**
         * Parcelable requires this creator to rebuild the state from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel target) {
                        return new SavedState(target);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }

}
