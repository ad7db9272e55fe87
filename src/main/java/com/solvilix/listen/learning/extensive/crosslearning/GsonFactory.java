/*
 * Builds a Gson that maps Java field names to snake case, so a field named courseTitle reads and
 * writes the JSON key course_title.
 */
package com.solvilix.listen.learning.extensive.crosslearning;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonFactory {

    public static Gson create2() {
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
        return gson;
    }

}
