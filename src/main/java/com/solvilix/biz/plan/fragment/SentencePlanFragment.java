package com.solvilix.biz.plan.fragment;

/**
 * The sentence plan (joined free, its coins earned by finishing): shown as the normal plan, its
 * buttons worded for starting one.
 */
public class SentencePlanFragment extends NormalPlanFragment {

    @Override
    protected String getJoinText() {
        return "开始造句计划";
    }

    @Override
    protected String getRejoinText() {
        return "再来一期";
    }
}
