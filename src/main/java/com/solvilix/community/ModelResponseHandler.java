/*
 * Parses a community response's JSON data into the handler's model class and calls whichever
 * onSuccess fits its shape. Subclasses override the onSuccess they expect and must implement
 * onFailure.
 */
package com.solvilix.community;

import com.google.gson.JsonElement;
import com.solvilix.model.Model;

import java.util.List;

/**
 * 社区请求的结果: data 是数组时按给定的类解析成列表交给 onSuccess(List), 否则解析成一个对象交给 onSuccess(T)
 */
public abstract class ModelResponseHandler<T> {

    /**
     * The class every element or single object is parsed into.
     */
    private final Class<T> clazz;

    protected ModelResponseHandler(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * An array goes to the list overload; any other element goes to the single-object overload.
     */
    final void handle(JsonElement data) {
        if (data.isJsonArray()) {
            onSuccess(Model.createList(data, clazz));
        } else {
            onSuccess(Model.create(data, clazz));
        }
    }

    /**
     * No-op by default, so a handler expecting a list ignores a single object.
     */
    public void onSuccess(T model) {
    }

    public void onSuccess(List<T> models) {
    }

    public abstract void onFailure(Throwable error);
}
