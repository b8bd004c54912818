// Stand-in for DataStore's ReplaceFileCorruptionHandler (DataStore is not on the class path).
package recovery;

public final class RecoveryHandler {
}
