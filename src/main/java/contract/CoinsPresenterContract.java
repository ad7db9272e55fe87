package contract;

/**
 * The coins recharge screen's presenter, as its view starts it.
 */
public interface CoinsPresenterContract extends CoinsViewContract.Listener {

    void checkChargeAllowed();

    void loadItems();
}
