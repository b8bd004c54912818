package app.floating;

/**
 * Set on the edge bar: a drag past the touch slop opens the panel through the service this
 * listener holds (holder.ControlCenterHolder of kind 24).
 */
public interface OnMoveAcceptedListener {
}
