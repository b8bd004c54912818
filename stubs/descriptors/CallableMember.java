// Stand-in for kotlin-reflect's CallableMemberDescriptor (renamed internal, not on the class path).
package descriptors;

public interface CallableMember extends Declaration {
}
