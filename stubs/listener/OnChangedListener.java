// Stand-in for the "adapter data changed" callback of dotsindicator's internal attacher.
package listener;

public interface OnChangedListener {
    void invoke();
}
