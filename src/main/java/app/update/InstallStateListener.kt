/*
 * Two callbacks an implementer handles for the update flow.
 */
package app.update

/** Told by InAppUpdater when its update step is over and when a flexible update has downloaded. */
interface InstallStateListener {
    fun onComplete()
    fun onUpdateDownloaded()
}
