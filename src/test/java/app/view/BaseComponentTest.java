/*
 * Builds a test subclass of BaseComponent over a FrameLayout that already holds one child, then
 * checks how the parent's children change and which hooks ran. The subclass records each hook call
 * into a StringBuilder. Because the base constructor calls the hooks, that builder is created
 * lazily inside the hooks themselves.
 */
package app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvilix.listen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A component puts its layout (or a given view) into its parent, replacing what was there unless
 * told not to, then runs its hooks; with neither it does nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseComponentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void layoutReplacesTheParentsContentAndRunsTheHooks() {
        FrameLayout parent = parentWithOneChild();
        // A real layout with attach true: the old child is replaced, so the count stays 1 and the
        // inflated layout is the only child.
        Component component = new Component(parent, R.layout.layout_market_comment, null, true);
        assertEquals(1, parent.getChildCount());
        assertNotNull(parent.getChildAt(0).findViewById(R.id.go_market));
        // onInit runs before onBind.
        assertEquals("init bind ", component.calls.toString());
    }

    @Test
    public void viewIsAddedBesideTheContentWhenNotAttachingOrNothingWithoutOne() {
        FrameLayout parent = parentWithOneChild();
        View view = new TextView(context);
        // No layout (-1) but a view, with attach false: the view is appended after the existing
        // child.
        new Component(parent, -1, view, false);
        assertEquals(2, parent.getChildCount());
        assertSame(view, parent.getChildAt(1));

        // Neither layout nor view: nothing is added and no hook runs, so calls is never created.
        Component none = new Component(parent, -1, null, true);
        assertEquals(2, parent.getChildCount());
        assertNull(none.calls);
    }

    private FrameLayout parentWithOneChild() {
        FrameLayout parent = new FrameLayout(context);
        parent.addView(new View(context));
        return parent;
    }

    private class Component extends BaseComponent<Object> {
        /**
         * Left without an initialiser on purpose: one would run after the super constructor and
         * throw away what the hooks logged.
         */
        StringBuilder calls;

        Component(FrameLayout parent, int layoutId, View view, boolean attach) {
            super(context, parent, layoutId, view, attach);
        }

        @Override
        protected void onInit() {
            log("init ");
        }

        @Override
        protected void onBind() {
            log("bind ");
        }

        private void log(String call) {
            // the hooks run from the base constructor, before this class's fields are set
            if (calls == null) {
                calls = new StringBuilder();
            }
            calls.append(call);
        }
    }
}
