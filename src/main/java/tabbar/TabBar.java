package tabbar;

import android.view.View;

import com.solvilix.biz.common.BizActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's bottom tabs, each a name ("HOME", "STUDY", ...) and the item view that shows
 * it, for the app and platform set by setSource. The tab-bar dressing service it stood for is not
 * in this repository, so the tabs keep the look their menu gives them.
 */
public class TabBar {

    public static class Tab {
        public final String name;
        public final View view;

        public Tab(String name, View view) {
            this.name = name;
            this.view = view;
        }
    }

    private final BizActivity activity;
    private final List<Tab> tabs;
    private String app;
    private String platform;

    public TabBar(BizActivity activity, List<Tab> tabs) {
        this.activity = activity;
        this.tabs = new ArrayList<>(tabs);
    }

    public void init() {
    }

    public void setSource(String app, String platform) {
        this.app = app;
        this.platform = platform;
    }
}
