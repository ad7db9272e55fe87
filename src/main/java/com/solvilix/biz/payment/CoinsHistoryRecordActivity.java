/*
 * Shows the user's coin transaction history as a paged list and opens a detail screen for a tapped
 * row. The LoadingRecyclerView drives loading through the listener given here: it asks for an
 * Observable per page number and hands back each page's result. The first page replaces the
 * adapter's rows and later pages are appended. Every request subscription is collected so that all
 * of them are cancelled together when the activity is destroyed.
 */
package com.solvilix.biz.payment;

import android.os.Bundle;

import com.solvilix.R;
import com.solvilix.base.android.BaseRecyclerAdapter;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.payment.api.PaymentApiService;
import com.solvilix.biz.payment.api.model.CoinsTransactions;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class CoinsHistoryRecordActivity extends BizActivity {

    /**
     * Holds every subscription the list view reports through addSubscription. It is unsubscribed
     * once in onDestroy, after which any subscription added to it is unsubscribed at once.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private TransactionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_coins_history_record);
        final LoadingRecyclerView recyclerView = findViewById(R.id.loading_recycler_view);
        adapter = new TransactionAdapter(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter may return no item for a position, and such a tap is ignored rather
                // than opening an empty detail screen.
                CoinsTransactions.CoinsTransaction transaction = adapter.getItem(position);
                if (transaction == null) {
                    return;
                }
                startActivity(CoinsHistoryRecordDetailActivity.newIntent(CoinsHistoryRecordActivity.this, transaction));
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setListener(new LoadingListener<CoinsTransactions>() {
            @Override
            public void addSubscription(Subscription subscription) {
                subscriptions.add(subscription);
            }

            @Override
            public Observable<CoinsTransactions> createObservable(int page) {
                return PaymentApiService.getInstance(CoinsHistoryRecordActivity.this).fetchCoinsTransactions(page);
            }

            @Override
            public void onLoadFirstPage(CoinsTransactions coinsTransactions) {
                // Replaces any rows already shown, so reloading from the first page does not
                // duplicate entries.
                adapter.setData(coinsTransactions.objects);
            }

            @Override
            public void onLoadMore(CoinsTransactions coinsTransactions) {
                // Appends to the rows from earlier pages, so pages must arrive in order for the
                // list to stay in sequence.
                adapter.addData(coinsTransactions.objects);
            }

            @Override
            public int getCount(CoinsTransactions coinsTransactions) {
                // A page with no object list counts as zero rows instead of failing.
                return coinsTransactions.objects != null ? coinsTransactions.objects.size() : 0;
            }

            @Override
            public int getTotal(CoinsTransactions coinsTransactions) {
                return coinsTransactions.total;
            }
        });
        // Must come after the adapter and listener are set, since loading goes through the
        // listener to fill the adapter.
        recyclerView.startLoading();
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
