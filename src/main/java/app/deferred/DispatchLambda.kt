/*
 * A single function object that picks one of many jobs by the integer kind fixed at construction
 * and applies it to target, which each branch first casts to the type it expects, so a target that
 * does not match its kind throws ClassCastException. invoke is the entry point: kinds 0 to 4 build
 * and return objects (a data store file, a view model, a compiled SQL statement, an SQLite open
 * helper, shared preferences), and kinds 5 to 13 and 15 hand off to runAction, which starts or
 * finishes screens and returns Unit. Kinds 27 and 28 go through annotationArguments. The remaining
 * kinds build lists, arrays or a hash from their target.
 */
package app.deferred

import datastore.SingleProcessDataStore
import Y.h_2
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteOpenHelper
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelStoreOwner
import c7.P_2
import c7.Q_2
import c7.t0_2
import c7.u0_2
import c7.w0_2
import com.calrinia.ios.notificationcenter.applecontrol.ui.background.BackgroundActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.customization.CustomizationActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.intro.IntroActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.language.LanguageActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.main.MainActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.permission.ActiveControlCenterActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.permission.PermissionActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.position.PositionActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.norroTro.NorroTro
import com.calrinia.ios.notificationcenter.applecontrol.ui.screenRecord.RecordSettingActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.tutorial.TutorialActivity
import device.DeviceCapabilities
import i7.U_2
import java.io.File
import java.util.ArrayList
import java.util.Arrays
import kotlin.Pair
import kotlin.Unit
import state.EnabledState

/**
 * Deferred action whose behaviour is selected by [kind] and applied to [target].
 */
