package com.solvilix.biz.elevator.task.listen.view.item;

import java.util.List;

/**
 * A choice question: a the stem, b the options, c the question id, d the chosen index (-1 none);
 * once checked, rightIndex is the right option and parse its analysis. Its own audio is e, f.
 */
public class ListenOptionItem extends ListenChoiceItem {
    public String a;
    public List<String> b;
    public String c;
    public int d = -1;
    public int rightIndex = -1;
    public String parse;
    // true when the question is sent on its own as soon as an option is tapped (no submit row)
    public boolean standalone = true;
}
