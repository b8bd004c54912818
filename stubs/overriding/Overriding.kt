// Stand-in for kotlin-reflect's selectMostSpecificInEachOverridableGroup (renamed internal, not on the class path).
package overriding

import descriptors.CallableMember

/**
 * Returns the collection unchanged; kotlin-reflect keeps only the most specific member in each
 * overridable group.
 */
fun <T> Collection<T>.selectMostSpecificInEachOverridableGroup(descriptorByHandle: (T) -> CallableMember): Collection<T> = this
