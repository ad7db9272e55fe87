/*
 * One page of answers together with its ipp and total counts.
 */
package com.solvilix.biz.ask.answer.sdk;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class AskAnswerPage {
    public int ipp;
    public int total;
    public List<AskAnswer> objects;
}
