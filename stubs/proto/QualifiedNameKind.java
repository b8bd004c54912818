// Stand-in for Kotlin metadata's ProtoBuf.QualifiedNameTable.QualifiedName.Kind (renamed internal, not on the class path).
package proto;

public enum QualifiedNameKind {
    CLASS, PACKAGE, LOCAL
}
