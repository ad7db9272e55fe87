package com.solvilix.api.notification;

import com.google.gson.JsonElement;
import com.solvilix.base.http.Model;

import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Version 3 message centre endpoints (answers with no SBResponse wrapper): the user's messages
 * with their read state, and the message types the user has blocked. No file names these paths;
 * they were chosen after the neighbouring v3 services.
 */
public interface NotificationApiV3 {

    @GET("notification/messages")
    Observable<MessagePage> fetchMessages(@Query("page") int page, @Query("ipp") int ipp);

    @PUT("notification/messages/{id}/read")
    Observable<JsonElement> markRead(@Path("id") String id);

    @PUT("notification/messages/read")
    Observable<JsonElement> markAllRead();

    @GET("notification/messages/unread_info")
    Observable<UnreadMessagesInfo> fetchUnreadMessageInfo();

    @GET("notification/block_settings")
    Observable<BlockSettingsResponse> fetchBlockSettings();

    @POST("notification/block_settings/{type}")
    Observable<JsonElement> postBlockSettings(@Path("type") String type);

    @DELETE("notification/block_settings/{type}")
    Observable<JsonElement> deleteBlockSettings(@Path("type") String type);

    /**
     * readState 0 is unread; url is where the message leads, if anywhere.
     */
    class Message extends Model {
        public String id;
        public String title;
        public String content;
        public int readState;
        public String createdAt;
        public String url;
    }

    class MessagePage extends Model {
        public List<Message> objects;
        public int total;
    }

    class UnreadMessagesInfo extends Model {
    }

    /**
     * Each message type the user can turn off, and whether it is blocked now.
     */
    class BlockSettingsResponse extends Model {
        public List<BlockSetting> objects;
    }

    class BlockSetting extends Model {
        public String type;
        public String name;
        public boolean blocked;
    }
}
