/*
 * The done flag is what PartMetaData.checkAllSectionDone reads to judge a whole part finished.
 */
package com.solvilix.biz.exam.training.sdk;

import androidx.annotation.Keep;

/**
 * 练习sections的简要信息
 */
@Keep
public class SectionBrief {
    public String id;
    public String name;
    public String examId;
    public String exampartId;
    public boolean done;
}
