// Stand-in for the unidentified library listener that ClickHandler's last branch notifies (no registry serves it).
package feedback;

public interface GuideDialogListener {
    void dispatchEvent(int event);
}
