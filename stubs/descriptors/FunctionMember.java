// Stand-in for kotlin-reflect's SimpleFunctionDescriptor (renamed internal, not on the class path).
package descriptors;

public interface FunctionMember extends CallableMember {
}
