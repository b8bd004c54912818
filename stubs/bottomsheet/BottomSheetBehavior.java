// Stand-in for the package-private settling state of Material's BottomSheetBehavior (drag helper, state, setStateInternal).
package bottomsheet;

public class BottomSheetBehavior {
    public DragHelper M;
    public int L;

    public void C(int state) {
    }

    public static class DragHelper {
        public boolean f() {
            return false;
        }
    }
}
