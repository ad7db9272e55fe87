/*
 * Turns incoming deep-link URIs into screen launches and reports through a boolean whether the URI
 * was handled. Web-style listen links go straight to the launch intent with the URL attached. The
 * "listen2" scheme is rewritten to "listen" before matching. Home-section and course-detail links
 * first wait for the user-detail request to complete, then open their screen. In every handled
 * case the current Renderable is closed after the new screen starts.
 */
package app.deeplink;

import android.content.Intent;
import android.net.Uri;

import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.lib.runtime.ui.Renderable;
import com.solvilix.listen.home.thiz.activity.HomeActivity;
import com.solvilix.listen.learning.extensive.course.ExtensiveCourseActivity;

import app.intents.Intents;

import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.account.user.sdk.UserAccountService;

import java.util.regex.Pattern;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeepLinkRouter {
    /**
     * Applied with find(), so it matches this text anywhere in the URI string, not just at its
     * start.
     */
    private static final Pattern listenLinkPattern = Pattern.compile("solvilix.native.app://listen/.*");

    private interface AfterLoginAction {
        void perform();
    }

    /**
     * Binds the request to the renderable's lifetime, so the subscription is released at DESTROY
     * and the action cannot run after that.
     */
    private static void loginThenRun(Renderable renderable, AfterLoginAction action) {
        UserAccountService mainActivity = ServiceRegistry.getInstance().getService(UserAccountService.class);
        renderable.bindUntil(Renderable.State.DESTROY, new Renderable.SubscriptionHolder(mainActivity.fetchUserDetail(renderable.getContext())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserDetail>() {
                    @Override
                    public void onCompleted() {
                        // The action runs on completion, not on onNext. A stream that completes
                        // without emitting still runs it.
                        action.perform();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the user-detail request fails, the user is sent to the launch screen
                        // and the current screen closes. The deferred action is skipped.
                        renderable.startActivity(Intents.createLaunchIntent(renderable.getContext()));
                        renderable.close();
                    }

                    @Override
                    public void onNext(UserDetail userDetail) {
                    }
                })));
    }

    /**
     * Checks web links before anything else. Any other URI is passed on to routeListenUri, and its
     * result becomes the return value.
     */
    public static boolean route(Renderable renderable, Uri uri) {
        String s = uri.toString();

        // web 链接
        if (listenLinkPattern.matcher(s).find()) {
            Intent intent = Intents.createLaunchIntent(renderable.getContext());
            intent.putExtra("extra_web_url", s);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            renderable.startActivity(intent);
            renderable.close();
            return true;
        }
        // 听力链接
        if (s.startsWith("com.solvilix.listen2:")) {
            s = s.replace("com.solvilix.listen2:", "com.solvilix.listen:");
        }
        return routeListenUri(renderable, Uri.parse(s));
    }

    private static boolean routeListenUri(Renderable renderable, Uri uri) {
        String s = uri.toString();
        // 听力首页
        if (s.startsWith("com.solvilix.listen://listen/home/section")) {
            String sectionNumber = uri.getQueryParameter("sectionId");
            // sectionId may be absent. In that case null is passed through to openHome.
            loginThenRun(renderable, () -> openHome(renderable, sectionNumber));
            return true;
        }
        // 课程 detail
        if (s.contains("course/detail")) {
            String courseId = uri.getQueryParameter("courseId");
            // A course link without a courseId falls through and the method returns false.
            if (courseId != null) {
                loginThenRun(renderable, () -> openCourse(renderable, courseId));
                return true;
            }
        }
        return false;
    }

    private static void openHome(Renderable renderable, String sectionNumber) {
        renderable.startActivity(HomeActivity.newSelectSectionIntent(renderable.getContext(), sectionNumber, ""));
        renderable.close();
    }

    private static void openCourse(Renderable renderable, String courseId) {
        // Starts the activity through the context rather than through the renderable, then closes
        // the current screen.
        renderable.getContext().startActivity(ExtensiveCourseActivity.createIntent(renderable.getContext(), courseId));
        renderable.close();
    }
}
