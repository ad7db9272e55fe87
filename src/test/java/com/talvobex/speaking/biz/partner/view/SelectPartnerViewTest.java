/*
 * Puts a SelectPartnerView inside a plain Robolectric activity, gives it one partner and checks
 * two things: a click hands the selection callback that partner's id, and a direct child TextView
 * shows the partner's name. @Config swaps in the framework Application, so the app's own
 * application class is not started.
 */
package com.talvobex.speaking.biz.partner.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.talvobex.speaking.biz.partner.api.PartnersApi;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A partner avatar shows the partner's name, and a tap on it reports which partner was chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectPartnerViewTest {

    @Test
    public void aTappedPartnerShowsItsNameAndReportsItsId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelectPartnerView view = new SelectPartnerView(activity);
        view.setPartner(new PartnersApi.Partner("p2", "Emma", "", "英音", "", ""));
        // A one-element array, because a Java lambda can only capture effectively final locals;
        // the callback writes into its slot.
        String[] chosen = new String[1];
        view.setOnSelectedCallback(selected -> {
            chosen[0] = selected.getPartnerId();
            // The callback is a Kotlin function returning Unit, so the Java lambda must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });

        view.performClick();

        assertEquals("p2", chosen[0]);
        TextView name = null;
        // Only direct children are searched, and the last TextView found wins.
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof TextView) name = (TextView) child;
        }
        assertNotNull(name);
        assertEquals("Emma", name.getText().toString());
    }
}
