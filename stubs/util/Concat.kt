// Stand-in for kotlin-reflect's Collection.concat (renamed internal, not on the class path).
package util

fun <T> Collection<T>.concat(collection: Collection<T>): Collection<T> = this + collection
