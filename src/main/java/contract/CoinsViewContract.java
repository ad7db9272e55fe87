package contract;

import com.solvilix.biz.payment.api.model.CoinsItems;
import com.solvilix.biz.payment.api.model.CoinsOrder;

/**
 * The coins recharge screen, as its presenter drives it.
 */
public interface CoinsViewContract {

    void setPresenter(CoinsPresenterContract presenter);

    void showLoadingState();

    void hideLoadingState();

    void showErrorState();

    void showItems(CoinsItems items);

    void showPurchaseDialog(CoinsItems.CoinsItem item);

    void showProgress();

    void hideProgress();

    void showError(String message);

    void showChargeGuide(String productId);

    /** Pays the order through Alipay. */
    void openCoinsPay(CoinsOrder order);

    /** Pays the order through WeChat. */
    void openWalletPay(CoinsOrder order);

    void openUrl(String url);

    void finish();

    /**
     * What the user does on the screen.
     */
    interface Listener {

        void onItemClicked(CoinsItems.CoinsItem item);

        void buyByCoins(CoinsItems.CoinsItem item);

        void buyByWallet(CoinsItems.CoinsItem item);

        void onRefundRulesClick();

        void retry();

        void close();
    }
}
