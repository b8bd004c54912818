/*
 * Narrows what the wrapped class scope contributes so that each group of overridable members keeps
 * only its most specific member. Functions and variables are narrowed per name. A full listing
 * separates callables from the other declarations, narrows only the callables, and puts the other
 * declarations first.
 */
package app.scope

import descriptors.CallableMember
import descriptors.Declaration
import descriptors.FunctionMember
import lookup.LookupPosition
import names.MemberName
import overriding.selectMostSpecificInEachOverridableGroup
import util.concat
import variables.VariableMember

/**
 * A member scope derived from another member scope (the *worker scope*) by delegating to the worker
 * scope and keeping only the most specific member in each group of overridable members.
 */
class DelegatingMemberScope(@JvmField val delegate: ClassScope) : BaseMemberScope() {
    override fun getDelegate(): ClassScope = delegate

    override fun getContributedFunctions(name: MemberName, location: LookupPosition): Collection<FunctionMember> {
        return super.getContributedFunctions(name, location).selectMostSpecificInEachOverridableGroup(MostSpecificFunctionSelector)
    }

    override fun getContributedVariables(name: MemberName, location: LookupPosition): Collection<VariableMember> {
        return super.getContributedVariables(name, location).selectMostSpecificInEachOverridableGroup(MostSpecificVariableSelector)
    }

    override fun getContributedDescriptors(kindFilter: KindFilter, nameFilter: (MemberName) -> Boolean): Collection<Declaration> {
        // The members come from the base class lookup, and the rest of the method only filters
        // that result.
        val descriptors = super.getContributedDescriptors(kindFilter, nameFilter)

        val callables = ArrayList<CallableMember>()
        val others = ArrayList<Declaration>()
        for (descriptor in descriptors) {
            if (descriptor is CallableMember) {
                callables.add(descriptor)
            } else {
                others.add(descriptor)
            }
        }

        // Only callables can override one another, so the other declarations pass through
        // unfiltered. The selector returns each member unchanged, so the grouping works on the
        // members themselves.
        return others.concat(callables.selectMostSpecificInEachOverridableGroup(MostSpecificCallableSelector))
    }
}
