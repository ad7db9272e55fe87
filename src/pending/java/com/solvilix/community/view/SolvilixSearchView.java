/*
 * A full-size search overlay that inflates a top bar, a text input, up and clear buttons, a
 * transparent backdrop and a suggestion list. showFrom opens it, with a circular reveal centred on
 * the anchor view on Lollipop and later or an alpha fade otherwise. close clears the text, hides
 * the overlay and notifies OnSearchViewListener. Each text edit goes through a TextWatcher that
 * toggles the clear button and forwards changed text to OnQueryTextListener. The IME search key
 * submits the query. The open flag and the query survive recreation through SavedState.
 */
package com.solvilix.community.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.util.ColorResolver;
import com.solvilix.util.ImageHelper;

import org.apache.commons.lang.StringUtils;

public class SolvilixSearchView extends FrameLayout {

  /**
   * Guards openSearch and close so that each one only acts on a real change of state; it is also
   * written to SavedState.
   */
  private boolean open = false;
  /**
   * the view the reveal animation starts from
   */
  private View anchorView;
  private View rootView;
  private LinearLayout topBar;
  private ListView suggestionList;
  EditText searchInput;
  /**
   * Refreshed by onTextChanged and setQuery; onSaveInstanceState persists this value. After a text
   * edit it holds the input's own Editable, so it follows later edits too.
   */
  CharSequence queryText;
  ImageView actionUpButton;
  ImageView actionEmptyButton;
  View transparentView;
  /**
   * The text last reported to the listener, used to skip duplicate change callbacks. It starts as
   * null, so the first non-null text is always reported.
   */
  private CharSequence lastQuery;
  /**
   * callback
   */
  OnQueryTextListener queryTextListener;
  OnSearchViewListener searchViewListener;
  private SavedState savedState;
  /**
   * True only while clearFocus runs, so requestFocus refuses any focus request that arrives in
   * that window.
   */
  private boolean clearingFocus;

  public interface OnQueryTextListener {

    /**
     * @return if the listener want to handle the search
     */
    boolean onQueryTextSubmit(String query);

    /**
     * @return if the listener want to handle the search
     */
    boolean onQueryTextChange(String newText);

    /**
     * @return if the listener want to handle the searchClear
     */
    boolean onSearchCleared();
  }

  public interface OnSearchViewListener {

    void onOpen();

    void onClose();
  }

