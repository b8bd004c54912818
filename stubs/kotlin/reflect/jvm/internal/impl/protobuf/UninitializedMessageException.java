// Stand-in for kotlin-reflect's shaded protobuf UninitializedMessageException (kotlin-reflect is not on the class path).
package kotlin.reflect.jvm.internal.impl.protobuf;

public class UninitializedMessageException extends RuntimeException {
}
