// Stand-in for kotlin-reflect's DeclarationDescriptor (renamed internal, not on the class path).
package descriptors;

public interface Declaration {
}
