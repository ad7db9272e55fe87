/*
 * Static JSON helpers shared by every server model. A single Gson with LOWER_CASE_WITH_UNDERSCORES
 * naming does all reading and writing, so a field named numPassed maps to the key num_passed
 * unless a @SerializedName overrides it. The list helpers build a parameterized List type so that
 * the elements come back as the requested class.
 */
package com.solvilix.base.http;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Base of the server models; reads and writes JSON with the same field naming as the Retrofit
 * clients of SBClient (camelCase fields, snake_case keys).
 */
public class Model {

    /**
     * One Gson instance is shared across all threads, which Gson supports because it cannot change
     * once built.
     */
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> List<T> fromJsonToList(String json, Class<T> clazz) {
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static <K, V> Map<K, V> fromJsonToMap(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T create(JsonElement json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> List<T> createList(JsonElement json, Class<T> clazz) {
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
