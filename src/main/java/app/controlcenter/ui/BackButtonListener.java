package app.controlcenter.ui;

/**
 * Marks the object that closes the panel on BACK. ControlCenterService is the one the panel
 * registers; the pages only ever pass null.
 */
public interface BackButtonListener {
}
