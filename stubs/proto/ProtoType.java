// Stand-in for Kotlin metadata's ProtoBuf.Type (renamed internal, not on the class path).
package proto;

public final class ProtoType {
    public static Builder newBuilder(ProtoType prototype) {
        return new Builder();
    }

    public boolean isInitialized() {
        return true;
    }

    public static final class Builder {
        public int bitField;
        public boolean nullable;

        public ProtoType buildPartial() {
            return new ProtoType();
        }
    }
}
