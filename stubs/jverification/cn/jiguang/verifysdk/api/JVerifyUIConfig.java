/* Stand-in for JiGuang JVerification's login page look: the views the app adds to the page are
   held; no page is ever drawn here. Called members only. */
package cn.jiguang.verifysdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class JVerifyUIConfig {

    private final List<View> customViews;

    private JVerifyUIConfig(List<View> customViews) {
        this.customViews = customViews;
    }

    public static class Builder {

        private final List<View> customViews = new ArrayList<>();

        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            customViews.add(view);
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(customViews);
        }
    }
}
