/*
 * Backs the study-room post editor by turning a list of ImageItem entries into server calls and by
 * storing editor drafts. The create, create-in-room and update paths first run uploadImages. For
 * each local image, that step fetches a media token, compresses the file, uploads it and rewrites
 * item.path to the remote object URL. Only then are the image info list and the content text
 * built, so both carry remote URLs. Content and tag drafts can be kept per token in preferences,
 * while title and room id each use one fixed key; putDraftToBundle and restoreDraftFromBundle must
 * use the same Bundle key strings.
 */
package com.solvilix.bay.biz.studyroom.postwrite.model.impl;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.solvilix.base.android.AppContextProvider;
import com.solvilix.base.http.Model;
import com.solvilix.api.studyroom.StudyRoomApi2;
import com.solvilix.bay.biz.studyroom.postwrite.model.StudyRoomPostWriteModel;
import com.solvilix.bay.biz.studyroom.postwrite.widget.ImageItem;
import com.solvilix.bay.biz.studyroom.postwrite.widget.PostContentUtils;
import app.network.MediaTokenService;
import com.solvilix.biz.common.model.MediaToken;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.biz.common.utils.AliYunClientUtil;
import com.solvilix.biz.studyroom.sdk.StudyRoomPostContent;
import com.solvilix.biz.studyroom.sdk.StudyRoomTag;
import com.solvilix.biz.common.utils.FileUtils;
import com.solvilix.storage.PreferenceStore;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

import top.zibin.luban.Luban;

