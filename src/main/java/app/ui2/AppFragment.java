/*
 * Adds nothing to BasicFragment; gives app.ui2 code its own fragment type.
 */
package app.ui2;

import fragments.BasicFragment;

public class AppFragment extends BasicFragment {
}
