package app.graduate.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.solvilix.listen.R;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The post-graduate course achievement dialog (nothing in the program shows it, so it is shown
 * directly, as a course page would): its wording after a graduated class, back refused, the next
 * button closes it and runs the caller's action.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseAchievementDialogTest {

    @Test
    public void aGraduatedClassIsAskedToPractiseAndOnlyTheButtonsCloseIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseAchievementDialog dialog = new CourseAchievementDialog(host);
        boolean[] next = {false};
        dialog.setListener(listener -> {
            listener.onNext(() -> {
                next[0] = true;
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        DialogExtensionsKt.showIfNotShowing(dialog);
        dialog.updateContent(true);

        TextView button = dialog.findViewById(R.id.course_achievement_dialog_btn_next);
        assertEquals("3分老师讲，7分自己练",
                ((TextView) dialog.findViewById(R.id.course_achievement_dialog_tv_hint)).getText().toString());
        assertEquals("练习一下", button.getText().toString());
        assertEquals("稍后再练，回到首页",
                ((TextView) dialog.findViewById(R.id.course_achievement_dialog_tv_go_home)).getText().toString());

        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        button.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(next[0]);
    }
}
