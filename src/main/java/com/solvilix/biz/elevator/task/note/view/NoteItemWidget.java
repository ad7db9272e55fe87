/*
 * Builds and binds one note row: a builder gathers the listener, display flags and praise icons,
 * and the private constructor inflates the row, applies the count visibility and content line
 * limit, and wires the edit, praise and menu clicks. updateNote stores the note and its list
 * position, then renders the avatar, name, praise icon and count, text and owner-only edit button.
 * Every click is routed by view id to a NoteItemListener callback that carries the stored
 * position. The widget never changes noteInfo itself, so a new praise state only appears after
 * another updateNote call.
 */
package com.solvilix.biz.elevator.task.note.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.PopupWindowCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.solvilix.base.android.AppContext;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.common.image.ImageLoader2;
import com.solvilix.biz.elevator.R;

import org.apache.commons.lang.StringUtils;

/**
 * One instance serves as the click listener for all three clickable views, so onClick must tell
 * them apart by id.
 */
public class NoteItemWidget implements View.OnClickListener {

    /**
     * Both drawables come already bounded from the builder; renderNote swaps between them on
     * praiseIconView.
     */
    private Drawable praisedDrawable,unpraisedDrawable;
    private ImageView avatarView;
    private TextView nameView;
    private View editView;
    private TextView praiseCountView;
    private ImageView praiseIconView;
    private View menuView;
    private TextView contentView;
    private View dividerView, userLayout, praiseLayout;
    private View rootView;

    private Context context;
    private boolean showPraiseCount = true;
    private NoteItemListener listener;
    /**
     * Read only in findViews during construction, so the line limit stays fixed for the life of
     * the widget.
     */
    private boolean expandContent = false;
    /**
     * Set by updateNote and read when a click happens; before the first updateNote it is 0 and
     * noteInfo is null, so updateNote must run before the row can be tapped.
     */
    private int position;
    private NoteInfo noteInfo;
    private RequestManager glideManager;

    /**
     * The flags are copied before findViews because findViews reads showPraiseCount and
     * expandContent; the layout is inflated against the parent but not attached, so the caller
     * adds getView() itself.
     */
    private NoteItemWidget(NoteItemBuilder builder) {
        this.context = builder.parent.getContext();
        this.showPraiseCount = builder.showPraiseCount;
        this.expandContent = builder.expandContent;
        this.listener = builder.listener;
        this.praisedDrawable = builder.praisedDrawable;
        this.unpraisedDrawable = builder.unpraisedDrawable;
        this.rootView = LayoutInflater.from(context).inflate(
                R.layout.biz_elevator_layout_note_item, builder.parent, false);
        findViews();
        bindClicks();
        this.glideManager = Glide.with(context);
    }

    private void bindClicks() {
        editView.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
        menuView.setOnClickListener(this);
    }

    public View getView() {
        return rootView;
    }

