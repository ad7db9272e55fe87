/*
 * Each stored field of a downloaded lesson has a realmGet$ and realmSet$ pair, which the proxy
 * class implements. Besides its own fields, each lesson row carries its course's id, title and
 * cover.
 */
package io.realm;

/**
 * The accessors of LessonDbModel's Realm proxy; Realm's annotation processor writes this interface
 * when it runs, and the model implements it.
 */
public interface com_solvilix_listen_learning_extensive_download_LessonDbModelRealmProxyInterface {

    public long realmGet$contentLength();

    public String realmGet$courseCover();

    public String realmGet$courseId();

    public String realmGet$courseTitle();

    public String realmGet$cover();

    public long realmGet$createTime();

    /**
     * downloadLength and contentLength are separate longs, with downloadStatus beside them as an
     * int.
     */
    public long realmGet$downloadLength();

    public int realmGet$downloadStatus();

    public long realmGet$duration();

    public String realmGet$id();

    public int realmGet$index();

    public boolean realmGet$memberOnly();

    public String realmGet$path();

    public String realmGet$res();

    public String realmGet$tag();

    public String realmGet$title();

    public void realmSet$contentLength(long contentLength);

    public void realmSet$courseCover(String courseCover);

    public void realmSet$courseId(String courseId);

    public void realmSet$courseTitle(String courseTitle);

    public void realmSet$cover(String cover);

    public void realmSet$createTime(long createTime);

    public void realmSet$downloadLength(long downloadLength);

    public void realmSet$downloadStatus(int downloadStatus);

    public void realmSet$duration(long duration);

    public void realmSet$id(String id);

    public void realmSet$index(int index);

    public void realmSet$memberOnly(boolean memberOnly);

    public void realmSet$path(String path);

    public void realmSet$res(String res);

    public void realmSet$tag(String tag);

    public void realmSet$title(String title);
}
