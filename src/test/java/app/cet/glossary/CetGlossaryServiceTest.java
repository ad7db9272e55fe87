/*
 * Runs CetGlossaryService against the stub server started through Screens, blocking on each RxJava
 * observable it returns. The server is started before every test and stopped once after the class.
 */
package app.cet.glossary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonElement;
import com.solvilix.biz.base.ws.api.cet.model.CetWsGlossaryParam;
import com.solvilix.listen.Screens;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;

/**
 * The CET word look-up's glossary (nothing in this version calls it; called as a word panel
 * would): a word is favorited or removed, and asked whether it is favorited, on the v3 host.
 */
@RunWith(RobolectricTestRunner.class)
public class CetGlossaryServiceTest {

    private CetGlossaryService service;

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
        service = CetGlossaryService.getInstance(RuntimeEnvironment.getApplication());
    }

    @AfterClass
    public static void stopServer() {
        Screens.stopServer();
    }

    @Test
    public void aWordIsFavoritedOrRemovedAndItsStateIsAsked() {
        // A second getInstance with the same application yields the very same object, so anything
        // the service holds is shared by all callers.
        assertSame(service, CetGlossaryService.getInstance(RuntimeEnvironment.getApplication()));
        CetWsGlossaryParam param = new CetWsGlossaryParam("v_sustainable");

        // The boolean picks the operation: true favorites, false removes. Each answer is raw JSON
        // whose is_favorite field matches the request.
        JsonElement added = service.createOrDeleteGlossary(param, true).toBlocking().single();
        assertTrue(added.getAsJsonObject().get("is_favorite").getAsBoolean());
        JsonElement removed = service.createOrDeleteGlossary(param, false).toBlocking().single();
        assertFalse(removed.getAsJsonObject().get("is_favorite").getAsBoolean());

        // Query answers come from the stub server's data, not from the add and remove just made:
        // v_sustainable still reads as favorited after its removal.
        assertTrue(service.queryFavorite("v_sustainable").toBlocking().single().isFavorite());
        assertFalse(service.queryFavorite("v_emission").toBlocking().single().isFavorite());
    }

    @Test
    public void aFailedQueryReachesTheCaller() {
        try {
            // The stub answers 500 for v_broken; the blocking call rethrows it as retrofit's
            // HttpException, which carries the status code.
            service.queryFavorite("v_broken").toBlocking().single();
            fail("the server's 500 should reach the caller");
        } catch (HttpException e) {
            assertEquals(500, e.code());
        }
    }
}
