package com.solvilix.biz.exam.assistant.common.api.exam.model;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * A page of an exam book's training books.
 */
public class TrainingBookPage extends Model {
    public List<TrainingBook> objects;
}
