/*
 * Static helpers sit in a companion object, each working only on its arguments, except the tracing
 * check, which caches a reflected field value and method in a and b across calls. The three scroll
 * helpers take the same inputs: a layout's state, its orientation helper, the first and last
 * laid-out views and two flags. They share one zero guard before turning positions and decorated
 * edges into counts or pixels. The integer converters map stored numbers to shifted codes and
 * throw IllegalArgumentException for anything outside their range. Subclasses supply the abstract
 * reflection and shape members.
 */
package com.bumptech.glide

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.os.Trace
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Constraints

import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.google.android.gms.internal.ads.SJ
import com.google.android.gms.internal.ads.jB
import com.google.android.material.shape.ShapePath

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import enums.Ordinals

import recovery.RecoveryHandler

import settings.Settings

import store.NoMigrations
import store.StoreDelegate

import strings.Labels

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.ObjectInputStream
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Static helpers of several libraries, gathered in one class.
 * Companion helpers below are stateless except the cached tracing members a and b; subclasses
 * supply the abstract reflection and path members.
 */
abstract class LibraryHelpers {
    companion object {
        /**
         * Holds the long read from the static field TRACE_TAG_APP, meaningful only once b is set.
         */
        @JvmField
        var a: Long = 0
        /**
         * The reflected isTagEnabled method; it stays null until Trace.isEnabled fails once, and
         * its being set then steers every later call.
         */
        @JvmField
        var b: Method? = null
        @JvmField
        var c: Settings? = null

        @JvmStatic
        fun a(bytes: ByteArray?): Set<Constraints.ContentUriTrigger> {
            val result = LinkedHashSet<Constraints.ContentUriTrigger>()

            if (bytes == null) {
                // return empty result if null
                return result
            }

            val byteArrayInputStream: ByteArrayInputStream = ByteArrayInputStream(bytes)
            var objectInputStream: ObjectInputStream? = null
            try {
                // Constructing the ObjectInputStream reads the stream header, so bytes without a
                // valid header throw here and the result stays empty.
                objectInputStream = ObjectInputStream(byteArrayInputStream)
                var numUris: Int = objectInputStream.readInt()
                // A zero or negative count reads no entries and returns an empty result.
                while (numUris > 0) {
                    val uriString: String = objectInputStream.readUTF()
                    val uri: Uri = Uri.parse(uriString)
                    val includeDescendants: Boolean = objectInputStream.readBoolean()
                    val contentUriTrigger = Constraints.ContentUriTrigger(uri, includeDescendants)
                    result.add(contentUriTrigger)
                    numUris--
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                // objectInputStream stays null when the stream header itself could not be read, so
                // only the byte stream is closed then.
                if (objectInputStream != null) {
                    try {
                        objectInputStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                try {
                    byteArrayInputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            return result
        }

        /**
         * With scrollToAnchor true, the result is the pixel distance from the start view's
         * decorated start to the end view's decorated end, capped by the space between the
         * paddings. For example, a 480 px span in 400 px of space gives 400.
         */
        @JvmStatic
        fun b(
            state: RecyclerView.State, orientationHelper: OrientationHelper,
            startOfLayout: View?, endOfLayout: View?, fragment: RecyclerView.LayoutManager, scrollToAnchor: Boolean
        ): Int {
            // Zero whenever either count is zero or either boundary view is missing, so the later
            // position and pixel math never sees a null view.
            if (fragment.getChildCount() == 0 || state.getItemCount() == 0 || startOfLayout == null || endOfLayout == null) {
                return 0
            }
            // Without anchoring the result is the inclusive position span, e.g. positions 3 and 7
            // give 5.
            if (!scrollToAnchor) {
                return Math.abs(
                    fragment.getPosition(startOfLayout) - fragment.getPosition(endOfLayout)
                ) + 1
            }
            // getTotalSpace is the layout's size along its orientation minus the start and end
            // padding.
            val extent: Int = orientationHelper.getTotalSpace()

            // Difference in pixels between the start of the first view and the end of the
            // last view.
            val laidOutArea: Int =
                orientationHelper.getDecoratedEnd(endOfLayout) - orientationHelper.getDecoratedStart(
                    startOfLayout
                )

            // The laid-out span is capped by orientationHelper.getTotalSpace(), so the result never
            // exceeds it.
            return Math.min(extent, laidOutArea)
        }

        /**
         * With scrollToAnchor true, the result is an estimated pixel offset; with it false, the
         * result is a count of items before the visible range. stackFromEnd switches that count
         * from items before the first view to items after the last one.
         */
        @JvmStatic
        fun c(
            state: RecyclerView.State,
            orientationHelper: OrientationHelper,
            startOfLayout: View?,
            endOfLayout: View?,
            fragment: RecyclerView.LayoutManager,
            scrollToAnchor: Boolean,
            stackFromEnd: Boolean
        ): Int {
            if (fragment.getChildCount() == 0
                || state.getItemCount() == 0
                || startOfLayout == null
                || endOfLayout == null
            ) {
                return 0
            }

            // Min and max make the result independent of which boundary view comes first.
            val minPosition: Int = Math.min(fragment.getPosition(startOfLayout), fragment.getPosition(endOfLayout))
            val maxPosition: Int = Math.max(fragment.getPosition(startOfLayout), fragment.getPosition(endOfLayout))
            val itemsBefore: Int
            // When stacking from the end, items are counted past the last position. With 20 items
            // and max position 15 that gives 4. The max(0, …) keeps it from going negative.
            if (stackFromEnd) {
                itemsBefore = Math.max(0, state.getItemCount() - maxPosition - 1)
            } else {
                // Clamped at 0, so a negative position counts as no items before. With positions
                // 10..14, this gives 10.
                itemsBefore = Math.max(0, minPosition)
            }
            // Without anchoring the offset is the item count alone, not pixels.
            if (!scrollToAnchor) {
                return itemsBefore
            }
            // abs keeps the span positive whichever boundary view lies further along.
            val laidOutArea: Int = Math.abs(
                orientationHelper.getDecoratedEnd(endOfLayout) - orientationHelper.getDecoratedStart(
                    startOfLayout
                )
            )
            // The inclusive span is at least 1, so the division below never divides by zero.
            val itemRange: Int = Math.abs(fragment.getPosition(startOfLayout) - fragment.getPosition(endOfLayout)) + 1
            // Float division keeps fractions, so 500 px over 3 items gives about 166.67 px rather
            // than 166.
            val avgSizePerItem: Float = laidOutArea.toFloat() / itemRange
            // Items before times average item size, plus the pixel offset of the first view. With
            // 500 px over positions 10..14 (avg 100) and 10 items before, that is 1000 plus the start
            // padding minus the first view's start.
            return Math.round(
                itemsBefore * avgSizePerItem + (orientationHelper.getStartAfterPadding() - orientationHelper.getDecoratedStart(
                    startOfLayout
                ))
            )
        }

        /**
         * Returns the scroll range estimated from the positions of the laid out child views,
         * or the item count when [scrollToAnchor] is false.
         */
        @JvmStatic
        fun d(
            state: RecyclerView.State,
            orientationHelper: OrientationHelper,
            startOfLayout: View?,
            endOfLayout: View?,
            fragment: RecyclerView.LayoutManager,
            scrollToAnchor: Boolean
        ): Int {
            // Same guard as b and c: no children, no items or a missing boundary view gives 0.
            if (fragment.getChildCount() == 0
                || state.getItemCount() == 0
                || startOfLayout == null
                || endOfLayout == null
            ) {
                return 0
            }
            if (!scrollToAnchor) {
                return state.getItemCount()
            }
            // Taken signed, as end minus start, and not capped by the total space.
            val laidOutArea: Int =
                orientationHelper.getDecoratedEnd(endOfLayout) - orientationHelper.getDecoratedStart(
                    startOfLayout
                )
            val itemRange: Int = Math.abs(fragment.getPosition(startOfLayout) - fragment.getPosition(endOfLayout)) + 1
            // The average item size is scaled to the whole count and truncated. With 500 px over 5
            // items and 20 items in all, the result is 2000.
            return (laidOutArea.toFloat() / itemRange * state.getItemCount()).toInt()
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : View> findChildViewById(id: Int, parentView: View?): T? {
            // Only children are searched, not parentView itself. The first child whose subtree
            // holds the id wins, and a non-ViewGroup gives null.
            if (parentView is ViewGroup) {
                val parentViewGroup: ViewGroup = parentView
                val childCount: Int = parentViewGroup.getChildCount()
                for (i in 0 until childCount) {
                    val childView: View = parentViewGroup.getChildAt(i)
                    // findViewById checks the child itself as well as its descendants, so a direct
                    // child with the id matches.
                    val result: T? = childView.findViewById(id)
                    if (result != null) {
                        // The cast is unchecked, so a view of another type fails only where the
                        // caller uses it as T.
                        return result as T
                    } else {
                        continue
                    }
                }
            }

            return null
        }


        /**
         * Convert color to #FFAABBCC or #AABBCC
         */
        @JvmStatic
        fun i(value: Int, withAlpha: Boolean): String {
            // Without alpha the top byte is masked off, e.g. 0x80FF0000 gives "#FF0000", or
            // "#80FF0000" with alpha.
            val argb: Int = value and (if (withAlpha) -0x1 else 0xffffff)
            // %X prints a negative Int as its unsigned hex digits, so any colour whose alpha byte
            // is 0x80 or more still gives exactly eight digits. The zero padding keeps leading
            // zeros, as in "#00ABCDEF".
            return String.format(if (withAlpha) "#%08X" else "#%06X", argb).uppercase()
        }

        @JvmStatic
        fun n(state: Int): Int {
            // Shifts 0..5 up by one: 0 gives 1 and 5 gives 6. Values such as 6 or -1 throw, and
            // the message names the input.
            return when (state) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> 6
                else -> throw IllegalArgumentException(
                    StringBuilder()
                        .apply { append("Could not convert $state to State") }
                        .toString()
                )
            }
        }

        @JvmStatic
        fun m(policy: Int): Int {
            // Only 0 and 1 are accepted, giving 1 and 2.
            return when (policy) {
                0 -> 1
                1 -> 2
                else -> throw IllegalArgumentException(
                    StringBuilder()
                        .apply { append("Could not convert $policy to OutOfQuotaPolicy") }
                        .toString()
                )
            }
        }

        @JvmStatic
        fun l(type: Int): Int {
            // Shifts 0..4 up by one. 5 gives 6 only on API 30 or later.
            return when (type) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                // Value 5 is accepted only on API 30 or later; below that it throws like an
                // unknown value.
                5 -> if (Build.VERSION.SDK_INT >= 30) 6 else throw IllegalArgumentException(
                    StringBuilder()
                        .apply { append("Could not convert $type to NetworkType") }
                        .toString()
                )

                else -> throw IllegalArgumentException(
                    StringBuilder()
                        .apply { append("Could not convert $type to NetworkType") }
                        .toString()
                )
            }
        }

        @JvmStatic
        fun k(backoffPolicy: Int): Int {
            // Only 0 and 1 are accepted, giving 1 and 2; anything else throws naming the input.
            return when (backoffPolicy) {
                0 -> 1
                1 -> 2
                else -> throw IllegalArgumentException(
                    StringBuilder()
                        .apply { append("Could not convert $backoffPolicy to BackoffPolicy") }
                        .toString()
                )
            }
        }

        /**
         * Indicates if tracing is currently enabled.
         */
        @JvmStatic
        fun o(): Boolean {
            var result: Boolean
            try {
                // Use isEnabled unless it isn't available, in which case fall
                // back to reflection (unless that fails).
                if (b == null) {
                    // b is set only after this call failed once, so later calls skip straight to
                    // the cached reflective method.
                    return Trace.isEnabled()
                }
                // Reached only when b is already set; false is a placeholder that the reflective
                // call below overwrites.
                result = false
            } catch (e: NoSuchMethodError) {
                // Thrown on platforms whose Trace class lacks isEnabled; the code then falls
                // through to the reflective lookup.
                result = false
            } catch (e: NoClassDefFoundError) {
                result = false
            }

            try {
                if (b == null) {
                    // Field and method are looked up once and cached in a and b for every later
                    // call.
                    a = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    b = Trace::class.java
                        .getMethod("isTagEnabled", Long::class.javaPrimitiveType)
                }
                // A null receiver invokes the static method, and the boxed result is cast back to
                // Boolean.
                result = b!!
                    .invoke(null, a) as Boolean
            } catch (e: Exception) {
                // Errors raised inside isTagEnabled propagate, unwrapped if they are runtime
                // exceptions. Lookup failures only log and report false.
                if (e is InvocationTargetException) {
                    val cause: Throwable? = e.cause
                    if (cause is RuntimeException) {
                        throw cause
                    }
                    throw RuntimeException(cause)
                }
                Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
                result = false
            }
            return result
        }

        /**
         * Builds a GraphRequest for uploading staging resources
         *
         * @param accessToken The access token to use or null
         * @param imageUri    The local Uri of an image or video
         * @param callback    A callback for handling a successful response
         * @throws FileNotFoundException If unable to load the media
         */
        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun q(
            accessToken: AccessToken?, imageUri: Uri, callback: GraphRequest.Callback?
        ): GraphRequest {
            // The path is read once and used only by the file branch.
            val path: String? = imageUri.path
            // Scheme matching ignores case. A file Uri without a path falls through to the content
            // check and then throws.
            if ("file".equals(imageUri.getScheme(), ignoreCase = true) && path != null) {
                val file: File = File(path)
                // ParcelFileDescriptor.open throws FileNotFoundException when the file cannot be
                // opened, which is why the method declares it.
                val pfd: ParcelFileDescriptor =
                    ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                // Both branches label the resource image/png and post it to the same endpoint.
                val descriptor = GraphRequest.ParcelableResourceWithMimeType(pfd, "image/png")
                val parameters: Bundle = Bundle(1)
                // The single parameter goes under the key "file", which is why the Bundle is sized
                // 1.
                parameters.putParcelable("file", descriptor)
                return GraphRequest(
                    accessToken, "me/staging_resources",
                    parameters, HttpMethod.POST, callback
                )
            }
            if ("content".equals(imageUri.getScheme(), ignoreCase = true)) {
                // The content Uri is wrapped without being opened, so this branch does not check
                // here that the content exists.
                val contentUri = GraphRequest.ParcelableResourceWithMimeType(imageUri, "image/png")
                val parameters: Bundle = Bundle(1)
                parameters.putParcelable("file", contentUri)
                return GraphRequest(
                    accessToken, "me/staging_resources",
                    parameters, HttpMethod.POST, callback
                )
            } else {
                // A null or any other scheme ends here.
                throw FacebookException("The image Uri must be either a file:// or content:// Uri")
            }
        }

        @JvmStatic
        fun r(
            fileName: String,
            corruptionHandler: RecoveryHandler?
        ): StoreDelegate {
            val produceMigrations: NoMigrations = NoMigrations.instance
            // Each call builds its own scope, so separate stores do not share a job.
            val scope = CoroutineScope(
                SupervisorJob(null) + Dispatchers.IO
            )
            return StoreDelegate(
                fileName,
                corruptionHandler,
                produceMigrations,
                scope
            )
        }

        @JvmStatic
        fun s(retryResult: Int): Int {
            // Only the converted value is range-checked; the raw input is used only to build the
            // message.
            val result: Int = Ordinals.of(retryResult)
            return when (result) {
                // Only results 0..5 pass through. The error message names the input, not the
                // converted value.
                0, 1, 2, 3, 4, 5 -> result
                else -> throw IllegalArgumentException(
                    StringBuilder().apply {
                        append("Could not convert ")
                        append(Labels.nameOf(retryResult))
                        append(" to int")
                    }.toString()
                )
            }
        }

        @JvmStatic
        fun v(faceClass: Class<*>): SJ {
            // Throws if java.vm.name is unset. The match ignores case and picks the second
            // argument 0, otherwise 1.
            return if (System.getProperty("java.vm.name")!!.equals(
                    "Dalvik",
                    ignoreCase = true
                )
            ) {
                // simpleName drops the package, so only the bare class name is passed.
                SJ(faceClass.simpleName, 0)
            } else {
                SJ(faceClass.simpleName, 1)
            }
        }
    }

    /**
     * Open, so a subclass may return something else; by default it passes this helper instance
     * itself.
     */
    open fun u(): jB {
        return jB(this)
    }

    /**
     * The abstract members take a class, a field or shape dimensions. Their behaviour is decided
     * entirely by each subclass.
     */
    abstract fun p(cls: Class<*>): Boolean


    abstract fun t(): Map<*, *>

    abstract fun f(cls: Class<*>, field: Field): Method

    abstract fun j(cls: Class<*>): Array<String>

    abstract fun g(cls: Class<*>): Constructor<*>
    abstract fun h(width: Float, height: Float, path: ShapePath)
}
