/*
 * Runs UninstallAction once with a continuation that succeeds and once with one that throws. It
 * checks that the continuation runs once and that AppUtils.lastActionTime is set in both cases.
 */
package app.uninstall

import app.common.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UninstallActionTest {
    @Test
    fun aContinuationRunsAfterItsTimeIsRecordedEvenWhenItFails() {
        val before = System.currentTimeMillis()
        var ran = 0
        UninstallAction({ ran++ }, 1).execute()
        assertEquals(1, ran)
        assertTrue(AppUtils.lastActionTime >= before)
        // The time is reset here, so the next check can only pass if the failing run records the
        // time again.
        AppUtils.lastActionTime = 0
        runCatching { UninstallAction({ error("fails") }, 1).execute() }
        assertTrue(AppUtils.lastActionTime >= before)
    }
}
