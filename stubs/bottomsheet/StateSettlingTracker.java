// Stand-in for Material's private BottomSheetBehavior.StateSettlingTracker.
package bottomsheet;

public class StateSettlingTracker {
    public Object b;
    public boolean c;
    public int d;

    public void a(int state) {
    }
}
