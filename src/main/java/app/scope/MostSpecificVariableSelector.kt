package app.scope

import kotlin.jvm.internal.Lambda
import variables.VariableMember

/** Returns the variable itself when picking the most specific member of each overridable group. */
object MostSpecificVariableSelector : Lambda<VariableMember>(1), Function1<VariableMember, VariableMember> {
    /**
     * Identity mapping, so variables within a group are compared as themselves.
     */
    override fun invoke(descriptor: VariableMember): VariableMember = descriptor
}
