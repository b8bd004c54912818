// Stand-in for a holder that R8 merged from Glide and the app (not served under this name).
package holder;

public class ControlCenterHolder {
    public ControlCenterHolder(Object owner, int kind) {}
}
