/*
 * Abstract base model carrying article, paragraph and sentence codes, which subclasses extend with
 * further fields.
 */
package com.solvilix.biz.wordsearching.widget.model;

import com.solvilix.base.http.Model;

public abstract class ObjectiveModel extends Model {

    //文章code
    public String articleCode;
    //段落code
    public String paragraphCode;
    //句子code
    public String sentenceCode;
}
