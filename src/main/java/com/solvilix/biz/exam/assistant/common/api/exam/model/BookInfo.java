package com.solvilix.biz.exam.assistant.common.api.exam.model;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * An exam book: its exercise intro page, the user's exercise books and the zipped audio of its papers.
 */
public class BookInfo extends Model {
    public String id;
    public String exerciseIntro;
    public String exerciseUrl;
    public UserExerciseBooks userExerciseBooks;
    public List<String> zipAudioUrls;
    public String zipAudioKey;

    /**
     * The user's exercise book ids of each kind, 0 when the user has none.
     */
    public static class UserExerciseBooks extends Model {
        public long read;
        public long listen;
        public long sentence;
    }
}
