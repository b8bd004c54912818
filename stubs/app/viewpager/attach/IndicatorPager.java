// Stand-in for dotsindicator's internal pager wrapper (BaseDotsIndicator.Pager over a ViewPager2).
package app.viewpager.attach;

import androidx.viewpager2.widget.ViewPager2;

public class IndicatorPager {
    public IndicatorPager(ViewPager2 pager, int kind) {
    }
}
