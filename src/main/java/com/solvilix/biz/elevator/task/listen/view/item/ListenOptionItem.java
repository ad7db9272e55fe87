package com.solvilix.biz.elevator.task.listen.view.item;

import java.util.List;

/**
 * A choice question: content the stem, options the options, questionId the question id,
 * selectedIndex the chosen index (-1 none); once checked, rightIndex is the right option and parse
 * its analysis. Its own audio is audioUrls, audioName.
 */
public class ListenOptionItem extends ListenChoiceItem {
    public String content;
    public List<String> options;
    public String questionId;
    public int selectedIndex = -1;
    public int rightIndex = -1;
    public String parse;
    // true when the question is sent on its own as soon as an option is tapped (no submit row)
    public boolean standalone = true;
}
