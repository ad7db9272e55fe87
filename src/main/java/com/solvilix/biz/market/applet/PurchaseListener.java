/*
 * Base for an applet's purchase-record tab. On view creation it fetches all the user's applets and
 * keeps the one whose code name equals getAppletKey. It lists that applet's buy records as text
 * rows and hands its due date, days remaining and state to the RecordStatusListener. Subclasses
 * only name the applet. refreshRecords can be called again to reload, but does nothing until the
 * view exists.
 */
package com.solvilix.biz.market.applet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.applet.R;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.common.model.Applet;
import com.solvilix.biz.market.applet.http.AppletApiClient;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.List;

import fragments.BasicFragment;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The purchase-record tab of an applet's purchase screen: the user's purchases of the applet, and
 * its status (time left, trial, stopped, expired) told to the screen.
 */
public abstract class PurchaseListener extends BasicFragment {

    /**
     * Optional, and read when records arrive: if it is set after a load finishes, that load's
     * status is not delivered.
     */
    private RecordStatusListener recordStatusListener;
    private LinearLayout recordsContainer;

    /** The applet's code name. */
    protected abstract String getAppletKey();

    public void setRecordStatusListener(RecordStatusListener listener) {
        this.recordStatusListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.biz_market_applet_fragment_records, container, false);
        // Must be set before refreshRecords runs, because that method returns early while this is
        // null.
        recordsContainer = view.findViewById(R.id.container_purchase_records);
        refreshRecords();
        return view;
    }

    public void refreshRecords() {
        if (recordsContainer == null) {
            return;
        }
        // The request fetches every applet of the user; filtering by key happens on the result.
        AppletApiClient.getInstance(getContext())
                .fetchUserApplets(AccountHelper.getUserId(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<Applet>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new SBRespHandler<List<Applet>>() {
                    @Override
                    public void onSuccess(List<Applet> applets) {
                        // If several applets share the key, each one redraws the list and the last
                        // one wins. If none match, the rows and status stay as they were.
                        for (Applet applet : applets) {
                            if (TextUtils.equals(applet.codeName, getAppletKey())) {
                                showApplet(applet);
                            }
                        }
                    }

                    @Override
                    public void onFailure(RespException e) {
                        showToast(e.getMessage());
                    }
                });
    }

    private void showApplet(Applet applet) {
        // Clearing first means a refresh replaces the rows instead of appending to them.
        recordsContainer.removeAllViews();
        if (applet.buyRecords != null) {
            for (Applet.BuyRecord record : applet.buyRecords) {
                TextView recordView = new TextView(getContext());
                recordView.setPadding(0, 16, 0, 16);
                // For example, duration 30 and price 60 give "<time>  30 天  60 贝壳".
                recordView.setText(String.format("%s  %d 天  %d 贝壳", record.time,
                        record.pricePolicy.duration, record.pricePolicy.price));
                recordsContainer.addView(recordView);
            }
        }
        if (recordStatusListener != null) {
            recordStatusListener.onStatusChanged(applet.dueDate, applet.daysRemain, applet.state);
        }
    }

    public interface RecordStatusListener {
        void onStatusChanged(String period, int daysLeft, int status);
    }
}
