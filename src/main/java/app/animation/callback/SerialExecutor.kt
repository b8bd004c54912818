package app.animation.callback

import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * Runs submitted tasks one at a time on the delegate, in submission order. Each task is wrapped so
 * that finishing it schedules the next one.
 */
class SerialExecutor : Executor {
    private val tasks = ArrayDeque<Runnable?>()

    private val delegate: Executor
    private var active: Runnable? = null

    private var kind: Int = 0
    /**
     * Guards both tasks and active. Kotlin's synchronized is reentrant, so execute can call
     * scheduleNext while already holding the lock.
     */
    private var lock = Any()

    constructor(executor: DelegateExecutor) {
        this.delegate = executor
    }

    /**
     * Moves the queue head into active. An empty queue leaves active null, so the next execute
     * starts work again.
     */
    fun scheduleNext() {

        when (kind) {
            0 -> {
                synchronized(lock) {
                    active = tasks.poll()
                    if (active != null) {
                        delegate.execute(active)
                    }
                }
            }

            else -> {

                synchronized(lock) {
                    // When the queue is empty, active becomes null and nothing is executed.
                    val awaitAvailableStrategy = tasks.poll().also { active = it } ?: return
                    delegate.execute(awaitAvailableStrategy)
                }

            }
        }
    }

    override fun execute(command: Runnable) {
        when (kind) {
            0 -> {
                synchronized(lock) {
                    tasks.add(DispatchRunnable(this, 0, command))
                    // A new task starts immediately only when none is active. Otherwise it waits
                    // behind the current one.
                    if (active == null) {
                        scheduleNext()
                    }
                }
            }

            else -> {

                synchronized(lock) {

                    tasks.offer(DispatchRunnable(this, command))

                    if (active == null) {
                        scheduleNext()
                    }

                }

            }
        }
    }
}
