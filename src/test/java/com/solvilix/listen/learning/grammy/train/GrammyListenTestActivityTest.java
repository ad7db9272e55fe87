/*
 * Checks that the listening test's next step stays hidden until the user rates. A touch on the
 * last star must give 5 stars and the praise text, reveal the step, and make it open the
 * hard-sentence page. No server is started here.
 */
package com.solvilix.listen.learning.grammy.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.RatingBar;

import com.solvilix.listen.R;
import com.solvilix.listen.Screens;
import com.solvilix.listen.common.model.TopicInfoRes;
import com.solvilix.listen.learning.grammy.model.ExtIntensiveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The topic's listening test (长难句精听, opened from the hub's today tab): the user rates with the
 * stars, and only then the next step shows and opens the hard sentences.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GrammyListenTestActivityTest {

    @Test
    public void theNextStepShowsOnceRatedAndOpensTheSentences() {
        TopicInfoRes topic = new TopicInfoRes();
        topic.id = "tp2";
        topic.title = "肖申克的救赎";
        GrammyListenTestActivity test = Robolectric.buildActivity(GrammyListenTestActivity.class,
                GrammyListenTestActivity.createIntent(RuntimeEnvironment.getApplication(), topic, 1,
                        new ExtIntensiveInfo(true, 0, 3, 0, ""))).setup().get();
        View nextStep = test.findViewById(R.id.next_step);
        // isShown also covers a step hidden inside a hidden parent.
        assertFalse(nextStep.isShown());

        // a finger on the last star
        RatingBar stars = test.findViewById(R.id.rating);
        // The touch lands on the last pixel left of the right padding, at half height. For
        // example, a width of 300 with padding 10 gives x = 289, inside the fifth star.
        Screens.touch(stars, stars.getWidth() - stars.getPaddingRight() - 1, stars.getHeight() / 2f);
        assertEquals(5f, stars.getRating(), 0f);
        assertTrue(Screens.texts(test).contains("太棒了"));
        assertTrue(nextStep.isShown());

        Screens.tap(test, "下一步");
        assertEquals(GrammyIntensiveSentenceActivity.class.getName(),
                shadowOf(test).getNextStartedActivity().getComponent().getClassName());
    }
}
