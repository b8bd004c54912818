/*
 * Holds a named configuration flag with a default and an optional ValueSupplier, and resolves its
 * value through getValue. Main-thread callers read only the cached value, guarded by sentinelLock.
 * Worker-thread callers first refresh the cache of every flag in Flags.configFlags and then query
 * this flag's supplier directly.
 */
package measurement;

import measurement.AppConfig;
import measurement.ThreadHelper;

import java.util.List;

public final class ConfigFlag {
    public static final Object sentinelLock = new Object();
    public final Object cacheLock = new Object();
    public final Object defaultValue;
    public final String name;
    public final ValueSupplier supplier;
    public volatile Object cachedValue = null;

    public ConfigFlag(String name, Object defaultValue, ValueSupplier supplier) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.supplier = supplier;
    }

    /**
     * The value is chosen in this order: a non-null argument is returned as is; the default is
     * used while AppConfig.instanceId is unset; the main thread gets the cache, or the default if
     * the cache is null; otherwise the value is read fresh.
     */
    public final Object getValue(Object flag) {
        synchronized (this.cacheLock) {
            if (flag != null) {
                return flag;
            }
        }
        if (AppConfig.instanceId == null) {
            return this.defaultValue;
        }
        synchronized (sentinelLock) {
            if (ThreadHelper.isMainThread()) {
                if (this.cachedValue == null) {
                    return this.defaultValue;
                }
                return this.cachedValue;
            }
        }
        try {
            // For each flag, a missing supplier or an IllegalStateException leaves its cache null,
            // so main-thread reads of that flag fall back to its default. A SecurityException
            // stops the rest of the pass.
            for (ConfigFlag configFlag : (List<ConfigFlag>) Flags.configFlags) {
                if (ThreadHelper.isMainThread()) {
                    throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                }
                Object value = null;
                try {
                    ValueSupplier valueSupplier = configFlag.supplier;
                    if (valueSupplier != null) {
                        value = valueSupplier.get();
                    }
                }
                catch (IllegalStateException illegalStateException) {
                    // the flag keeps no cached value
                }
                synchronized (ConfigFlag.sentinelLock) {
                    configFlag.cachedValue = value;
                }
            }
        }
        catch (SecurityException securityException) {
            // refreshing the cache is best effort
        }
        // The result comes straight from the supplier, not from the cache just written. Only a
        // missing supplier or a caught exception yields the default.
        ValueSupplier valueSupplier = this.supplier;
        if (valueSupplier == null) {
            return this.defaultValue;
        }
        try {
            return valueSupplier.get();
        }
        catch (SecurityException securityException) {
            return this.defaultValue;
        }
        catch (IllegalStateException illegalStateException) {
            return this.defaultValue;
        }
    }
}
