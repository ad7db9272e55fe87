/*
 * SharingModule is registered into ServiceManager first, so that ServiceRegistry can then return a
 * ShareService. getWebShare gives a ShareCallback, and its WechatSharer gets a listener that
 * records each failure as message/timeline. The panel's click handler shares a link through that
 * sharer. It sets timeline only when the channel passed is 2. The test reads the labels of the
 * panel's items, clicks the second one, and checks that the panel closed and that exactly one
 * failure was recorded.
 */
package sharepanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solvilix.bay.biz.sharing.SharingModule;
import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;
import com.solvilix.biz.sharing.sdk.wechat.WechatSharer;
import com.solvilix.listen.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import share.ShareService;
import sharing.ShareCallback;

import static org.robolectric.Shadows.shadowOf;

/**
 * The share service the app's SharingModule registers opens a panel with the share kinds asked for; choosing WeChat
 * goes to the WeChat SDK, which is not installed here, and ends in the sharer's failure callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharePanelTest {

    @Test
    public void wechatChoiceReportsNotInstalled() {
        // Registration has to come before getService, or there is no ShareService to look up.
        new SharingModule().register(ServiceManager.getInstance());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShareService service = ServiceRegistry.getInstance().getService(ShareService.class);
        final ShareCallback shareManager = service.getWebShare(activity, "default_biz_name");
        final List<String> failures = new ArrayList<>();
        // Only failures are recorded. Success and cancel do nothing, so any other outcome leaves
        // the list empty.
        shareManager.getWechatSharer().setShareListener(new WechatSharer.Listener() {
            @Override
            public void onShareFailed(WechatShareData data, boolean timeline, int errorCode, String errorMessage) {
                failures.add(errorMessage + "/" + timeline);
            }

            @Override
            public void onShareSucceeded(WechatShareData data, boolean timeline) {
            }

            @Override
            public void onShareCanceled(WechatShareData data, boolean timeline) {
            }
        });

        // Image shares on, link share off: the copy-link channel 16 stays out of the panel.
        ImageShareView panel = service.createImageShare(activity, Arrays.asList(1, 2, 4, 8, 16),
                channel -> shareManager.getWechatSharer().share(WechatShareData.createLinkShare(
                        "标题", "描述", "https://example.com/c/1", null, channel == 2)),
                true, false, false);
        panel.show();
        // Idling the main looper lets the panel build its items before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Every child of the items group is read as a TextView, and its text is taken as the
        // label.
        ViewGroup items = panel.findViewById(R.id.share_panel_items);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            labels.add(((TextView) items.getChildAt(i)).getText().toString());
        }
        // Four labels appear for the five channels asked for.
        assertEquals(Arrays.asList("朋友圈", "微信好友", "微博", "QQ空间"), labels);

        // Index 1 is the WeChat-friends item. The recorded "/false" shows that it passes a channel
        // other than 2.
        items.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Making a choice dismisses the panel.
        assertTrue(!panel.isShowing());
        // The failure message is the sharer's request to install the WeChat client.
        assertEquals(Arrays.asList("请安装微信客户端/false"), failures);
    }
}
