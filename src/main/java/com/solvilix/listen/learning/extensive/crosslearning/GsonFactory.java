package com.solvilix.listen.learning.extensive.crosslearning;

import com.google.renamedgson.FieldNamingPolicy;
import com.google.renamedgson.Gson;
import com.google.renamedgson.GsonBuilder;

public final class GsonFactory {

    public static Gson create2() {
        // Maps camelCase Java fields to snake_case JSON keys, so courseId reads and writes
        // "course_id".
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
        return gson;
    }

}
