package app.ui2

import com.calrinia.ios.notificationcenter.applecontrol.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

// Runs the main screen's three refreshes concurrently and waits for all of them.
suspend fun CoroutineScope.collectMainState(activity: MainActivity) {
    // awaitAll throws on the first failure, and a failing child cancels the other two.
    awaitAll(
        async { activity.refreshAdSlot() },
        async { activity.preloadNativeAd() },
        async { activity.refreshRateViews() },
    )
}
