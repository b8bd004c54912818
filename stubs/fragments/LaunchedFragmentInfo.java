// Stand-in for androidx.fragment's LaunchedFragmentInfo (not public in fragment 1.8.5).
package fragments;

public class LaunchedFragmentInfo {
    public String who;
    public int requestCode;
}
