// Stand-in for the maker's ViewPager subclass (android.support.v4.view.KwaiViewPager), shipped in
// its own support-library build that no registry serves; written from its caller
// (MessageTabFragment), which uses only ViewPager's API.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class KwaiViewPager extends ViewPager {
    public KwaiViewPager(Context context) {
        super(context);
    }

    public KwaiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
