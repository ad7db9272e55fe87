/*
 * Hosts a Flutter profile page and answers its requests over two platform channels. Dart calls on
 * the method channel either fetch data for the viewed user and reply with JSON or a number, or
 * open a native screen, and unknown names get notImplemented. The event channel keeps the sink
 * Dart hands over when it starts listening. A ProfileRefreshEvent from the event bus then pushes
 * "refresh" through that sink. Bus registration in onCreate is paired with unregistration in
 * onDestroy.
 */
package com.solvilix.biz.account.user.profile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.solvilix.base.android.AppContextHolder;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.account.user.badge.AttainedBadgeWallActivity;
import com.solvilix.biz.account.user.http.people.PeopleApi;
import com.solvilix.biz.account.user.profile.event.ProfileRefreshEvent;
import com.solvilix.biz.account.user.profile.model.impl.ProfileModelImpl;
import com.solvilix.biz.account.user.sdk.people.PeopleProfile;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.common.utils.NightModeUtils;
import com.solvilix.biz.group.sdk.GroupService;
import com.solvilix.biz.group.sdk.group.Member;
import com.solvilix.biz.studyroom.sdk.StudyRoomService;
import com.solvilix.biz.studyroom.sdk.StudyRoomUserStat;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.kit.DateUtils;
import com.trello.rxlifecycle.ActivityEvent;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class FlutterProfileActivity extends FlutterActivity {

    /**
     * Built in onCreate on the Flutter view; its stream handler only captures the sink.
     */
    private EventChannel eventChannel;
    /**
     * Set by onListen and not cleared by onCancel. It stays null until Dart first listens, which
     * onEventMainThread checks before sending.
     */
    private EventChannel.EventSink eventSink;
    /**
     * Read from the "key_user_id" extra and null if that extra is absent. The fetch calls and the
     * following and follower screens use it.
     */
    private String userId;
    /**
     * Carries every Dart request, dispatched by method name in initMethodChannel.
     */
    private MethodChannel methodChannel;
    /**
     * Package-private, and reassigned from getInstance() again in the goGroup branch before use.
     */
    ServiceManager serviceLocator = ServiceManager.getInstance();

    /**
     * Plugins are registered before the channels are built on getFlutterView(). Both channel names
     * must match the ones the Dart side opens.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
        GeneratedPluginRegistrant.registerWith(this);
        userId = getIntent().getStringExtra("key_user_id");
        methodChannel = new MethodChannel(getFlutterView(), "app.channel.shared.data");
        eventChannel = new EventChannel(getFlutterView(), "event.channel.shared.data");
        eventChannel.setStreamHandler(
                new EventChannel.StreamHandler() {
                    @Override
                    public void onListen(Object o, EventChannel.EventSink eventSink) {
                        FlutterProfileActivity.this.eventSink = eventSink;
                    }

                    @Override
                    public void onCancel(Object o) {
                    }
                }
        );
        initMethodChannel();
    }

    @Override
    protected void onDestroy() {
        // Undoes the register call in onCreate so the bus stops delivering ProfileRefreshEvent to
        // this activity.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    /**
     * Installs one handler that dispatches on the method name. Fetch branches reply later from
     * their response handlers; navigation branches start a screen without replying.
     */
    private void initMethodChannel() {
        methodChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall methodCall, final MethodChannel.Result result) {
                String method = methodCall.method;
                // A null or empty name returns without calling anything on result.
                if (TextUtils.isEmpty(method)) {
                    return;
                }
                if (method.equals("isNight")) {
                    // Answers synchronously with the night-mode flag as a boolean.
                    result.success(NightModeUtils.isNightMode());
                } else if (method.equals("getProfileJson")) {
                    // Fetches the profile of the launch userId; the reply is sent from the handler
                    // below, not from this call.
                    PeopleApi.getInstance(AppContextHolder.getContext()).fetchProfile(userId)
                            .b(rx.e.e.d())
                            .a(rx.a.b.a_2.a())
                            .a(a(ActivityEvent.DESTROY))
                            .b(new SBRespHandler<PeopleProfile>() {
                                @Override
                                public void onSuccess(PeopleProfile peopleProfile) {
                                    // The birthday is reformatted before serializing, so Dart
                                    // receives month and day only, e.g. March 5 becomes "3月5日".
                                    peopleProfile.birthday = DateUtils.formatDate(peopleProfile.birthday, "M月d日");
                                    result.success(Model.toJson(peopleProfile));
                                }

                                @Override
                                public void onFailure(RespException e) {
                                    // On failure the error is handled or shown natively and also
                                    // reported to Dart, so the call completes.
                                    if (!FlutterProfileActivity.this.a(e)) {
                                        b_(e.getMessage());
                                    }
                                    result.error("fetch_failed", e.getMessage(), null);
                                }
                            });
                } else if (method.equals("getCheckInDays")) {
                    // Replies with the raw Integer count rather than JSON.
                    new ProfileModelImpl().fetchCheckinDays(userId)
                            .b(rx.e.e.d())
                            .a(rx.a.b.a_2.a())
                            .a(a(ActivityEvent.DESTROY))
                            .b(new SBRespHandler<Integer>() {
                                @Override
                                public void onSuccess(Integer integer) {
                                    result.success(integer);
                                }

                                @Override
                                public void onFailure(RespException e) {
                                    if (!FlutterProfileActivity.this.a(e)) {
                                        b_(e.getMessage());
                                    }
                                    result.error("fetch_failed", e.getMessage(), null);
                                }
                            });

                } else if (method.equals("getUserStatNumJson")) {
                    // The stat object is sent to Dart as JSON.
                    new ProfileModelImpl().fetchUserStat(userId)
                            .b(rx.e.e.d())
                            .a(rx.a.b.a_2.a())
                            .a(a(ActivityEvent.DESTROY))
                            .b(new SBRespHandler<StudyRoomUserStat>() {
                                @Override
                                public void onSuccess(StudyRoomUserStat studyRoomUserStat) {
                                    result.success(Model.toJson(studyRoomUserStat));
                                }

                                @Override
                                public void onFailure(RespException e) {
                                    if (!FlutterProfileActivity.this.a(e)) {
                                        b_(e.getMessage());
                                    }
                                    result.error("fetch_failed", e.getMessage(), null);
                                }
                            });
                } else if (method.equals("getGroupTeamJson")) {
                    // Unlike the other fetches, failure here shows nothing natively and replies
                    // success(null), so Dart treats a missing team as no team instead of an error.
                    new ProfileModelImpl().fetchGroupMember(userId)
                            .b(rx.e.e.d())
                            .a(rx.a.b.a_2.a())
                            .a(a(ActivityEvent.DESTROY))
                            .b(new SBRespHandler<Member>() {
                                @Override
                                public void onSuccess(Member member) {
                                    // Only the member's team field is serialized, not the whole
                                    // member.
                                    result.success(Model.toJson(member.team));
                                }

                                @Override
                                public void onFailure(RespException e) {
                                    result.success(null);
                                }
                            });
                } else if (method.equals("goBadge")) {
                    // This local userId shadows the field: the badge wall opens for the id Dart
                    // passes, not the launch userId.
                    String userId = methodCall.argument("id");
                    String avatar = methodCall.argument("avatar");
                    String nickname = methodCall.argument("nickname");
                    startActivity(AttainedBadgeWallActivity.newIntent(FlutterProfileActivity.this, userId, avatar, nickname));
                } else if (method.equals("goCheckin")) {
                    // The check-in screen comes from the service located through serviceLocator;
                    // no arguments are read from Dart.
                    Intent intent = serviceLocator.getService(CheckinService.class).createCheckinIntent(FlutterProfileActivity.this);
                    startActivity(intent);
                } else if (method.equals("goDeskmate")) {
                    // Opens a fixed deskmate web page with the default web listener; nothing from
                    // the call is used.
                    Intent intent = new WebIntentBuilder(FlutterProfileActivity.this)
                            .setUrl("https://www.studyapp.example/web/deskmate/")
                            .setListener(DefaultWebViewListener.class)
                            .build();
                    startActivity(intent);
                } else if (method.equals("goGroup")) {
                    // groupId arrives as an int and is widened to long for openGroup. If the
                    // argument is absent, unboxing null throws NullPointerException.
                    int groupId = methodCall.argument("groupId");
                    serviceLocator = ServiceManager.getInstance();
                    serviceLocator.getService(GroupService.class).openGroup(FlutterProfileActivity.this, Long.valueOf(groupId).longValue());
                }else if (method.equals("goEdit")) {
                    // Dart sends the profile as JSON. It is parsed here and serialized again by
                    // createIntent into the edit screen's extra.
                    final String profileJson = methodCall.argument("profile");
                    PeopleProfile profile = Model.fromJson(profileJson, PeopleProfile.class);
                    Intent intent = ProfileEditActivity.createIntent(FlutterProfileActivity.this,profile);
                    startActivity(intent);
                } else if (method.equals("goPost")) {
                    // Uses the id and nickname supplied by Dart, whereas goFollowing and
                    // goFollower use the launch userId.
                    String posterId = methodCall.argument("id");
                    String nickname = methodCall.argument("nickname");
                    Intent intent = serviceLocator.getService(StudyRoomService.class).createUserPostsIntent(FlutterProfileActivity.this,posterId,nickname);
                    startActivity(intent);
                } else if (method.equals("goFollowing")) {
                    Intent intent = serviceLocator.getService(StudyRoomService.class).createFollowingIntent(FlutterProfileActivity.this, userId);
                    startActivity(intent);
                } else if (method.equals("goFollower")) {
                    Intent intent = serviceLocator.getService(StudyRoomService.class).createFollowerIntent(FlutterProfileActivity.this, userId);
                    startActivity(intent);
                } else {
                    // Any other name tells Dart the method is not implemented.
                    result.notImplemented();
                }
            }
        });
    }

    // 通知 Flutter 端刷新资料
    public void onEventMainThread(ProfileRefreshEvent event) {
        // Skipped if Flutter has not started listening yet, since the sink is still null.
        if (eventSink != null) {
            eventSink.success("refresh");
        }
    }
}
