/*
 * A settings row backed by an inflated layout: setItemInfo fills its title and value, and a tap on
 * the row runs whichever ClickListener is set at that moment.
 */
package settingitem;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvilix.listen.R;

import settingview.SettingView;

/**
 * A settings row with a title, an optional value on its right, and a click action.
 */
public class SettingItem implements SettingView {

    protected final Context context;

    private final View view;

    private ClickListener clickListener;

    public SettingItem(@NonNull Context context) {
        this.context = context;
        // Inflated without a parent, so the caller adds getView() to its own container.
        view = LayoutInflater.from(context).inflate(R.layout.mine_setting_item, null);
        view.setOnClickListener(v -> {
            // The listener is read at click time, so it may be set after construction. A null
            // listener makes taps do nothing.
            if (clickListener != null) {
                clickListener.onClick();
            }
        });
    }

    public void setItemInfo(ItemInfo info) {
        ((TextView) view.findViewById(R.id.title)).setText(info.title);
        TextView valueView = view.findViewById(R.id.amount);
        valueView.setText(info.value);
        // A null or empty value hides the value view entirely, as happens with an ItemInfo built
        // from a title alone.
        valueView.setVisibility(TextUtils.isEmpty(info.value) ? View.GONE : View.VISIBLE);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View getView() {
        return view;
    }

    public static class ItemInfo {
        final String title;
        final String value;

        public ItemInfo(String title) {
            this(title, null);
        }

        public ItemInfo(String title, String value) {
            this.title = title;
            this.value = value;
        }
    }

    public interface ClickListener {
        void onClick();
    }
}
