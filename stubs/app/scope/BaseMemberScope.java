// Stand-in for kotlin-reflect's AbstractScopeAdapter (renamed internal, not on the class path).
package app.scope;

import descriptors.Declaration;
import descriptors.FunctionMember;
import java.util.Collection;
import java.util.Collections;
import kotlin.jvm.functions.Function1;
import lookup.LookupPosition;
import names.MemberName;
import variables.VariableMember;

public abstract class BaseMemberScope {
    public abstract ClassScope getDelegate();

    /**
     * These three return empty lists; kotlin-reflect's adapter forwards each to its delegate.
     */
    public Collection<FunctionMember> getContributedFunctions(MemberName name, LookupPosition location) {
        return Collections.emptyList();
    }

    public Collection<VariableMember> getContributedVariables(MemberName name, LookupPosition location) {
        return Collections.emptyList();
    }

    public Collection<Declaration> getContributedDescriptors(KindFilter kindFilter, Function1<? super MemberName, Boolean> nameFilter) {
        return Collections.emptyList();
    }
}
