// Stand-in for dotsindicator's internal attacher base (DotsIndicatorAttacher), which its public API does not expose.
package callback;

import androidx.recyclerview.widget.RecyclerView;

import app.viewpager.attach.IndicatorPager;
import listener.OnChangedListener;

public abstract class DotsIndicatorAttacher {
    public DotsIndicatorAttacher(int kind) {
    }

    public abstract IndicatorPager attach(Object attachable, Object adapter);

    public abstract RecyclerView.Adapter<?> readAdapter(Object attachable);

    public abstract void observe(Object attachable, Object adapter, OnChangedListener onChanged);
}