public class StudyRoomPostWriteModelImpl extends SBMvpModel implements
    StudyRoomPostWriteModel {

  /**
   * Base preference keys. The content and tag keys get "_" plus the token appended when a token is
   * given, e.g. token "42" gives "studyroom_post_write_draft_42", so each token has its own slot.
   */
  private final String contentDraftKey = "studyroom_post_write_draft";
  private final String tagDraftKey = "studyroom_post_write_tag_draft";
  private final String roomIdDraftKey = "studyroom_post_write_room_id_draft";
  private final String titleDraftKey = "studyroom_post_write_title_draft";

  @Override
  public Observable<StudyRoomPostContent> fetchPostContent(String postId) {
    return StudyRoomApi2.getInstance(AppContextProvider.getContext())
        .getPostContent(postId);
  }

  @Override
  public Observable<StudyRoomPostContent> submitPost(final String title, final List<ImageItem> content,
      final List<String> tagIds) {

    // uploadImages emits a single Boolean; false turns into an error, so createPost is only called
    // once every local image has been uploaded.
    return uploadImages(content)
        .flatMap(new Func1<Boolean, Observable<StudyRoomPostContent>>() {
          @Override
          public Observable<StudyRoomPostContent> call(Boolean aBoolean) {
            if (!aBoolean) {
              return Observable.error(new IllegalStateException("图片上传失败"));
            }
            // Built inside flatMap, after the uploads have replaced item.path, so the names and
            // content refer to remote URLs rather than local files.
            List<HashMap<String, Object>> imageInfoList = buildImageInfoList(content);
            String c = PostContentUtils.buildContent(content);
            return StudyRoomApi2.getInstance(AppContextProvider.getContext()).createPost(title, c, imageInfoList,
                tagIds);
          }
        });
  }

  @Override
  public Observable<StudyRoomPostContent> submitPostWithId(final String title, final List<ImageItem> content,
      final List<String> tagIds, final String studyRoomId) {
    // Same flow as submitPost, but the post is created through createPostWithRoom with the given
    // studyRoomId.
    return uploadImages(content)
        .flatMap(new Func1<Boolean, Observable<StudyRoomPostContent>>() {
          @Override
          public Observable<StudyRoomPostContent> call(Boolean aBoolean) {
            if (!aBoolean) {
              return Observable.error(new IllegalStateException("图片上传失败"));
            }
            List<HashMap<String, Object>> imageInfoList = buildImageInfoList(content);
            String c = PostContentUtils.buildContent(content);
            return StudyRoomApi2.getInstance(AppContextProvider.getContext()).createPostWithRoom(title, c, imageInfoList,
                tagIds, studyRoomId);
          }
        });
  }

  @Override
  public Observable<StudyRoomPostContent> updatePost(final String postId, final String title,
      final List<ImageItem> content, final List<String> tagIds) {
    // Items that already hold an http or https URL are skipped by the upload filter, so images
    // kept from the existing post are not uploaded again.
    return uploadImages(content).flatMap(new Func1<Boolean, Observable<StudyRoomPostContent>>() {
      @Override
      public Observable<StudyRoomPostContent> call(Boolean aBoolean) {
        if (!aBoolean) {
          return Observable.error(new IllegalStateException("图片上传失败"));
        }
        List<HashMap<String, Object>> imageInfoList = buildImageInfoList(content);
        String c = PostContentUtils.buildContent(content);
        return StudyRoomApi2.getInstance(AppContextProvider.getContext()).updatePost(postId, title, c, imageInfoList,
            tagIds);
      }
    });
  }

  @Override
  public Observable<StudyRoomPostContent> publishPost(final String postId,
      final List<ImageItem> content, final List<String> tagIds) {
    // Uploads nothing: the content is built from the items as they are, when the stream is
    // subscribed, and sent with tagIds to publishPost.
    return Observable.just(content).flatMap(new Func1<List<ImageItem>, Observable<String>>() {
      @Override
      public Observable<String> call(List<ImageItem> items) {
        return Observable.just(PostContentUtils.buildContent(items));
      }
    }).flatMap(new Func1<String, Observable<StudyRoomPostContent>>() {
      @Override
      public Observable<StudyRoomPostContent> call(String s) {
        return StudyRoomApi2.getInstance(AppContextProvider.getContext()).publishPost(postId, s, tagIds);
      }
    });
  }

  // Uploads every local image (type 2, not yet an http/https URL); emits true when there is none.
  private Observable<Boolean> uploadImages(List<ImageItem> content) {
    return Observable.from(content).filter(new Func1<ImageItem, Boolean>() {
      @Override
      public Boolean call(ImageItem imageItem) {
        return (imageItem.type == 2
            && !imageItem.path.contains("http://") && !imageItem.path.contains("https://"));
      }
    }).flatMap(new Func1<ImageItem, Observable<Boolean>>() {

      @Override
      public Observable<Boolean> call(ImageItem imageItem) {
        return uploadImage(imageItem);
      }
    }).all(new Func1<Boolean, Boolean>() {
      @Override
      public Boolean call(Boolean success) {
        return success;
      }
    });
  }

  private Observable<Boolean> uploadImage(final ImageItem item) {
    final MediaTokenService mediaTokenApi = MediaTokenService.getInstance(AppContextProvider.getContext());
    // The token is requested for the file's extension and supplies the endpoint, bucket and key
    // that buildObjectUrl later combines.
    return mediaTokenApi.fetchMediaToken("studyroom_post_image",
        FileUtils.getExtension(item.path)).map(new Func1<MediaToken, Boolean>() {
      @Override
      public Boolean call(MediaToken mediaToken) {
        boolean success = false;
        File zipFile = null;
        try {
          // Compresses the image with Luban; if compression throws, the image is reported as
          // failed and no upload is attempted.
          zipFile = Luban.with(AppContextProvider.getContext())
              .load(item.path)
              .get(item.path);
        } catch (Exception e) {
          return false;
        }

        logDebug("zip file path: " + zipFile.getAbsolutePath());
        logDebug("original path: " + item.path);
        logDebug("zip size: " + zipFile.length());
        logDebug("original size: " + new File(item.path).length());

        try {
          // The upload runs synchronously inside map. Service and client exceptions are logged and
          // leave success false.
          PutObjectResult result = AliYunClientUtil.uploadFile(AppContextProvider.getContext(), mediaToken,
              zipFile.getAbsolutePath());

          logDebug("upload success：" + item.path + "server result: "
              + result.getServerCallbackReturnBody());

          success = true;
          String buildObjectUrl = buildObjectUrl(mediaToken);
          logDebug("build path : " + buildObjectUrl);
          // Only a successful upload rewrites the path, so a failed item keeps its local path and
          // is picked up again by the filter on the next submit.
          item.path = buildObjectUrl;
        } catch (ServiceException s) {
          logError("HostId: " + s.getHostId());
          logError("RequestId: " + s.getRequestId());
          logError("ErrorCode: " + s.getErrorCode());
          logError("RawMessage: " + s.getRawMessage());
        } catch (ClientException c) {
          logError("RawMessage: " + c.getMessage());
        }
        logDebug("result :" + success);

        return success;
      }
    }).onErrorResumeNext(new Func1<Throwable, Observable<Boolean>>() {
      @Override
      public Observable<Boolean> call(Throwable throwable) {
        return Observable.just(false);
      }
    });
  }

  @Override
  public String getContentDraft(String token) {
    // A null token reads the unsuffixed key. A missing draft comes back as "".
    if (token == null) {
      return PreferenceStore.getString(
          AppContextProvider.getContext(), contentDraftKey, "");
    }
    return PreferenceStore.getString(
        AppContextProvider.getContext(), contentDraftKey + "_" + token, "");
  }

  @Override
  public void saveContentDraft(String token, String draft) {
    if (token == null) {
      PreferenceStore.putString(
          AppContextProvider.getContext(), contentDraftKey, draft);
    }else {
      PreferenceStore.putString(
          AppContextProvider.getContext(), contentDraftKey + "_"  + token, draft);
    }

  }

  @Override
  public void clearContentDraft(String token) {
    if (token == null) {
      PreferenceStore.remove(
          AppContextProvider.getContext(), contentDraftKey);
    }else {
      PreferenceStore.remove(
          AppContextProvider.getContext(), contentDraftKey + "_" + token);
    }
  }

  @Override
  public List<StudyRoomTag> getTagDraft(String token) {
    // The default is the JSON of an empty list, so a missing draft is parsed the same way as a
    // saved empty tag list.
    String key = tagDraftKey;
    if (token != null) {
      key += "_" + token;
    }
    String tagListJson = PreferenceStore.getString(
        AppContextProvider.getContext(), key, Model.toJson(new ArrayList<StudyRoomTag>()));

    return Model.fromJsonToList(tagListJson, StudyRoomTag.class);
  }

  @Override
  public void saveTagDraft(String token, List<StudyRoomTag> list) {
    String key = tagDraftKey;
    if (token != null) {
      key += "_" + token;
    }
    PreferenceStore.putString(AppContextProvider.getContext(), key, Model.toJson(list));

  }

  @Override
  public void clearTagDraft(String token) {
    String key = tagDraftKey;
    if (token != null) {
      key += "_" + token;
    }
    PreferenceStore.remove(AppContextProvider.getContext(), key);
  }

  @Override
  public String getTitleDraft() {
    // Title and room id drafts take no token, so all callers share one slot for each.
    return PreferenceStore.getString(AppContextProvider.getContext(), titleDraftKey, "");
  }

  @Override
  public void saveTitleDraft(String title) {
    PreferenceStore.putString(AppContextProvider.getContext(), titleDraftKey, title);
  }

  @Override
  public void clearTitleDraft() {
    PreferenceStore.remove(AppContextProvider.getContext(), titleDraftKey);
  }

  @Override
  public String getRoomIdDraft() {
    return PreferenceStore.getString(AppContextProvider.getContext(), roomIdDraftKey, "");
  }

  @Override
  public void saveRoomIdDraft(String roomId) {
    PreferenceStore.putString(AppContextProvider.getContext(), roomIdDraftKey, roomId);
  }

  @Override
  public void clearRoomIdDraft() {
    PreferenceStore.remove(AppContextProvider.getContext(), roomIdDraftKey);
  }

  @Override
  public void putDraftToBundle(Bundle bundle, String content, String title, List<StudyRoomTag> tagList,
      String roomId) {
    // These key strings must match exactly the ones read in restoreDraftFromBundle, or restored
    // fields come back null.
    bundle.putString("key_budle_content", content);
    bundle.putString("key_bundle_title", title);
    bundle.putString("key_bundle_room_id", roomId);
    // Each tag is stored as its own JSON string in a String array. A null or empty list writes no
    // array, which restore reads back as an empty list.
    if (tagList != null && !tagList.isEmpty()) {
      String[] tags = new String[tagList.size()];
      for (int i = 0; i < tagList.size(); i++) {
        String s = Model.toJson(tagList.get(i));
        tags[i] = s;
      }
      bundle.putStringArray("key_bundle_tag_list", tags);
    }
  }

  @Override
  public StudyRoomPostDraft restoreDraftFromBundle(Bundle savedInstanceState) {
    // A null bundle means nothing was saved and yields null. Otherwise the draft always has a
    // non-null tag list, and missing strings are null.
    if (savedInstanceState == null) {
      return null;
    }
    StudyRoomPostDraft draft = new StudyRoomPostDraft();
    draft.content = savedInstanceState.getString("key_budle_content");
    draft.title = savedInstanceState.getString("key_bundle_title");
    draft.roomId = savedInstanceState.getString("key_bundle_room_id");
    draft.tags = new ArrayList<>();
    String[] tags = savedInstanceState
        .getStringArray("key_bundle_tag_list");
    if (tags != null && tags.length > 0) {
      for (String tag : tags) {
        StudyRoomTag tagModel = Model.fromJson(tag, StudyRoomTag.class);

        draft.tags.add(tagModel);
      }
    }
    return draft;
  }

  // Puts the bucket name in front of the endpoint host: scheme://bucket.host/key
  private String buildObjectUrl(MediaToken token) {
    String endPoint = token.endpoint;
    String key = token.key;
    String bucketName = token.bucketName;
    int index = endPoint.indexOf("://") + 3;
    String protocol = endPoint.substring(0, index);
    String host = endPoint.substring(index);
    return protocol + bucketName + "." + host + "/" + key;
  }

  // Collects name and size of at most three images.
  private List<HashMap<String, Object>> buildImageInfoList(List<ImageItem> list) {
    List<HashMap<String, Object>> imgInfoList = new ArrayList<HashMap<String, Object>>();
    for (int i = 0; i < list.size(); i++) {
      ImageItem item = list.get(i);
      // Only type-2 items are image entries; the width comes from size.x and the height from
      // size.y.
      if (item.type == 2) {
        HashMap<String, Object> image = new HashMap<>();
        String key = URI.create(item.path).getPath();
        if (key.length() > 0 && key.charAt(0) == '/') {
          key = key.substring(1);
        }
        image.put("name", key);
        image.put("height", item.size.y);
        image.put("width", item.size.x);
        imgInfoList.add(image);
        // Stops once three entries are collected; later images are left out of the list but stay
        // in the content.
        if (imgInfoList.size() >= 3) {
          break;
        }
      }
    }
    return imgInfoList;
  }

  /**
   * Both log helpers write under the tag "TEST", with debug and error levels respectively.
   */
  private void logDebug(String msg) {
    Log.d("TEST", msg);
  }

  private void logError(String msg) {
    Log.e("TEST", msg);
  }
}
