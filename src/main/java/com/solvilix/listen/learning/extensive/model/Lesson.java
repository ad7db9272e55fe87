/*
 * Holds one lesson's playback, progress, sharing and training data as a single Parcelable value
 * passed between screens. Instances come from the static to(...) factories or the id-only
 * constructor. Each factory copies the fields its source type carries and leaves the rest at Java
 * defaults. to(Lesson, UserLesson) instead refreshes an existing instance in place from full
 * lesson details. The Parcel constructor and writeToParcel must handle the same fields in the same
 * order, and fields outside that list do not survive a trip through a Parcel. hasSubtitle and
 * isCompleted derive their answers from the copied flags and sentence lists.
 */
package com.solvilix.listen.learning.extensive.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.solvilix.listen.common.api.ExtensiveApi;
import com.solvilix.listen.common.model.ExtensiveLesson;
import com.solvilix.listen.common.model.HotSpot;
import com.solvilix.listen.common.model.RecommendGrammy;
import com.solvilix.listen.common.model.TodayAlbumTask;
import com.solvilix.listen.common.model.UserFavorite;
import com.solvilix.listen.common.model.UserLesson;
import com.solvilix.listen.common.model.UserLessonSlim;
import com.solvilix.listen.home.user.adapter.UserHistoryRvAdapter;
import com.solvilix.listen.learning.extensive.crosslearning.CrossLearnApi;
import com.solvilix.listen.learning.extensive.download.LessonDbModel;

import java.util.List;

import co.WordSearchDialog;

public class Lesson implements Parcelable {

    /**
     * Study mode codes; ReviewOption starts from ADVISE_MODE_NORMAL. ADVISE_AUTO is the only
     * negative value, which keeps it apart from the concrete modes 0 to 4.
     */
    public static final int ADVISE_AUTO = -1;
    public static final int ADVISE_MODE_NORMAL = 0;
    public static final int ADVISE_MODE_LISTEN = 1;
    public static final int ADVISE_MODE_SPEAK = 2;
    public static final int ADVISE_MODE_ORAL = 3;
    public static final int ADVISE_MODE_EXERCISE = 4;


    public String id;
    /**
     * Copied unchanged from each source's duration value; no factory converts it.
     */
    public long lengthSec;
    public String cnTitle;
    public String annotatedSubtitleContent;
    private String annotations;
    /**
     * Media URL for playback. The UserLesson factories and updateRes pick the audio URL for audio
     * lessons and the video URL otherwise. The download factory takes the stored value as it is.
     */
    public String res;
    public boolean audio;
    public boolean ended;
    public boolean hasListened;
    public boolean hasOfficialTranslation;
    public boolean hasSpoken;
    public String tag;
    public String shareTitle;
    public String shareDescription;
    public String shareUrl;
    @Nullable
    public String courseCover;
    public String courseId;
    public String courseTitle;
    public String enTitle;
    public boolean isTrending;
    public boolean memberOnly;
    public boolean hasCollected;
    public int wordsCount;
    public int sentencesCount;
    public int wordsDensity;
    /**
     * For hotspots this is the hotspot's own size; for downloads it is the downloaded length
     * divided by 1024.
     */
    public int size;
    public boolean isHotspot;
    public boolean isSinglePlay;
    public boolean isTodayAlbum;
    public String ugcNotice;
    public int commentUgcPermission;
    public int spokenUgcPermission;
    public String localFilePath;
    public boolean isFreeTrial; // 是否是试听课程
    public int subtitleStatus; // 是否有字幕
    public String userLevelId;
    @Nullable
    public String recommendCourseId;
    public boolean listenTrainable;
    public boolean spokenTrainable;
    public String listenTrainingNotice;
    public String spokenTrainingNotice;
    public boolean hasIntelligentTranslation;
    /**
     * Holds the same list object as the source UserLesson rather than a copy, and it is not
     * written to the Parcel. hasSubtitle checks it whenever cross-learning data is not in use.
     */
    public List<LessonSentence> sentences;
    public boolean isOral;
    public boolean isListen;
    public String introImage;
    public boolean isSpokenFree;
    public List<ExtensiveApi.VocabLevel> vocabLevels;
    public boolean isReadArticle;// 是否精读
    public boolean hasCrossLearn;
    /**
     * Only consulted by hasSubtitle when hasCrossLearn is also true.
     */
    public CrossLearnData crossLearnData;
    public CrossLearnApi.SynonymData synonymData;
    public int recoType;
    /**
     * Private so outside code goes through the factories or the id constructor; every field starts
     * at its Java default of null, 0 or false.
     */
    private Lesson() {
    }