class DispatchLambda(
    val target: Any,
    val kind: Int
) : kotlin.jvm.internal.Lambda<Any?>(0), Function0<Any?> {

    /** Builds the annotation arguments for a mapped retention (kind 27) or target annotation. */
    fun annotationArguments(): Map<*, *> {
        // Stays null when no argument maps, so the caller gets an empty map rather than null.
        var map: Map<*, *>? = null
        // Kind 27 reads target as r7.k_2 and any other kind, which from invoke is only 28, as
        // r7.l_2; each branch adds at most one entry to the map.
        when (kind) {
            27 -> {
                val argument = (target as r7.k_2).d
                // Only an x7.k_2 argument is looked up; its name goes through G7.f_2.e(...).b() to
                // form the key into r7.e_2.b, and a missing key leaves retention null so no entry
                // is added.
                val enumArgument = if (argument is x7.k_2) argument else null
                val retention = if (enumArgument != null) {
                    r7.e_2.b.get(G7.f_2.e((enumArgument as o7.w_2).b.name).b()) as j7.n_2?
                } else {
                    null
                }
                val value = if (retention != null) {
                    L7.i_2(G7.b_2.k(f7.o_2.v), G7.f_2.e(retention.name))
                } else {
                    null
                }
                if (value != null) {
                    map = mapOf(Pair(r7.c_2.c, value))
                }
            }

            else -> {
                val argument = (target as r7.l_2).d
                // An x7.e_2 argument passes the list from its a() call, a lone x7.k_2 is wrapped
                // in a one-element list, and any other argument type adds nothing.
                val value: L7.b_2? = if (argument is x7.e_2) {
                    r7.e_2.a((argument as o7.i_2).a())
                } else if (argument is x7.k_2) {
                    r7.e_2.a(listOf(argument))
                } else {
                    null
                }
                if (value != null) {
                    map = mapOf(Pair(r7.c_2.b, value))
                }
            }
        }
        // For example, kind 28 with an argument of neither type returns an empty map, not null.
        return map ?: emptyMap<Any?, Any?>()
    }

    /** Runs the navigation or UI action bound to the current kind. */
    fun runAction() {
        // Each branch casts target to the screen for its kind; kind 15 is the only value from
        // invoke that reaches the else branch.
        when (kind) {
            5 -> {
                val backgroundActivity = target as BackgroundActivity
                // A missing start extra gives null, so only the exact value "preview" opens
                // MainActivity with open set to background; every other case finishes this
                // activity.
                if (backgroundActivity.intent.getStringExtra("start") == "preview") {
                    val intent = Intent(backgroundActivity, MainActivity::class.java)
                    intent.putExtra("open", "background")
                    intent.addFlags(268468224)
                    backgroundActivity.startActivity(intent)
                } else {
                    backgroundActivity.finish()
                }
            }

            6 -> {
                (target as CustomizationActivity).finish()
            }

            7 -> {
                val introActivity = target as IntroActivity
                // On SDK 33 and above the intro screen finishes after navigating, while below 33
                // it stays open; show_permission defaults to true, so a missing key leads to the
                // permission screen.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (introActivity.preferenceHelper.getPreferences().getBoolean("show_permission", true)) {
                        introActivity.startActivity(PermissionActivity.Companion.newIntent(introActivity))
                    } else if (!introActivity.preferenceHelper.getPreferences().getBoolean("show_permission", true)) {
                        val intent2 = Intent(introActivity, MainActivity::class.java)
                        intent2.addFlags(268468224)
                        // The guide flag goes to the app_preferences file before MainActivity
                        // starts, and apply writes it asynchronously.
                        introActivity.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit().putBoolean("show_dialog_guide_from_intro", true).apply()
                        introActivity.startActivity(intent2)
                    }
                    introActivity.finish()
                } else if (introActivity.preferenceHelper.getPreferences().getBoolean("show_permission", true)) {
                    introActivity.startActivity(PermissionActivity.Companion.newIntent(introActivity))
                } else if (!introActivity.preferenceHelper.getPreferences().getBoolean("show_permission", true)) {
                    val intent3 = Intent(introActivity, MainActivity::class.java)
                    // Below SDK 33 the flag is also written before the start call, though the
                    // intent flags are added after the write here.
                    introActivity.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit().putBoolean("show_dialog_guide_from_intro", true).apply()
                    intent3.addFlags(268468224)
                    introActivity.startActivity(intent3)
                }
            }

            8 -> {
                (target as LanguageActivity).finish()
            }

            9 -> {
                val context: Context = target as ActiveControlCenterActivity
                // MainActivity is started in both branches. The control center is switched on
                // first only when READ_PHONE_STATE is granted (0 is PERMISSION_GRANTED) and
                // notification access is on.
                if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0 && DeviceCapabilities.isNotificationListenerEnabled(context)) {
                    // The enabled state is set to true before the main screen starts, so that
                    // screen can read it as on.
                    EnabledState.get(context).updateServiceState(true)
                    context.startActivity(MainActivity.Companion.newIntent(context))
                } else {
                    context.startActivity(MainActivity.Companion.newIntent(context))
                }
            }

            10 -> {
                val context: Context = target as PositionActivity
                context.startActivity(MainActivity.Companion.newIntent(context))
            }

            11 -> {
                (target as NorroTro).finish()
            }

            12 -> {
                (target as RecordSettingActivity).finish()
            }

            13 -> {
                (target as TutorialActivity).finish()
            }

            else -> {
                // The target is cast to o6.d_2, and an o6.a_2 built from it with 3 is passed to
                // its post method instead of running at once.
                val view = target as o6.d_2
                view.post(o6.a_2(view, 3))
            }
        }
    }

    override fun invoke(): Any? {
        // The result type depends on kind, so each caller must cast it to what its kind returns.
        return when (kind) {
            0 -> {
                // Registers the store file; a second active store on the same file is rejected.
                val file = (target as SingleProcessDataStore).produceFile.invoke() as File
                // The absolute path string is the key, so two File objects for the same path count
                // as the same store.
                val absolutePath = file.absolutePath
                // The shared path set activeFiles is only read and updated while holding activeFilesLock, so the
                // contains check and the add are atomic.
                synchronized(SingleProcessDataStore.activeFilesLock) {
                    val activePaths = SingleProcessDataStore.activeFiles
                    // check throws IllegalStateException with this message when the path is
                    // already present, and then the path is not added again.
                    check(!activePaths.contains(absolutePath)) {
                        "There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                    }
                    // This branch only adds the path and never removes it.
                    activePaths.add(absolutePath)
                }
                file
            }

            1 -> {
                // The factory is used only when the owner has no model under the fixed key; later
                // calls with the same owner return the stored instance.
                val owner = target as ViewModelStoreOwner
                val initializers = androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder()
                // SavedStateHandlesVM is internal to lifecycle, so a plain ViewModel holds its key here.
                val modelClass = androidx.lifecycle.ViewModel::class
                initializers.addInitializer(modelClass) { object : androidx.lifecycle.ViewModel() {} }
                val factory = initializers.build()
                androidx.lifecycle.ViewModelProvider(owner, factory).get("androidx.lifecycle.internal.SavedStateHandlesVM", modelClass.java)
            }

            2 -> {
                val query = target as room.SharedStatement
                val sql = query.createQuery()
                val database = query.database as androidx.room.RoomDatabase
                // Both assertions run before writableDatabase is touched, so a call on a
                // disallowed thread or inside a suspending transaction fails before any database
                // is opened.
                database.assertNotMainThread()
                database.assertNotSuspendingTransaction()
                database.openHelper.writableDatabase.compileStatement(sql)
            }

            3 -> {
                val openHelper = target as app.database.DatabaseHelper
                val helper: SQLiteOpenHelper
                // With a non-null name and useNoBackup set, the database file goes under
                // noBackupFilesDir. Otherwise the name is passed through unchanged.
                if (openHelper.databaseName != null && openHelper.useNoBackup) {
                    val noBackupFilesDir = openHelper.context.noBackupFilesDir
                    val file = File(noBackupFilesDir, openHelper.databaseName)
                    helper = sqlite.OpenHelper(openHelper.context, file.absolutePath, sqlite.DatabaseRefHolder(null, 13), openHelper.callback, openHelper.developmentMode)
                } else {
                    helper = sqlite.OpenHelper(openHelper.context, openHelper.databaseName, sqlite.DatabaseRefHolder(null, 13), openHelper.callback, openHelper.developmentMode)
                }
                // Write-ahead logging is set on the new helper before it is returned, so callers
                // get it already configured.
                helper.setWriteAheadLoggingEnabled(openHelper.writeAheadLoggingEnabled)
                helper
            }

            4 -> {
                (target as Context).getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
            }

            5, 6, 7, 8, 9, 10, 11, 12, 13, 15 -> {
                runAction()
                // The screen actions have no result, so invoke returns Unit for them.
                Unit
            }

            14 -> {
                S5.q_2(target as h_2)
            }

            16 -> {
                w0_2.a((target as c7.I_2).c())
            }

            17 -> {
                c7.L_2(target as c7.M_2)
            }

            18 -> {
                c7.N_2(target as c7.O_2)
            }

            19 -> {
                P_2(target as Q_2)
            }

            20 -> {
                // One t0_2 is made for each upper bound, in the same order and with null as its
                // second argument; the list is sized up front to the bound count.
                val upperBounds = (target as u0_2).b.upperBounds
                val bounds = ArrayList<t0_2>(upperBounds.size)
                for (bound in upperBounds) {
                    bounds.add(t0_2(bound as X7.B_2, null))
                }
                bounds
            }

            21 -> {
                // Content-aware hash: array values are hashed by their elements.
                var result = 0
                // Keys must be Strings and values non-null: another key type throws
                // ClassCastException and a null value throws NullPointerException, while an empty
                // map gives 0.
                for ((key, value) in target as Map<*, *>) {
                    val hashCode = when (value) {
                        is BooleanArray -> Arrays.hashCode(value)
                        is CharArray -> Arrays.hashCode(value)
                        is ByteArray -> Arrays.hashCode(value)
                        is ShortArray -> Arrays.hashCode(value)
                        is IntArray -> Arrays.hashCode(value)
                        is FloatArray -> Arrays.hashCode(value)
                        is LongArray -> Arrays.hashCode(value)
                        is DoubleArray -> Arrays.hashCode(value)
                        is Array<*> -> Arrays.hashCode(value)
                        else -> value!!.hashCode()
                    }
                    // Here xor binds looser than *, so each entry adds valueHash xor (keyHash *
                    // 127), and the sum does not depend on entry order; for key "a" (97) and value
                    // 5, 97 * 127 = 12319 and 12319 xor 5 = 12314, and overflow wraps silently.
                    result += hashCode xor (key as String).hashCode() * 127
                }
                result
            }

            22 -> {
                ((target as i7.C_2).x0(f7.p_2.h) as l7.A_2).i
            }

            23 -> {
                val factory = target as h7.k_2
                // A factory whose f is already null throws here, so a second call on the same
                // factory fails.
                val initializer = factory.f
                    ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
                val builtins = initializer.invoke() as h7.i_2
                // f is cleared only after the initializer returns, so if it throws, f stays set
                // and a later call runs it again.
                factory.f = null
                builtins
            }

            24 -> {
                val computation = target as U_2
                // The function in b is applied to c, and its result must be a Q7.n_2 or the cast
                // throws.
                computation.b.invoke(computation.c) as Q7.n_2
            }

            25 -> {
                val pair = target as j7.k_2
                pair.a.i(pair.b).o()
            }

            26 -> {
                val state = target as q7.B_2
                val descriptions = ArrayList<String>()
                // Entries keep this order: a.b first, then the optional migration entry, then one
                // "@key:value" string per entry of c in its iteration order, such as "@x:warn" for
                // key x whose value has b equal to warn.
                descriptions.add(state.a.b)
                val migrationLevel = state.b
                if (migrationLevel != null) {
                    descriptions.add("under-migration:" + migrationLevel.b)
                }
                for ((key, value) in state.c) {
                    descriptions.add("@" + key + ":" + (value as q7.I_2).b)
                }
                descriptions.toTypedArray()
            }

            27, 28 -> {
                annotationArguments()
            }

            else -> {
                val packageScope = target as u7.d_2
                // The values of the map from j_2.k are each cast to z7.C_2 and passed with c to
                // the d.a lookup.
                val binaryClasses = (com.facebook.appevents.j_2.k(packageScope.c.k, u7.q_2.o[0]) as Map<*, *>).values
                val scopes = ArrayList<V7.q_2>()
                for (binaryClass in binaryClasses) {
                    val scope = (packageScope.b.b as t7.a_2).d.a(packageScope.c, binaryClass as z7.C_2)
                    // Lookups that return null are dropped, so the array can be shorter than the
                    // number of binary classes.
                    if (scope != null) {
                        scopes.add(scope)
                    }
                }
                (scopes.toList() as List<Q7.n_2>).toTypedArray()
            }
        }
    }
}
