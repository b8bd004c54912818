/*
 * Subtype of t0_2 whose a() returns 0 for an equal instance and null for k0_2.c, then 1 for n0_2.c
 * or o0_2.c and -1 for anything else; b() gives a protected label, and PROTECTED_AND_PACKAGE is
 * built with flag true.
 */
package app.visibility

import i7.k0_2
import i7.n0_2
import i7.o0_2
import i7.p0_2
import i7.t0_2

class ProtectedAndPackageVisibility(name: String, flag: Boolean) : t0_2(name, flag) {
    override fun c(): t0_2 = p0_2.c

    override fun a(visibility: t0_2): Int? {
        if (this == visibility) return 0
        if (visibility === k0_2.c) return null

        return if (visibility === n0_2.c || visibility === o0_2.c) 1 else -1
    }

    override fun b(): String = "protected/*protected and package*/"

    companion object {
        @JvmField
        val PROTECTED_AND_PACKAGE: ProtectedAndPackageVisibility = ProtectedAndPackageVisibility(
            "protected_and_package",
            true
        )
    }
}
