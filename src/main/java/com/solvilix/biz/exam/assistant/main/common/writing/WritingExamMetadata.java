/*
 * Data for a writing exam, passed as JSON between pages; the upload page uses its sectionId.
 */
package com.solvilix.biz.exam.assistant.main.common.writing;

import com.solvilix.base.http.Model;

public class WritingExamMetadata extends Model {
    public String bookId;

    public String sectionId;

    public String title;

    public int countdown;

    public String tipAudioKey;

}
