/*
 * Shows review counts on the activity's ProgressBarView. setCardBounds reads a Bounds' four
 * fields, using left as a color resource id and top, right and bottom as the total, wrong and
 * right counts, then redraws. refresh only redraws.
 */
package app.listen.cloze;

import android.app.Activity;

import com.arialyy.aria.R;
import com.solvilix.listen.misc.cview.ProgressBarView;

import app.listen.player.ReviewView;

import presenter.BasePresenter;

public class ProgressBarPresenter extends BasePresenter implements ReviewView {
    private ProgressBarView progressBar;

    public ProgressBarPresenter(Activity activity) {
        super(activity);
        progressBar = (ProgressBarView) activity.findViewById(R.id.progressbar);
    }

    @Override
    public void setCardBounds(Bounds progress) {
        progressBar.setBackgroundColor(getActivity().getResources().getColor(progress.left));
        progressBar.setCount(progress.top);
        progressBar.setWrongCount(progress.right);
        progressBar.setRightCount(progress.bottom);
        progressBar.invalidate();
    }

    @Override
    public void refresh() {
        progressBar.invalidate();
    }
}
