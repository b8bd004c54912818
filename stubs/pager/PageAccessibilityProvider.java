// Stand-in for ViewPager2's page-aware accessibility provider (not public in viewpager2 1.1.0).
package pager;

import androidx.viewpager2.widget.ViewPager2;

public class PageAccessibilityProvider {
    public ViewPager2 viewPager;
}
