/*
 * Holds a version as a list of integers, exposing the first three as major, minor and patch (each
 * -1 when absent) and keeping any further numbers in a separate list. isAtLeast compares only the
 * first three components, while equality and hashing also include the extra numbers and the
 * runtime class.
 */
package app.animation.value

abstract class BinaryVersion(vararg val numbers: Int) {
    val major: Int = numbers.getOrNull(0) ?: -1
    val minor: Int = numbers.getOrNull(1) ?: -1
    val patch: Int = numbers.getOrNull(2) ?: -1

    /**
     * Numbers past the third are copied into their own list. With three or fewer numbers the list
     * is empty, and more than 1024 numbers makes construction throw IllegalArgumentException.
     */
    val extraNumbers: List<Int> = if (numbers.size <= 3) emptyList() else {
        require(numbers.size <= 1024) { "BinaryVersion with length more than 1024 are not supported. Provided length ${numbers.size}." }
        numbers.asList().subList(3, numbers.size).toList()
    }

    /**
     * Decides at the first component that differs; e.g. 1.4.0 against (1, 3, 9) returns true at
     * minor because 4 > 3, and patch is never looked at.
     */
    fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major > major) return true
        if (this.major < major) return false

        if (this.minor > minor) return true
        if (this.minor < minor) return false

        return this.patch >= patch
    }

    /**
     * Two versions with the same numbers but different subclasses are not equal, because the
     * runtime classes must match.
     */
    final override fun equals(other: Any?): Boolean =
        other != null &&
                javaClass == other.javaClass &&
                major == (other as BinaryVersion).major &&
                minor == other.minor &&
                patch == other.patch &&
                extraNumbers == other.extraNumbers

    final override fun hashCode(): Int {
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + extraNumbers.hashCode()
        return result
    }

    final override fun toString(): String {
        // Numbers up to the first missing (-1) component
        val versions = numbers.takeWhile { it != -1 }

        // e.g. numbers (1, 2, -1, 5) print as 1.2, and an empty array prints unknown.
        return if (versions.isEmpty()) "unknown" else versions.joinToString(".")
    }
}
