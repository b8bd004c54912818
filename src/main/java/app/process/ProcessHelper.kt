package app.process

import processes.RunningProcessInfo

import android.app.ActivityManager
import android.content.Context
import android.content.Intent


import com.google.android.gms.internal.ads.iB
import com.google.android.gms.internal.ads.mB

import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Base for contracts that turn an input into an [Intent] to launch and parse
 * the returned result. The companion holds static process and reflection helpers.
 *
 * @param I The input type required to start the process.
 * @param O The output type returned when the process finishes.
 */
abstract class ProcessHelper<in I, out O> {
    /**
     * Create or prepare an intent for callers to launch
     *
     * @param context The context used to build the intent.
     * @param input The input data packaged for the process.
     *
     * @return An intent that holds the interested data.
     */
    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Returns a result that is available without launching anything.
     * By default there is none.
     *
     * @param context The context used to build the result.
     * @param input The input data packaged for the process.
     *
     * @return The immediate result, or `null`.
     */
    open fun createResult(context: Context, input: I): SynchronousResult<out O>? = null

    /**
     * Parse an output of process from the intent and return 'as-expected'
     * object to the callers.
     *
     * @param resultCode The result code of the process.
     * @param intent The carrier for the outputs from the execution.
     *
     * @return The output of the process be parsed and returned
     */
    abstract fun handleResult(resultCode: Int, intent: Intent?): O


    companion object {

        /**
         * Lists the running processes that share this app's uid, flagging
         * the one named like the app's own process.
         *
         * @return a list of all the processes with the app's uid
         */
        @JvmStatic
        fun Context.sameUidProcesses(): ArrayList<RunningProcessInfo> {
            val uid = applicationInfo.uid
            val defaultProcessName = applicationInfo.processName
            // Without an ActivityManager, or when runningAppProcesses is null, the result is an
            // empty list; null entries are dropped.
            val manager = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            return (manager?.runningAppProcesses ?: emptyList())
                .filterNotNull()
                .filter { it.uid == uid }
                .mapTo(ArrayList()) {
                    // The first flag is true only where the name equals
                    // applicationInfo.processName; other processes sharing the uid get false.
                    RunningProcessInfo(it.processName == defaultProcessName, it.processName, it.pid, it.importance)
                }
        }

        /**
         * Wraps the [mB] instance into an [iB].
         */
        @JvmStatic
        fun wrap(other: mB) = iB(other)

        /**
         * Safely loads the class based on the name, this function
         * is guarded, if any exception is thrown against, a null
         * will be returned.
         *
         * @param className The class name to be loaded.
         *
         * @return The loaded class; will be `null` if the load failed
         */
        @JvmStatic
        fun loadClass(className: String): Class<*>? {
            // A blocked guard returns null before any lookup and without a report, so callers see
            // the same null as for a miss.
            if (CrashShieldHandler.isObjectCrashing(ProcessHelper::class.java))
                return null
            // The inner catch treats ClassNotFoundException as an ordinary miss and returns null
            // without a report. Any other Throwable, such as an error raised while Class.forName
            // initializes the class, is reported to CrashShieldHandler first.
            return try {
                try {
                    Class.forName(className)
                }catch (e: ClassNotFoundException) { null }
            }catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, ProcessHelper::class.java)
                return null
            }
        }

        /**
         * getMethod sees only public members, inherited ones included; a missing method returns
         * null without a report, and other failures are reported.
         */
        @JvmStatic
        fun Class<*>.getMethodOrNull(name: String, vararg params: Class<*>): Method? {
            if (CrashShieldHandler.isObjectCrashing(ProcessHelper::class.java))
                return null
            return try {
                try{
                    getMethod(name, *params)
                }catch (e: NoSuchMethodException) { null }
            }catch (t: Throwable) {
                CrashShieldHandler.handleThrowable(t, ProcessHelper::class.java)
                return null
            }
        }

        /**
         * Unlike getMethodOrNull, getDeclaredMethod sees members of any visibility, but only those
         * declared on this class itself and not inherited ones.
         */
        @JvmStatic
        fun Class<*>.getDeclaredMethodOrNull(name: String, vararg params: Class<*>): Method? {
            if (CrashShieldHandler.isObjectCrashing(ProcessHelper::class.java))
                return null
            return try {
                try {
                    getDeclaredMethod(name, *params)
                } catch (e: NoSuchMethodException) { null }
            } catch (t: Throwable) {
                CrashShieldHandler.handleThrowable(t, ProcessHelper::class.java)
                return null
            }
        }

        /**
         * Invokes [method] on [receiver], cast to [clazz], with the given arguments.
         * This function is guarded by [CrashShieldHandler] which also means it will be safely invoked.
         *
         * @param clazz The class the receiver is cast to
         * @param method The method to invoke
         * @param receiver The object to invoke the method on; may be `null`
         * @param arguments The arguments passed to the method
         *
         * @return The result of the call; `null` when the guard blocks the call,
         * on [IllegalAccessException] or [InvocationTargetException], or when
         * anything else is thrown.
         */
        @JvmStatic
        fun invokeMethod(clazz: Class<*>, method: Method, receiver: Any?, vararg arguments: Any?): Any? = if (CrashShieldHandler.isObjectCrashing(ProcessHelper::class.java)) null else try {
            // A null receiver stays null so that a static method can be invoked. A receiver that
            // is not a clazz instance makes cast throw, and the outer catch reports that.
            // Exceptions thrown by the invoked method arrive wrapped in InvocationTargetException
            // and yield null without a report.
            val obj = receiver?.let { clazz.cast(receiver) }
            try {
                method.invoke(obj, *arguments)
            }catch (e: IllegalAccessException) { null
            }catch (e: InvocationTargetException) { null }
        }catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, ProcessHelper::class.java)
            null
        }

    }

}