    public Lesson(String id) {
        this.id = id;
    }

    /**
     * Delegates entirely to WordSearchDialog.isAutoPlay and reads nothing from any Lesson
     * instance.
     */
    public static boolean isAutoPlay(Context context) {
        return WordSearchDialog.isAutoPlay(context);
    }

    /**
     * Builds a list-level lesson from a slim record; course cover, title and member flag come from
     * the caller rather than the record. The media URL, annotations and sharing fields stay unset.
     */
    public static Lesson to(UserLessonSlim userLessonSlim, @Nullable String courseCover, String courseTitle, boolean memberOnly) {
        Lesson lesson = new Lesson();
        lesson.id = userLessonSlim.id;
        lesson.lengthSec = userLessonSlim.duration;
        lesson.cnTitle = userLessonSlim.title;
        lesson.courseId = userLessonSlim.courseId;
        lesson.ended = userLessonSlim.hasFinished;
        lesson.hasListened = userLessonSlim.hasListened;
        lesson.hasSpoken = userLessonSlim.hasSpoken;
        lesson.courseCover = courseCover;
        lesson.courseTitle = courseTitle;
        lesson.memberOnly = memberOnly;
        lesson.isFreeTrial = userLessonSlim.isFreeTrial;
        lesson.subtitleStatus = userLessonSlim.subtitleStatus;
        lesson.isOral = userLessonSlim.isOral;
        lesson.isListen = userLessonSlim.isListen;
        return lesson;
    }

    /**
     * Reads in exactly the order writeToParcel writes, so any insertion or reordering on one side
     * alone shifts every later value. Booleans travel as one byte, except
     * hasIntelligentTranslation, which is an int on both sides. Fields not read here come back as
     * defaults, for example sentences, vocabLevels, crossLearnData, isFreeTrial, subtitleStatus
     * and the training flags.
     */
    protected Lesson(Parcel in) {
        id = in.readString();
        lengthSec = in.readLong();
        cnTitle = in.readString();
        annotatedSubtitleContent = in.readString();
        annotations = in.readString();
        res = in.readString();
        audio = in.readByte() != 0;
        ended = in.readByte() != 0;
        hasListened = in.readByte() != 0;
        hasOfficialTranslation = in.readByte() != 0;
        hasSpoken = in.readByte() != 0;
        tag = in.readString();
        courseCover = in.readString();
        courseId = in.readString();
        courseTitle = in.readString();
        wordsCount = in.readInt();
        sentencesCount = in.readInt();
        shareTitle = in.readString();
        shareDescription = in.readString();
        shareUrl = in.readString();
        isTrending = in.readByte() != 0;
        memberOnly = in.readByte() != 0;
        hasCollected = in.readByte() != 0;
        wordsDensity = in.readInt();
        enTitle = in.readString();
        size = in.readInt();
        isHotspot = in.readByte() != 0;
        isSinglePlay = in.readByte() != 0;
        isTodayAlbum = in.readByte() != 0;
        localFilePath = in.readString();
        ugcNotice = in.readString();
        commentUgcPermission = in.readInt();
        spokenUgcPermission = in.readInt();
        hasIntelligentTranslation = in.readInt() != 0;
        recommendCourseId = in.readString();
        isOral = in.readByte() != 0;
        isListen = in.readByte() != 0;
        introImage = in.readString();
    }

    /**
     * Forgets only the local file path; the remote res URL is kept.
     */
    public void clearCached() {
        this.localFilePath = null;
    }

    /**
     * The cross-learning list is used only when hasCrossLearn is true and crossLearnData is
     * non-null. Otherwise the plain sentence list decides. For example, hasCrossLearn true with
     * null crossLearnData falls back to sentences. A null or empty list in either branch gives
     * false.
     */
    public boolean hasSubtitle() {
        boolean isCrossLearning = hasCrossLearn &&
                crossLearnData != null;
        return isCrossLearning ? crossLearnData.getCrossLearningSentences() != null && !crossLearnData.getCrossLearningSentences().isEmpty()
                : sentences != null && !sentences.isEmpty();
    }

