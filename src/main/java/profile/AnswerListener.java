/*
 * Adds a check-state callback to the list's item click listener.
 */
package profile;

import listen.list.BaseListAdapter;

/**
 * 问卷回答选项的点击与勾选回调
 */
public interface AnswerListener extends BaseListAdapter.OnItemClickListener {

    void onAnswerCheckChanged(int position, boolean selected);
}
