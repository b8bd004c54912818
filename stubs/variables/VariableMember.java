// Stand-in for kotlin-reflect's PropertyDescriptor (renamed internal, not on the class path).
package variables;

import descriptors.CallableMember;

public interface VariableMember extends CallableMember {
}
