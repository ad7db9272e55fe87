/*
 * Carries a reading exercise book's id, its nameCn and descriptionCn texts and its cover address
 * as public fields of a Model.
 */
package com.solvilix.biz.exam.assistant.common.api.exam.model;

import com.solvilix.base.http.Model;

/**
 * A reading exercise book.
 */
public class TrainingReadBookInfo extends Model {
    public long id;
    public String nameCn;
    public String descriptionCn;
    public String coverUrl;
}