    /**
     * Copies full lesson details into a new instance; memberOnly, courseCover and courseTitle come
     * from the caller. Unlike the in-place overload, it always sets tag and leaves isFreeTrial
     * unset.
     */
    public static Lesson to(UserLesson lesson, @Nullable String courseCover, String courseTitle, boolean memberOnly) {
        Lesson res = new Lesson();
        res.id = lesson.id;
        res.lengthSec = lesson.duration;
        res.cnTitle = lesson.title;
        res.annotatedSubtitleContent = lesson.annotatedSubtitleContent;
        res.annotations = lesson.annotations;
        // Any mediaType other than TYPE_AUDIO counts as video, so res gets the video URL.
        res.audio = lesson.mediaType == UserLesson.TYPE_AUDIO;
        if (res.audio) {
            res.res = lesson.audioUrl;
        } else {
            res.res = lesson.videoUrl;
        }
        res.ended = lesson.hasFinished;
        res.hasListened = lesson.hasListened;
        res.hasOfficialTranslation = lesson.hasOfficialTranslation;
        res.hasSpoken = lesson.hasSpoken;
        res.wordsCount = lesson.wordsCount;
        res.sentencesCount = lesson.sentencesCount;
        res.tag = lesson.tag;
        res.courseId = lesson.courseId;
        res.courseCover = courseCover;
        res.courseTitle = courseTitle;
        res.isTrending = lesson.isTrending;
        res.hasCollected = lesson.hasCollected;
        res.memberOnly = memberOnly;
        res.shareTitle = lesson.shareTitle;
        res.shareDescription = lesson.shareDescription;
        res.shareUrl = lesson.shareUrl;
        res.wordsDensity = lesson.wordsDensity;
        res.ugcNotice = lesson.ugcNotice;
        res.commentUgcPermission = lesson.commentUgcPermission;
        res.spokenUgcPermission = lesson.spokenUgcPermission;
        res.listenTrainable = lesson.listenTrainable;
        res.listenTrainingNotice = lesson.listenTrainingNotice;
        res.spokenTrainable = lesson.spokenTrainable;
        res.spokenTrainingNotice = lesson.spokenTrainingNotice;
        res.hasIntelligentTranslation = lesson.hasIntelligentTranslation;
        res.sentences = lesson.sentences;
        res.userLevelId = lesson.userLevelId;
        res.isOral = lesson.isOral;
        res.isListen = lesson.isListen;
        res.isReadArticle = lesson.isReadArticle;
        res.introImage = lesson.introImage;
        res.isSpokenFree = lesson.isSpokenFree;
        return res;
    }

    /**
     * Hotspot entries are always marked as not member-only and as isHotspot. Because of that flag,
     * a later to(Lesson, UserLesson) call keeps this tag instead of overwriting it.
     */
    public static Lesson to(HotSpot spot) {
        Lesson lesson = new Lesson();
        lesson.id = spot.lessonId;
        lesson.courseCover = spot.cover;
        lesson.memberOnly = false;
        lesson.cnTitle = spot.cnTitle;
        lesson.enTitle = spot.enTitle;
        lesson.tag = spot.tag;
        lesson.size = spot.size;
        lesson.isHotspot = true;
        lesson.isSinglePlay = true;
        return lesson;
    }

    /**
     * Only title, course and mode flags are known from the task; isSinglePlay is set as in the
     * other lightweight factories.
     */
    public static Lesson to(TodayAlbumTask todayAlbumTask) {
        Lesson lesson = new Lesson();
        lesson.id = todayAlbumTask.id;
        lesson.courseTitle = todayAlbumTask.courseTitle;
        lesson.courseCover = todayAlbumTask.courseCover;
        lesson.memberOnly = todayAlbumTask.memberOnly;
        lesson.cnTitle = todayAlbumTask.title;
        lesson.isOral = todayAlbumTask.isOral;
        lesson.isListen = todayAlbumTask.isListen;
        lesson.isSinglePlay = true;
        return lesson;
    }

