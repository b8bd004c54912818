/*
 * Subtype of t0_2 whose a() returns 0 for itself, 1 for n0_2.c or o0_2.c and -1 otherwise; PACKAGE
 * is built with flag false.
 */
package app.visibility

import i7.n0_2
import i7.o0_2
import i7.p0_2
import i7.t0_2

class PackageVisibility(name: String, flag: Boolean) : t0_2(name, flag) {
    override fun c(): t0_2 = p0_2.c

    override fun a(visibility: t0_2): Int? {
        if (this === visibility) return 0

        return if (visibility === n0_2.c || visibility === o0_2.c) 1 else -1
    }

    override fun b(): String = "public/*package*/"

    companion object {
        @JvmField
        val PACKAGE: PackageVisibility = PackageVisibility("package", false)
    }
}
