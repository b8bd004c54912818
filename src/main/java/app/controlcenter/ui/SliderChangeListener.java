package app.controlcenter.ui;

/**
 * Marks the listener a VerticalSeekBar reports to: a MultiDelegate of kind 25 wrapping the
 * ControlCenterView that owns the slider.
 */
public interface SliderChangeListener {
}
