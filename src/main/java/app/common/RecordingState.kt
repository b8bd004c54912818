/*
 * A plain two-value enum that carries no data or behavior.
 */
package app.common

/** Whether a screen recording runs; the panel shows the record button to match. */
enum class RecordingState {
    RECORDING,
    STOPPED
}
