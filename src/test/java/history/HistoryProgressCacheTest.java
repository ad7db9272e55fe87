/*
 * Checks HistoryProgressCache against the signed-in account. A progress value saved under a key
 * reads back for the same user, while a null key or an unsaved key reads 0. After another user
 * signs in, the first user's values read 0. setUp gives AppContextProvider the application and
 * signs in user 7 through AccountHelper before any cache call.
 */
package history;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.solvilix.biz.common.AccountHelper;
import com.solvilix.base.android.AppContextProvider;
import com.solvilix.biz.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryProgressCacheTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppContextProvider.init(RuntimeEnvironment.getApplication());
        signIn(7);
    }

    @Test
    public void progressIsKeptPerAccountAndNullKeyIsIgnored() {
        HistoryProgressCache.INSTANCE.saveProgress("301", 4500L);
        // Saving under a null key has no effect: loading null afterwards gives 0, not 99.
        HistoryProgressCache.INSTANCE.saveProgress(null, 99L);

        assertEquals(4500L, HistoryProgressCache.INSTANCE.loadProgress("301"));
        assertEquals(0L, HistoryProgressCache.INSTANCE.loadProgress(null));
        assertEquals(0L, HistoryProgressCache.INSTANCE.loadProgress("302"));

        signIn(8);
        // "301" was saved while user 7 was signed in, so with user 8 it reads 0.
        assertEquals(0L, HistoryProgressCache.INSTANCE.loadProgress("301"));
    }

    /**
     * Stores a User whose only field set is userId, which is enough to switch the signed-in
     * account.
     */
    private void signIn(long userId) {
        User user = new User();
        user.userId = userId;
        AccountHelper.saveUser(context, user);
    }
}