    /**
     * download相关
     */
    public static Lesson to(LessonDbModel model) {
        // Rebuilds a playable lesson from a stored download record, taking res straight from the
        // record.
        Lesson lesson = new Lesson();
        lesson.courseId = model.realmGet$courseId();
        lesson.courseTitle = model.realmGet$courseTitle();
        lesson.id = model.realmGet$id();
        lesson.cnTitle = model.realmGet$title();
        lesson.courseCover = model.realmGet$cover();
        lesson.lengthSec = model.realmGet$duration();
        lesson.tag = model.realmGet$tag();
        lesson.memberOnly = model.realmGet$memberOnly();
        lesson.res = model.realmGet$res();
        // The long length is divided by 1024 before the int cast and any remainder is dropped. For
        // example, 5,242,880 becomes 5120 and 1,023 becomes 0.
        lesson.size = (int) (model.realmGet$downloadLength() / 1024);
        lesson.isSinglePlay = true;
        return lesson;
    }

    /**
     * The cover comes from shownCoverUrl, and audio is taken from isAudio(). res stays null here,
     * so a media URL has to be filled in later, for example by updateRes.
     */
    public static Lesson to(UserFavorite userFavorite) {
        Lesson result = new Lesson();
        result.id = userFavorite.id;
        result.courseId = userFavorite.courseId;
        result.cnTitle = userFavorite.title;
        result.courseCover = userFavorite.shownCoverUrl;
        result.lengthSec = userFavorite.duration;
        result.audio = userFavorite.isAudio();
        result.courseTitle = userFavorite.courseTitle;
        result.hasListened = userFavorite.hasListened;
        result.hasSpoken = userFavorite.hasSpoken;
        result.memberOnly = userFavorite.memberOnly;
        result.isSinglePlay = true;
        return result;
    }

    /**
     * Only the id and cover are known here; everything else stays at its default until a fuller
     * overload such as to(Lesson, UserLesson) fills it.
     */
    public static Lesson to(UserHistoryRvAdapter.LessonViewModel lesson) {
        Lesson result = new Lesson();
        result.id = lesson.getLessonId();
        result.isSinglePlay = true;
        result.courseCover = lesson.getShownCoverUrl();
        return result;
    }

    /**
     * Same shape as the history-entry factory: only the id, cover and single-play flag are set.
     */
    public static Lesson to(RecommendGrammy grammy) {
        Lesson result = new Lesson();
        result.id = grammy.getId();
        result.isSinglePlay = true;
        result.courseCover = grammy.getCourseCover();
        return result;
    }

    /**
     * True when any one of the finished, listened or spoken flags is set; for example, a lesson
     * only spoken counts as completed.
     */
    public boolean isCompleted() {
        return ended || hasListened || hasSpoken;
    }

    @Override
    public String toString() {
        return "Lesson{" +
                "id='" + id + '\'' +
                ", courseId='" + courseId + '\'' +
                ", cnTitle='" + cnTitle + '\'' +
                '}';
    }

    /**
     * Overwrites the detail fields of an existing lesson and returns that same instance. Flags set
     * by the lighter factories therefore survive, such as isHotspot, isSinglePlay, memberOnly,
     * enTitle, size and courseTitle. A null res returns null without reading lesson; a non-null
     * res with a null lesson throws NullPointerException.
     */
    public static Lesson to(Lesson res, UserLesson lesson) {
        if (res == null) {
            return null;
        }
        res.id = lesson.id;
        res.lengthSec = lesson.duration;
        res.cnTitle = lesson.title;
        res.annotatedSubtitleContent = lesson.annotatedSubtitleContent;
        res.annotations = lesson.annotations;
        res.audio = lesson.mediaType == UserLesson.TYPE_AUDIO;
        if (res.audio) {
            res.res = lesson.audioUrl;
        } else {
            res.res = lesson.videoUrl;
        }
        res.ended = lesson.hasFinished;
        res.hasListened = lesson.hasListened;
        res.hasOfficialTranslation = lesson.hasOfficialTranslation;
        res.hasSpoken = lesson.hasSpoken;
        res.wordsCount = lesson.wordsCount;
        res.sentencesCount = lesson.sentencesCount;
        if (!res.isHotspot) {//热点课程不覆盖tag
            res.tag = lesson.tag;
        }
        res.courseId = lesson.courseId;
        res.isTrending = lesson.isTrending;
        res.shareTitle = lesson.shareTitle;
        res.shareDescription = lesson.shareDescription;
        res.shareUrl = lesson.shareUrl;
        res.hasCollected = lesson.hasCollected;
        res.wordsDensity = lesson.wordsDensity;
        res.ugcNotice = lesson.ugcNotice;
        res.commentUgcPermission = lesson.commentUgcPermission;
        res.spokenUgcPermission = lesson.spokenUgcPermission;
        res.isFreeTrial = lesson.isFreeTrial;
        res.listenTrainable = lesson.listenTrainable;
        res.listenTrainingNotice = lesson.listenTrainingNotice;
        res.spokenTrainable = lesson.spokenTrainable;
        res.spokenTrainingNotice = lesson.spokenTrainingNotice;
        // Prefers coverUrl when it has text. A null or empty coverUrl falls back to shownCoverUrl,
        // which may itself be null.
        if (lesson.coverUrl != null && !lesson.coverUrl.isEmpty()) {
            res.courseCover = lesson.coverUrl;
        } else {
            res.courseCover = lesson.shownCoverUrl;
        }
        res.hasIntelligentTranslation = lesson.hasIntelligentTranslation;
        res.sentences = lesson.sentences;
        res.userLevelId = lesson.userLevelId;
        res.isOral = lesson.isOral;
        res.isListen = lesson.isListen;
        res.isReadArticle = lesson.isReadArticle;
        res.introImage = lesson.introImage;
        res.isSpokenFree = lesson.isSpokenFree;
        return res;
    }

