/*
 * Supplies a flag's current value on demand, as read by ConfigFlag.getValue.
 */
package measurement;

public interface ValueSupplier {
    public Object get();
}