    private void findViews() {
        avatarView = rootView.findViewById(R.id.note_item_iv_icon);
        nameView = rootView.findViewById(R.id.note_item_tv_name);
        editView = rootView.findViewById(R.id.note_item_iv_edit);
        praiseCountView = rootView.findViewById(R.id.note_item_tv_praise);
        praiseIconView = rootView.findViewById(R.id.note_item_iv_praise);
        menuView = rootView.findViewById(R.id.note_item_iv_menu);
        contentView = rootView.findViewById(R.id.note_item_tv_content);
        dividerView = rootView.findViewById(R.id.note_item_view_divider);
        userLayout = rootView.findViewById(R.id.note_item_layout_user);
        praiseLayout = rootView.findViewById(R.id.note_item_layout_praise);
        // A hidden count still has its text set in renderNote; only its visibility changes.
        praiseCountView.setVisibility(showPraiseCount ? View.VISIBLE : View.GONE);
        if (expandContent) {
            contentView.setMaxLines(Integer.MAX_VALUE);
        } else {
            // Collapsed mode shows at most two lines and ends with an ellipsis, for example a
            // five-line note shows two lines ending in "…".
            contentView.setMaxLines(2);
            contentView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    /**
     * The position is what every listener callback reports, so rebinding a reused widget at a new
     * row must pass the new position.
     */
    public void updateNote(@NonNull NoteInfo noteInfo, int position) {
        this.position = position;
        this.noteInfo = noteInfo;
        renderNote(noteInfo);
    }

    private void renderNote(@NonNull NoteInfo noteInfo) {
        // The button is reset to GONE first so that a widget reused from the user's own note does
        // not keep a visible edit button on someone else's note.
        editView.setVisibility(View.GONE);
        // StringUtils.equals is null-safe, and two null ids count as equal.
        if(StringUtils.equals(AccountHelper.getUserId(context),noteInfo.userId)) {
            //可编辑
            editView.setVisibility(View.VISIBLE);
        }
        ImageLoader2.with(glideManager).into(avatarView).url(noteInfo.avatar).animate(false).start();
        nameView.setText(noteInfo.userName);
        praiseCountView.setText(String.valueOf(noteInfo.praiseNum));
        if (noteInfo.isPraised) {
            praiseIconView.setImageDrawable(praisedDrawable);
        } else {
            praiseIconView.setImageDrawable(unpraisedDrawable);
        }
        contentView.setText(noteInfo.content);
    }

    @Override
    public void onClick(View view) {
        // userLayout and the other views have no listener, so only the menu, praise and edit ids
        // can arrive here.
        int i = view.getId();
        if (i == R.id.note_item_iv_menu) {
            showPopupMenu(view);
        } else if (i == R.id.note_item_layout_praise) {
            onPraiseClick();
        } else if (i == R.id.note_item_iv_edit) {
            if (listener != null) {
                listener.onEdit(editView, position);
            }
        }
    }

    private void onPraiseClick() {
        if (praiseCountView != null) {
            // The praise layout and count view are disabled for 500 ms around the toggle, in
            // place of a direct debounce.
            praiseCountView.setEnabled(false);
            praiseLayout.setEnabled(false);
            if (listener != null) {
                // The requested new state is passed, not the current one: a note with isPraised
                // true asks for false, meaning an un-praise.
                listener.onPraiseToggled(praiseCountView, position, !noteInfo.isPraised);
            }
            // The Runnable is posted to the count view's handler and re-enables both views 500 ms
            // after the tap, however long the listener takes.
            praiseCountView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (praiseCountView != null) {
                        praiseCountView.setEnabled(true);
                    }
                    praiseLayout.setEnabled(true);
                }
            }, 500);
        }
    }

    private void showPopupMenu(View view) {
        // A new popup is built on every menu tap; its buttons read the position field when pressed
        // and close the popup after calling the listener.
        PopupWindow popupWindow = new PopupWindow(context);
        View popupView = LayoutInflater.from(context).inflate(
                R.layout.biz_elevator_layout_note_item_popup, null);

        View dislikeImageButton = popupView.findViewById(R.id.popup_dislike);
        View reportImageButton = popupView.findViewById(R.id.popup_report);

        dislikeImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDislike(view, position);
                }
                popupWindow.dismiss();
            }
        });
        reportImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onReport(view, position);
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable, here fully transparent, is set so that, together with the
        // focusable and outside-touchable flags, a touch outside the popup or the back key can
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // The popup drops below the menu icon, with x offset 0, y offset -15 pixels (so it
        // overlaps the icon slightly) and gravity 0.
        PopupWindowCompat.showAsDropDown(popupWindow, view, 0, -15, 0);
    }

    /**
     * Each callback gets the view that was tapped (or the count view for praise) and the position
     * last given to updateNote.
     */
    public interface NoteItemListener {

        /**
         * 给帖子点赞事件(可点赞或取消点赞)
         */
        void onPraiseToggled(TextView v, int position, boolean isPraise);

        /**
         * 吐槽事件
         */
        void onDislike(View v, int position);

        void onReport(View view, int position);

        void onEdit(View v, int position);

    }


    public static class NoteItemBuilder {

        private NoteItemListener listener;

        /**
         * -1 means no icon was chosen; build replaces it with the default praise or un-praise
         * drawable resource.
         */
        private int praiseIconRes = -1, unpraiseIconRes = -1;
        private boolean showPraiseCount = true;

        /* Drawable instances which are used in helping Object initialization */
        private Drawable unpraisedDrawable, praisedDrawable;

        /* Setting state of content view to expand mode */
        private boolean expandContent = false;

        private ViewGroup parent;

        /**
         * The parent supplies the Context and the layout params used at inflation; it is not
         * changed.
         */
        public NoteItemBuilder(@NonNull ViewGroup parent) {
            this.parent = parent;
        }

        public NoteItemBuilder setListener(NoteItemListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Drawables are loaded through the application context and bounded to their intrinsic
         * size; if loading throws, the stack trace is printed and the widget is still built with
         * whatever drawables were assigned before the failure.
         */
        public NoteItemWidget build() {
            try {
                praiseIconRes = (praiseIconRes == -1) ? R.drawable.biz_elevator_icon_note_item_praise: praiseIconRes;
                unpraiseIconRes = (unpraiseIconRes == -1) ? R.drawable.biz_elevator_icon_note_item_unpraise : unpraiseIconRes;

                unpraisedDrawable = ContextCompat.getDrawable(
                        AppContext.get(), unpraiseIconRes);
                unpraisedDrawable.setBounds(0, 0, unpraisedDrawable.getIntrinsicWidth(), unpraisedDrawable.getIntrinsicHeight());
                praisedDrawable = ContextCompat.getDrawable(
                        AppContext.get(), praiseIconRes);
                praisedDrawable.setBounds(0, 0, praisedDrawable.getIntrinsicWidth(), praisedDrawable.getIntrinsicHeight());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new NoteItemWidget(NoteItemBuilder.this);
        }
    }

    /**
     * Fields are public and filled from outside; renderNote reads userId, userName, avatar,
     * praiseNum, isPraised and content.
     */
    public static class NoteInfo extends Model {
        public String id;
        public String userId;
        public String userName;
        public String avatar;
        public int praiseNum;
        public boolean isPraised;
        public boolean isVoteDown;
        public String content;
    }
}
