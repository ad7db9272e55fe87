/*
 * Holds one topic: its key sentence in several forms, quizzes, share and video assets, training
 * sentences, background texts, vocabulary statistics and UGC permission values. The topic,
 * together with its nested Quiz, Choice and Training types, can be passed through an Android
 * Parcel. The outer writeToParcel and Parcel constructor visit the same fields in the same order,
 * and they hand the quizzes and training lists to their own CREATORs. Each Quiz writes its choices
 * as a generic list. If any field is added, removed or reordered on only one side, every later
 * value is read from the wrong position.
 */
package com.solvilix.listen.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class TopicInfoRes implements Parcelable {

    public String id;

    public String background;

    public String bundleId;

    public String keySentenceAppreciation;

    public String keySentenceAudio;

    public String keySentenceAudioKey;

    // 句子中文
    public String keySentenceCn;

    // 句子英文
    public String keySentenceEn;

    // 句子权威表达
    public String keySentenceAuthExpr;

    // 句子解读
    public String keySentenceTranslation;

    public String keySentenceResolve;

    public String keySentenceComment;

    /**
     * Parcelled as a typed list through Quiz.CREATOR. If null is written, null is read back, not
     * an empty list.
     */
    public List<Quiz> quizzes;

    public String reference;

    public String shareCover;

    public String shareCoverKey;

    public String shareText;

    public int status; // 完成状态 1:进行中 2:已完成

    public String subtitle;

    public String subtitleKey;

    public String title;

    public String video;

    public String videoMp4;

    public String videoCover;

    public String videoCoverKey;

    public String videoKey;

    public String wechatKeyword;

    /**
     * Written with writeStringList and read back with createStringArrayList, which gives a new
     * ArrayList, or null if null was written.
     */
    public List<String> tags;

    public String background1;

    public String background1Title;

    public String background2;

    public String background2Title;

    // 英文标题
    public String englishTitle;

    public String  trainingVideo;

    public String  trainingVideoMp4;

    public String  trainingVideoKey;

    /**
     * Parcelled as a typed list through Training.CREATOR. In the stream it sits between
     * trainingVideoKey and trainingShareCoverKey.
     */
    public List<Training> training;

    public String trainingShareCoverKey;

    public String trainingShareCover;

    public String learningRemindCopywriting;

    /**
     * The low, medium and high vocabulary figures, along with videoLength, wordsCount and
     * wordsDensity, are kept as strings. Nothing in this class parses them into numbers.
     */
    public String lowLevelWords;

    public String mediumLevelWords;

    public String highLevelWords;

    public String videoLength;

    public String wordsCount;

    public String wordsDensity;

    public String checkinText;

    public int sentencesCount;

    /**
     * The two permission values are plain ints. They are copied through the parcel without any
     * range check.
     */
    public int commentUgcPermission;

    public int spokenUgcPermission;

    public String ugcNotice;

    public TopicInfoRes() {
    }

    @Override
    public int describeContents() {
        // None of the fields, the nested lists included, hold file descriptors, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order defines the parcel layout. The Parcel constructor below must read the
        // fields in exactly this sequence.
        dest.writeString(this.id);
        dest.writeString(this.background);
        dest.writeString(this.bundleId);
        dest.writeString(this.keySentenceAppreciation);
        dest.writeString(this.keySentenceAudio);
        dest.writeString(this.keySentenceAudioKey);
        dest.writeString(this.keySentenceCn);
        dest.writeString(this.keySentenceEn);
        dest.writeString(this.keySentenceAuthExpr);
        dest.writeString(this.keySentenceTranslation);
        dest.writeString(this.keySentenceResolve);
        dest.writeString(this.keySentenceComment);
        // A null list is recorded with a negative length marker, which lets the reader tell it
        // apart from an empty list.
        dest.writeTypedList(this.quizzes);
        dest.writeString(this.reference);
        dest.writeString(this.shareCover);
        dest.writeString(this.shareCoverKey);
        dest.writeString(this.shareText);
        // status is one of the two ints in the middle of the stream. It must be read with readInt
        // at the same position, right after shareText.
        dest.writeInt(this.status);
        dest.writeString(this.subtitle);
        dest.writeString(this.subtitleKey);
        dest.writeString(this.title);
        dest.writeString(this.video);
        dest.writeString(this.videoMp4);
        dest.writeString(this.videoCover);
        dest.writeString(this.videoCoverKey);
        dest.writeString(this.videoKey);
        dest.writeString(this.wechatKeyword);
        // Tags are written as a list of strings, not as an array. The reader must therefore use
        // createStringArrayList to match.
        dest.writeStringList(this.tags);
        dest.writeString(this.background1);
        dest.writeString(this.background1Title);
        dest.writeString(this.background2);
        dest.writeString(this.background2Title);
        dest.writeString(this.englishTitle);
        dest.writeString(this.trainingVideo);
        dest.writeString(this.trainingVideoMp4);
        dest.writeString(this.trainingVideoKey);
        // The training list is written with the same typed-list encoding as quizzes, so a null
        // list stays null on the other side.
        dest.writeTypedList(training);
        dest.writeString(this.trainingShareCoverKey);
        dest.writeString(this.trainingShareCover);
        dest.writeString(this.learningRemindCopywriting);
        dest.writeString(this.lowLevelWords);
        dest.writeString(this.mediumLevelWords);
        dest.writeString(this.highLevelWords);
        dest.writeString(this.videoLength);
        dest.writeString(this.wordsCount);
        dest.writeString(this.wordsDensity);
        dest.writeString(this.checkinText);
        // The trailing fields are sentencesCount, two permission ints and ugcNotice. A new field
        // must be appended at the same point both here and in the constructor.
        dest.writeInt(this.sentencesCount);
        dest.writeInt(this.commentUgcPermission);
        dest.writeInt(this.spokenUgcPermission);
        dest.writeString(this.ugcNotice);
    }

    /**
     * Rebuilds a topic by reading each value in the order writeToParcel wrote it. This constructor
     * is reached through CREATOR.
     */
    protected TopicInfoRes(Parcel in) {
        this.id = in.readString();
        this.background = in.readString();
        this.bundleId = in.readString();
        this.keySentenceAppreciation = in.readString();
        this.keySentenceAudio = in.readString();
        this.keySentenceAudioKey = in.readString();
        this.keySentenceCn = in.readString();
        this.keySentenceEn = in.readString();
        this.keySentenceAuthExpr = in.readString();
        this.keySentenceTranslation = in.readString();
        this.keySentenceResolve = in.readString();
        this.keySentenceComment = in.readString();
        // createTypedArrayList returns null when a null list was written. Otherwise it returns a
        // new ArrayList filled through Quiz.CREATOR.
        this.quizzes = in.createTypedArrayList(Quiz.CREATOR);
        this.reference = in.readString();
        this.shareCover = in.readString();
        this.shareCoverKey = in.readString();
        this.shareText = in.readString();
        this.status = in.readInt();
        this.subtitle = in.readString();
        this.subtitleKey = in.readString();
        this.title = in.readString();
        this.video = in.readString();
        this.videoMp4 = in.readString();
        this.videoCover = in.readString();
        this.videoCoverKey = in.readString();
        this.videoKey = in.readString();
        this.wechatKeyword = in.readString();
        // A matching read for writeStringList. It yields a fresh list, or null if null was
        // written.
        this.tags = in.createStringArrayList();
        this.background1 = in.readString();
        this.background1Title = in.readString();
        this.background2 = in.readString();
        this.background2Title = in.readString();
        this.englishTitle = in.readString();
        this.trainingVideo = in.readString();
        this.trainingVideoMp4 = in.readString();
        this.trainingVideoKey = in.readString();
        // Uses Training.CREATOR to rebuild each element. It must stay between trainingVideoKey and
        // trainingShareCoverKey, the same position used when writing.
        this.training = in.createTypedArrayList(Training.CREATOR);
        this.trainingShareCoverKey = in.readString();
        this.trainingShareCover = in.readString();
        this.learningRemindCopywriting = in.readString();
        this.lowLevelWords = in.readString();
        this.mediumLevelWords = in.readString();
        this.highLevelWords = in.readString();
        this.videoLength = in.readString();
        this.wordsCount = in.readString();
        this.wordsDensity = in.readString();
        this.checkinText = in.readString();
        this.sentencesCount = in.readInt();
        this.commentUgcPermission = in.readInt();
        this.spokenUgcPermission = in.readInt();
        this.ugcNotice = in.readString();
    }

    /**
     * The platform calls this factory to rebuild topics and topic arrays from a parcel.
     */
    public static final Creator<TopicInfoRes> CREATOR = new Creator<TopicInfoRes>() {
        @Override
        public TopicInfoRes createFromParcel(Parcel source) {
            return new TopicInfoRes(source);
        }

        @Override
        public TopicInfoRes[] newArray(int size) {
            return new TopicInfoRes[size];
        }
    };

    /**
     * One quiz question with English and Chinese text, an explanation, an integer type code and
     * its answer choices.
     */
    @Keep
    public static class Quiz implements Parcelable {
        public List<Choice> choices;

        public String id;

        public String quizExplaination;

        public String quizTextCn;

        public String quizTextEn;

        public int quizType;

        public Quiz() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Choices go through writeList. That call writes each element together with its class
            // name, so the reader needs a class loader that can find Choice. This differs from the
            // typed lists used by the outer class.
            dest.writeList(this.choices);
            dest.writeString(this.id);
            dest.writeString(this.quizExplaination);
            dest.writeString(this.quizTextCn);
            dest.writeString(this.quizTextEn);
            dest.writeInt(this.quizType);
        }

        protected Quiz(Parcel in) {
            // The list is created before reading so that readList has a target to fill. As a
            // result, choices is never null after unparcelling.
            this.choices = new ArrayList<Choice>();
            // Choice's class loader lets readList resolve the Choice class named in the stream for
            // each element.
            in.readList(this.choices, Choice.class.getClassLoader());
            this.id = in.readString();
            this.quizExplaination = in.readString();
            this.quizTextCn = in.readString();
            this.quizTextEn = in.readString();
            this.quizType = in.readInt();
        }

        public static final Creator<Quiz> CREATOR = new Creator<Quiz>() {
            @Override
            public Quiz createFromParcel(Parcel source) {
                return new Quiz(source);
            }

            @Override
            public Quiz[] newArray(int size) {
                return new Quiz[size];
            }
        };
    }

    /**
     * One answer option. isCorrect stays an int flag through the parcel and is never converted to
     * a boolean.
     */
    @Keep
    public static class Choice implements Parcelable {

        public String id;

        public String choiceText;

        public int isCorrect;

        public Choice() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.choiceText);
            dest.writeInt(this.isCorrect);
        }

        protected Choice(Parcel in) {
            this.id = in.readString();
            this.choiceText = in.readString();
            this.isCorrect = in.readInt();
        }

        public static final Creator<Choice> CREATOR = new Creator<Choice>() {
            @Override
            public Choice createFromParcel(Parcel source) {
                return new Choice(source);
            }

            @Override
            public Choice[] newArray(int size) {
                return new Choice[size];
            }
        };
    }

    /**
     * One training sentence with English and Chinese text and an explanation. It also holds a key
     * string and a value string for each of three audio tracks: original, recorded and
     * explanation.
     */
    public static class Training implements Parcelable {
        public String id;

        public String topicId;

        public String sentenceEn;

        public String sentenceCh;

        public String sentenceExplanation;

        public String originalAudioKey;
        public String originalAudio;
        public String recordAudioKey;
        public String recordAudio;
        public String explanationAudioKey;
        public String explanationAudio;

        public Training() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order of the eleven strings written here must match the constructor below
            // exactly. Each audio key is written just before its audio value.
            dest.writeString(this.id);
            dest.writeString(this.topicId);
            dest.writeString(this.sentenceEn);
            dest.writeString(this.sentenceCh);
            dest.writeString(this.sentenceExplanation);

            dest.writeString(this.originalAudioKey);
            dest.writeString(this.originalAudio);
            dest.writeString(this.recordAudioKey);
            dest.writeString(this.recordAudio);
            dest.writeString(this.explanationAudioKey);
            dest.writeString(this.explanationAudio);
        }

        /**
         * Reads the strings back in the same order they were written: first the text fields, then
         * the original, record and explanation audio pairs.
         */
        protected Training(Parcel in) {
            this.id = in.readString();
            this.topicId = in.readString();
            this.sentenceEn = in.readString();
            this.sentenceCh = in.readString();
            this.sentenceExplanation = in.readString();

            this.originalAudioKey = in.readString();
            this.originalAudio = in.readString();

            this.recordAudioKey = in.readString();
            this.recordAudio = in.readString();

            this.explanationAudioKey = in.readString();
            this.explanationAudio = in.readString();
        }

        /**
         * The outer TopicInfoRes uses this factory when it rebuilds its training list.
         */
        public static final Creator<Training> CREATOR = new Creator<Training>() {
            @Override
            public Training createFromParcel(Parcel source) {
                return new Training(source);
            }

            @Override
            public Training[] newArray(int size) {
                return new Training[size];
            }
        };
    }

}