    /**
     * Equivalent to the public id constructor: only id is set.
     */
    public static Lesson to(String lessonId) {
        Lesson lesson = new Lesson();
        lesson.id = lessonId;
        return lesson;
    }

    /**
     * Chooses the audio or video URL by isAudioOnly(); only res changes.
     */
    public void updateRes(ExtensiveLesson extensiveLesson) {
        if (extensiveLesson.isAudioOnly()) {
            res = extensiveLesson.audio;
        } else {
            res = extensiveLesson.video;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract the Parcel constructor reads back. Keep both lists in
     * step when adding a field, and add the new field at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeLong(lengthSec);
        dest.writeString(cnTitle);
        dest.writeString(annotatedSubtitleContent);
        dest.writeString(annotations);
        dest.writeString(res);
        dest.writeByte(audio ? (byte) 1 : (byte) 0);
        dest.writeByte(ended ? (byte) 1 : (byte) 0);
        dest.writeByte(hasListened ? (byte) 1 : (byte) 0);
        dest.writeByte(hasOfficialTranslation ? (byte) 1 : (byte) 0);
        dest.writeByte(hasSpoken ? (byte) 1 : (byte) 0);
        dest.writeString(tag);
        dest.writeString(courseCover);
        dest.writeString(courseId);
        dest.writeString(courseTitle);
        dest.writeInt(wordsCount);
        dest.writeInt(sentencesCount);
        dest.writeString(shareTitle);
        dest.writeString(shareDescription);
        dest.writeString(shareUrl);
        dest.writeByte(isTrending ? (byte) 1 : (byte) 0);
        dest.writeByte(memberOnly ? (byte) 1 : (byte) 0);
        dest.writeByte(hasCollected ? (byte) 1 : (byte) 0);
        dest.writeInt(wordsDensity);
        dest.writeString(enTitle);
        dest.writeInt(size);
        dest.writeByte(isHotspot ? (byte) 1 : (byte) 0);
        dest.writeByte(isSinglePlay ? (byte) 1 : (byte) 0);
        dest.writeByte(isTodayAlbum ? (byte) 1 : (byte) 0);
        dest.writeString(localFilePath);
        dest.writeString(ugcNotice);
        dest.writeInt(commentUgcPermission);
        dest.writeInt(spokenUgcPermission);
        // Written as an int, not a byte, because the reader uses readInt for this field.
        dest.writeInt(hasIntelligentTranslation ? 1 : 0);
        dest.writeString(recommendCourseId);
        dest.writeByte(isOral ? (byte) 1 : (byte) 0);
        dest.writeByte(isListen ? (byte) 1 : (byte) 0);
        dest.writeString(introImage);
    }

    /**
     * Required by the Parcelable contract; it rebuilds each instance through the protected Parcel
     * constructor.
     */
    public static final Creator<Lesson> CREATOR = new Creator<Lesson>() {
        @Override
        public Lesson createFromParcel(Parcel in) {
            return new Lesson(in);
        }

        @Override
        public Lesson[] newArray(int size) {
            return new Lesson[size];
        }
    };
}
