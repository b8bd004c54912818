package app.scope

import descriptors.FunctionMember
import kotlin.jvm.internal.Lambda

/** Returns the function itself when picking the most specific member of each overridable group. */
object MostSpecificFunctionSelector : Lambda<FunctionMember>(1), Function1<FunctionMember, FunctionMember> {
    /**
     * Identity mapping, so functions within a group are compared as themselves.
     */
    override fun invoke(descriptor: FunctionMember): FunctionMember = descriptor
}
