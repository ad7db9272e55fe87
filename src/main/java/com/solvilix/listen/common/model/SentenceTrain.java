/*
 * Holds one training sentence, with its text, translation, timing strings, audio, deducted text
 * and words, and two flags, and moves it through an Android Parcel. writeToParcel, the Parcel
 * constructor and readFromParcel all use one field order, with the two booleans sent as single
 * bytes. readFromParcel fills an instance that already exists, while CREATOR builds a new one
 * through the constructor.
 */
package com.solvilix.listen.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SentenceTrain implements Parcelable {
    public static final Creator<SentenceTrain> CREATOR = new Creator<SentenceTrain>() {
        @Override
        public SentenceTrain createFromParcel(Parcel in) {
            return new SentenceTrain(in);
        }

        @Override
        public SentenceTrain[] newArray(int size) {
            return new SentenceTrain[size];
        }
    };
    public String audio;
    public String audioKey;
    public String content;
    public String deductedText;
    public List<String> deductedWords;
    /**
     * start and end are strings here, not numbers, and travel through the parcel as strings.
     */
    public String start;
    public String end;
    public boolean like;
    public boolean sentenceAssessmentMode;
    public int sequence;
    public String spokenReferenceContent;
    public String translation;

    public SentenceTrain() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; any field added there has to be added
     * here and in the constructor at the same position.
     */
    public void readFromParcel(Parcel source) {
        this.sequence = source.readInt();
        this.content = source.readString();
        this.translation = source.readString();
        this.start = source.readString();
        this.end = source.readString();
        this.deductedText = source.readString();
        this.deductedWords = source.createStringArrayList();
        this.audio = source.readString();
        this.audioKey = source.readString();
        this.spokenReferenceContent = source.readString();
        this.like = source.readByte() != (byte) 0;
        this.sentenceAssessmentMode = source.readByte() != (byte) 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sequence);
        dest.writeString(this.content);
        dest.writeString(this.translation);
        dest.writeString(this.start);
        dest.writeString(this.end);
        dest.writeString(this.deductedText);
        // writeStringList and createStringArrayList keep a null list null on the other side.
        dest.writeStringList(this.deductedWords);
        dest.writeString(this.audio);
        dest.writeString(this.audioKey);
        dest.writeString(this.spokenReferenceContent);
        // Written as 1 for true and 0 for false; the readers treat any nonzero byte as true.
        dest.writeByte(this.like ? (byte) 1 : (byte) 0);
        dest.writeByte(this.sentenceAssessmentMode ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected SentenceTrain(Parcel in) {
        this.sequence = in.readInt();
        this.content = in.readString();
        this.translation = in.readString();
        this.start = in.readString();
        this.end = in.readString();
        this.deductedText = in.readString();
        this.deductedWords = in.createStringArrayList();
        this.audio = in.readString();
        this.audioKey = in.readString();
        this.spokenReferenceContent = in.readString();
        this.like = in.readByte() != (byte) 0;
        this.sentenceAssessmentMode = in.readByte() != (byte) 0;
    }
}
