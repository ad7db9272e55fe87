/*
 * Pairs a questionnaire with its sdk Section so both can be handed to a page together. Either
 * field may be null, and the composition intro returns early when the questionnaire is null.
 */
package com.solvilix.biz.exam.training.common.data;

import androidx.annotation.Keep;

import com.solvilix.api.questionnaire.model.Questionnaire;
import com.solvilix.biz.exam.training.sdk.Section;

@Keep
public class SectionMetaData {
    public Questionnaire questionnaire;
    public Section section;

    public SectionMetaData(Questionnaire questionnaire, Section section) {
        this.questionnaire = questionnaire;
        this.section = section;
    }

    public SectionMetaData() {
    }
}
