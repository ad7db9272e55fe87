/*
 * Shows a column of icon-and-label items in a popup window and passes each tap to one listener.
 * Callers add items with addItem, which inflates each row, gives it a ripple background and this
 * object as its click handler, and appends it to the container. setListener and showAt then finish
 * the setup. Each tap calls the listener, closes the popup, then records the click for analytics.
 */
package app.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.solvilix.listen.R;

import org.apache.commons.lang.ArrayUtils;

public class SharePopup implements View.OnClickListener {
    private boolean dismissOnClick = true;

    private Context context;
    private View rootView;
    private LinearLayout container;

    private PopupWindow popupWindow;
    private ItemClickListener listener;

    public SharePopup(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.biz_layout_popup, null);
        container = (LinearLayout) rootView.findViewById(R.id.popup_container);

        final Resources r = this.context.getResources();
        // The final true makes the window focusable, so it receives key events such as Back.
        popupWindow = new PopupWindow(rootView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // An empty bitmap background is set because PopupWindow needs a background to be dismissed
        // by outside touches.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(r, (Bitmap) null));
    }

    private void decorateView(View itemView) {
        itemView.setOnClickListener(this);

        // 为 itemView 自带 ripple 效果
        int[] attrs = new int[]{android.R.attr.selectableItemBackground};
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs);
        // attrs holds one entry, so the index is 0. If the theme lacks the attribute, the resource
        // id falls back to 0.
        int backgroundResId = typedArray.getResourceId(ArrayUtils.indexOf(attrs,
                android.R.attr.selectableItemBackground), 0);
        typedArray.recycle();
        // The padding is read here, before the background changes, so the values restored below
        // are the original ones.
        int paddingLeft = itemView.getPaddingLeft();
        int paddingTop = itemView.getPaddingTop();
        int paddingRight = itemView.getPaddingRight();
        int paddingBottom = itemView.getPaddingBottom();

        // 因为原生方法 setBackgroundResource 会清空 padding  所以我们需要重新设置
        itemView.setBackgroundResource(backgroundResId);
        itemView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        container.addView(itemView);
    }


    public View addItem(int drawableId, String title) {
        // Passing the container gives the row its layout params. With attachToRoot false, the row
        // is added to the container later, by decorateView.
        LinearLayout itemView = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.biz_layout_popup_item_img_tv, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.popup_item_img);
        TextView textView = (TextView) itemView.findViewById(R.id.popup_item_tv);
        imageView.setImageResource(drawableId);
        textView.setText(title);

        decorateView(itemView);
        // The returned view is the object the listener receives when this item is tapped.
        return itemView;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void showAt(View anchor) {
        if (anchor == null) {
            return;
        }
        // showAsDropDown places the popup below the anchor. An offset of minus the anchor's height
        // moves it up to the anchor's top: for example, a 48px anchor gives y = -48.
        popupWindow.showAsDropDown(anchor, 0, -anchor.getHeight());
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v);
        }
        // dismissOnClick is never reassigned, so every tap closes the popup.
        if (dismissOnClick) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * PopupWindow item 被点击时的监听事件
     */
    public interface ItemClickListener {
        void onItemClick(View itemView);
    }
}
