/*
 * One page of answer comments along with its ipp and total counts.
 */
package com.solvilix.biz.ask.answer.sdk;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class AskAnswerCommentPage {
    public int ipp;
    public int total;

    public List<AskAnswerComment> objects;
}
