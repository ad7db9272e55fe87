/*
 * Drives the coins purchase screen by sitting between a CoinsDataSource and a CoinsViewContract:
 * it loads the item list, opens a purchase dialog when an item is clicked, creates an order and
 * routes it to coins or wallet payment. The constructor registers itself on the view through
 * setPresenter, so the view's calls reach it from then on. Each request result arrives through an
 * SBRespHandler, and both its branches undo the indicator shown before the call.
 */
package coins.purchase;

import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.payment.api.model.CoinsItems;
import com.solvilix.biz.payment.api.model.CoinsOrder;

import app.payment.ErrorMessages;

import contract.CoinsDataSource;
import contract.CoinsPresenterContract;
import contract.CoinsViewContract;

public class CoinsPresenter implements CoinsPresenterContract, CoinsViewContract.Listener {

    private CoinsDataSource source;
    private CoinsViewContract view;

    public CoinsPresenter(CoinsDataSource source, CoinsViewContract view) {
        this.source = source;
        this.view = view;

        view.setPresenter(this);
    }

    /**
     * type selects the payment route: buyByCoins passes 2, which reaches openCoinsPay, and
     * buyByWallet passes 1, which reaches openWalletPay; any other value only hides the progress.
     */
    private void purchase(final CoinsItems.CoinsItem item, final int type) {
        view.showProgress();
        source.createOrder(item.id, new SBRespHandler<CoinsOrder>() {
            @Override
            public void onSuccess(CoinsOrder order) {
                view.hideProgress();
                if (type == 2) {
                    view.openCoinsPay(order);
                } else if (type == 1) {
                    view.openWalletPay(order);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                view.hideProgress();
                view.showError(ErrorMessages.getErrorMessage(e));
            }
        });
    }

    @Override
    public void checkChargeAllowed() {
        // The charge guide is shown only when teenager mode is on and the coins_charge product is
        // not blocked; in every other case nothing happens.
        if (source.isTeenagerMode() && !source.isTeenagerBlocked("coins_charge")) {
            view.showChargeGuide("coins_charge");
        }
    }

    @Override
    public void onItemClicked(CoinsItems.CoinsItem item) {
        view.showPurchaseDialog(item);
    }

    @Override
    public void close() {
        view.finish();
    }

    @Override
    public void loadItems() {
        view.showLoadingState();
        source.fetchItems(new SBRespHandler<CoinsItems>() {
            @Override
            public void onSuccess(CoinsItems response) {
                view.hideLoadingState();
                view.showItems(response);
            }

            @Override
            public void onFailure(Throwable error) {
                // On failure the loading state is not hidden but replaced by the error state;
                // retry calls loadItems, which shows the loading state again.
                view.showErrorState();
                view.showError(ErrorMessages.getErrorMessage(error));
            }
        });
    }

    @Override
    public void onRefundRulesClick() {
        view.openUrl("https://web.example/web/coins/refund-rules");
    }

    @Override
    public void buyByCoins(CoinsItems.CoinsItem item) {
        purchase(item, 2);
    }

    @Override
    public void buyByWallet(CoinsItems.CoinsItem item) {
        purchase(item, 1);
    }

    @Override
    public void retry() {
        loadItems();
    }
}
