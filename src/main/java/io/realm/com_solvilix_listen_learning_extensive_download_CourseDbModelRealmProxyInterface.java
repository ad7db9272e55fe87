package io.realm;

/**
 * The accessors of CourseDbModel's Realm proxy; Realm's annotation processor writes this interface
 * when it runs, and the model implements it.
 */
public interface com_solvilix_listen_learning_extensive_download_CourseDbModelRealmProxyInterface {

    public String realmGet$courseCover();

    public String realmGet$courseId();

    public String realmGet$courseTitle();

    public long realmGet$lastModify();

    public RealmList realmGet$lessonList();

    public void realmSet$courseCover(String courseCover);

    public void realmSet$courseId(String courseId);

    public void realmSet$courseTitle(String courseTitle);

    public void realmSet$lastModify(long lastModify);

    public void realmSet$lessonList(RealmList lessonList);
}