  /**
   * Matches by view identity. A click on searchInput is registered here but matches no branch, so
   * it does nothing.
   */
  private final View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (v == actionUpButton) {
        close();
      } else if (v == actionEmptyButton) {
        // Setting null runs the TextWatcher, which hides this button and reports the empty query.
        searchInput.setText(null);
      } else if (v == transparentView) {
        close();
      }
    }
  };

  public SolvilixSearchView(Context context) {
    this(context, null);
  }

  public SolvilixSearchView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SolvilixSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
    // defStyleAttr is not passed on; only the two-argument super constructor runs.
    super(context, attrs);
    initViews();
  }

  private void initViews() {
    // Inflated without attaching and then added explicitly, so the root's layout params come from
    // this FrameLayout.
    rootView = LayoutInflater.from(getContext())
        .inflate(R.layout.biz_layout_solvilix_search_view, this, false);
    addView(rootView);

    topBar = (LinearLayout) rootView.findViewById(R.id.search_top_bar);
    suggestionList = (ListView) rootView.findViewById(R.id.suggestion_list);
    searchInput = (EditText) rootView.findViewById(R.id.search_input_text);
    actionUpButton = (ImageView) rootView.findViewById(R.id.action_up_btn);
    actionEmptyButton = (ImageView) rootView.findViewById(R.id.action_empty_btn);
    transparentView = rootView.findViewById(R.id.transparent_view);

    searchInput.setOnClickListener(clickListener);
    actionUpButton.setOnClickListener(clickListener);
    actionEmptyButton.setOnClickListener(clickListener);
    transparentView.setOnClickListener(clickListener);
    setListeners();

    // The suggestion list starts hidden.
    suggestionList.setVisibility(GONE);
  }

  public void setSearchHint(String hint) {
    // A blank or null hint leaves the current hint unchanged.
    if (StringUtils.isNotBlank(hint)) {
      searchInput.setHint(hint);
    }
  }

  private void setListeners() {
    searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed. Returning false for any other action leaves it to
        // the default editor handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          ImageHelper.hideKeyboard(v);
          submitQuery();
          return true;
        }
        return false;
      }
    });
    searchInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Qualified with the outer class because the TextWatcher method has the same name.
        SolvilixSearchView.this.onTextChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }

  private void onTextChanged(CharSequence newText) {
    queryText = searchInput.getText();

    boolean hasText = !TextUtils.isEmpty(queryText);
    if (hasText) {
      actionEmptyButton.setVisibility(VISIBLE);
    } else {
      actionEmptyButton.setVisibility(GONE);
    }

    // The listener's boolean result is ignored here. Example: close() sets the text to empty and
    // lastQuery becomes "", so the later setText("") in submitQuery reports nothing.
    if (queryTextListener != null && !TextUtils.equals(newText, lastQuery)) {
      // Pass the query to the listener
      queryTextListener.onQueryTextChange(newText.toString());
    }

    lastQuery = newText.toString();
  }

  final void submitQuery() {
    CharSequence query = searchInput.getText();
    // Whitespace-only input is ignored. For "   ", getTrimmedLength is 0, so nothing is submitted
    // and the view stays open.
    if (query != null && TextUtils.getTrimmedLength(query) > 0) {
      // A listener that returns true has handled the submit, and the view stays open with its
      // text. Otherwise the view closes and the input is emptied.
      if (queryTextListener == null
          || !queryTextListener.onQueryTextSubmit(query.toString())) {
        close();
        searchInput.setText("");
      }
    }
  }

  /**
   * Sets a query string in the text field and optionally submits the query
   * as well.
   *
   * @param query             the query string to set
   * @param submit            whether to submit the query
   */
  public void setQuery(CharSequence query, boolean submit) {
    // setText runs the TextWatcher, so the listener sees the change before any submit below.
    searchInput.setText(query);
    if (query != null) {
      // Puts the cursor after the last character.
      searchInput.setSelection(searchInput.length());
      queryText = query;
    }

    // An empty or null query is never submitted; submitQuery also rejects text that is only
    // whitespace.
    if (submit && !TextUtils.isEmpty(query)) {
      submitQuery();
    }
  }

  public boolean isOpen() {
    return open;
  }

  /**
   * The anchor only sets the reveal centre. If the view is already open, only the stored anchor
   * changes.
   */
  public void showFrom(View anchorView) {
    this.anchorView = anchorView;
    openSearch(true);
  }

  private void openSearch(boolean animate) {
    // Clearing the text first goes through onTextChanged, so a listener sees an empty query before
    // the overlay appears.
    if (!isOpen()) {
      // to avoid query existed query text
      searchInput.setText("");
      // show keyboard
      ImageHelper.showKeyboard(searchInput);
      // change UI
      rootView.setVisibility(VISIBLE);

      // With animation, onOpen fires when the animation starts; without it, onOpen fires at once.
      if (animate) {
        startReveal();
      } else {
        if (searchViewListener != null)
          searchViewListener.onOpen();
      }
      // Set right away even though the animation keeps running, so a close during the reveal still
      // takes effect.
      open = true;
    }
  }

  private void startReveal() {
    // createCircularReveal needs API 21, and the centre needs an anchor, so either missing falls
    // back to the fade.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && anchorView != null) {
      // get the center for the clipping circle
      int[] anchorLocation = new int[2];
      int[] rootLocation = new int[2];
      anchorView.getLocationOnScreen(anchorLocation);
      rootView.getLocationOnScreen(rootLocation);
      // The centre is the anchor's middle in rootView coordinates. Example: anchor at screen (900,
      // 60), 96×96, with root at (0, 60), gives cx = 900 + 48 = 948 and cy = 0 + 48 = 48.
      int cx =
          (anchorLocation[0] - rootLocation[0]) + anchorView.getWidth() / 2;
      int cy =
          (anchorLocation[1] - rootLocation[1]) + anchorView.getHeight() / 2;

      // get the final radius for the clipping circle
      DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
      // The circle grows to a radius equal to the display height in pixels.
      int finalRadius = dm.heightPixels;

      // create the animator for this view
      startCircularReveal(rootView, cx, cy, finalRadius);
    } else {
      setAlphaAnimation(rootView);
    }
  }

  private void setAlphaAnimation(final View toReveal) {
    // Alpha is reset to 0 first so the fade always runs from fully transparent to opaque over 400
    // ms.
    toReveal.setAlpha(0);
    ViewPropertyAnimatorListenerAdapter animatorListenerAdapter =
        new ViewPropertyAnimatorListenerAdapter() {
      @Override public void onAnimationStart(View view) {
        if (searchViewListener != null)
          searchViewListener.onOpen();
      }
    };
    ViewCompat.animate(toReveal).alpha(1.0F).setDuration(400L).setListener(
        animatorListenerAdapter);
  }

  /**
   * The clip circle grows from radius 0 to finalRadius at a constant rate over 400 ms.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP) private void startCircularReveal(View toReveal, int cx,
      int cy,
      int finalRadius) {
    // create the animator for this view
    Animator anim =
        ViewAnimationUtils.createCircularReveal(toReveal, cx, cy, 0, finalRadius);
    anim.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationStart(Animator animator) {
        if (searchViewListener != null)
          searchViewListener.onOpen();
      }
    });
    anim.setInterpolator(new LinearInterpolator());
    anim.setDuration(400).start();
  }

  /**
   * Does nothing when already closed. There is no closing animation; the root is hidden
   * immediately, and onClose fires before open is reset.
   */
  public void close() {
    if (isOpen()) {
      searchInput.setText(null);
      clearFocus();

      rootView.setVisibility(GONE);

      if (searchViewListener != null)
        searchViewListener.onClose();
      open = false;
    }
  }

  public void setOnQueryTextListener(OnQueryTextListener listener) {
    queryTextListener = listener;
  }

  public void setOnSearchViewListener(OnSearchViewListener listener) {
    searchViewListener = listener;
  }

  @Override
  public boolean requestFocus(int direction, Rect previouslyFocusedRect) {

    // Don't accept focus if in the middle of clearing focus
    if (clearingFocus) return false;
    // Check if SearchView is focusable.
    if (!isFocusable()) return false;

    // Focus for the whole view is forwarded to the text input.
    return searchInput.requestFocus(direction, previouslyFocusedRect);
  }

  @Override
  public void clearFocus() {
    // The flag is raised before super.clearFocus so focus requests made during the clearing are
    // refused, and lowered only after the input has also lost focus.
    clearingFocus = true;
    ImageHelper.hideKeyboard(this);
    super.clearFocus();
    searchInput.clearFocus();
    clearingFocus = false;
  }

  @Override
  public Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    // The query is stored as a plain String and the open flag as a boolean. The instance is also
    // kept in the savedState field.
    savedState = new SavedState(superState);
    savedState.query = queryText != null ? queryText.toString() : null;
    savedState.open = open;
    return savedState;
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    if (!(state instanceof SavedState)) {
      super.onRestoreInstanceState(state);
      return;
    }

    savedState = (SavedState) state;
    // State is restored only when the view was open. openSearch(false) must come first because it
    // empties the text; setQuery then puts the query back without submitting. onOpen fires
    // immediately, since no animation runs.
    if (savedState.open) {
      openSearch(false);
      setQuery(savedState.query, false);
    }

    // The inner super state is handed on so the framework restores its own part.
    super.onRestoreInstanceState(savedState.getSuperState());
  }

  /**
   * Parcel layout is the super state, then the query string, then the open flag as an int (1 or
   * 0). Reads must follow the same order as writes.
   */
  static class SavedState extends BaseSavedState {

    String query;
    boolean open;

    SavedState(Parcelable superState) {
      super(superState);
    }

    private SavedState(Parcel source) {
      super(source);
      query = source.readString();
      open = source.readInt() == 1;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      dest.writeString(query);
      dest.writeInt(open ? 1 : 0);
    }

    /**
     * The CREATOR field is required for Parcelable to rebuild SavedState from a Parcel.
     */
    public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

      @Override public SavedState createFromParcel(Parcel source) {
        return new SavedState(source);
      }

      @Override public SavedState[] newArray(int size) {
        return new SavedState[size];
      }
    };
  }

  /**
   * Not run during construction, so until it is called the views keep the drawables and colours
   * from the inflated layout.
   */
  public void applyTheme() {
    actionUpButton.setImageDrawable(
        ColorResolver.getDrawable(getContext(), R.drawable.base_icon_back));
    actionEmptyButton.setImageDrawable(
        ColorResolver.getDrawable(getContext(), R.drawable.biz_icon_close));
    searchInput.setTextColor(
        ColorResolver.getColor(getContext(),
            R.color.base_ab_primary_text_color));
    searchInput.setHintTextColor(ColorResolver.getColor(getContext(),
        R.color.base_ab_secondary_text_color));

    topBar.setBackgroundColor(ColorResolver.getColor(getContext(), R.color.base_action_bar_bg));
  }
}
