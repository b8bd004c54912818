package app.scope

import descriptors.CallableMember
import kotlin.jvm.internal.Lambda

/** Returns the member itself when picking the most specific member of each overridable group. */
object MostSpecificCallableSelector : Lambda<CallableMember>(1), Function1<CallableMember, CallableMember> {
    /**
     * Identity mapping, so members within a group are compared as themselves.
     */
    override fun invoke(descriptor: CallableMember): CallableMember = descriptor
}
