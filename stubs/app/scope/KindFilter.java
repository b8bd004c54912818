// Stand-in for kotlin-reflect's DescriptorKindFilter (renamed internal, not on the class path).
package app.scope;

public final class KindFilter {
}
