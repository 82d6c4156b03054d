package backend;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * For tests and the launcher: lets TabHost (MainActivity's FragmentTabHost) run its own code. Robolectric's
 * default shadow keeps the tabs in a list of its own and never adds their indicators to the TabWidget (its tab specs
 * likewise), so the tabs could not be seen or tapped. Named in robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /**
     * Its tab specs likewise run their own code.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
