/*
 * Resolves names stored as indexes into a string table and a table of qualified-name records,
 * where each record points to its short name and to its parent record. getQualifiedName and
 * isLocalName both walk that parent chain through resolveParts, and each uses a different part of
 * its result.
 */
package app.animation.value

import proto.QualifiedNameKind
import proto.QualifiedNameTable
import proto.StringTable

import java.util.LinkedList

class NameResolverImpl(
    val strings: StringTable,
    val qualifiedNames: QualifiedNameTable
) : NameResolver {
    override fun getString(index: Int): String = strings.stringList[index]

    override fun isLocalName(index: Int): Boolean = resolveParts(index).third

    override fun getQualifiedName(index: Int): String {
        val (packageParts, classNames, _) = resolveParts(index)
        val fqName = classNames.joinToString(".")
        return if (packageParts.isNotEmpty()) packageParts.joinToString("/") + "/" + fqName else fqName
    }

    /**
     * Walks from the record at index through its parent links until a parent of -1, prepending
     * each short name so the outermost comes first. For example, package "a" then class "B" then
     * class "C" gives (["a"], ["B", "C"], false), which getQualifiedName renders as a/B.C.
     */
    fun resolveParts(index: Int): Triple<List<String>, List<String>, Boolean> {
        val packageParts = LinkedList<String>()
        val classNames = LinkedList<String>()
        var local = false

        var currentIndex = index
        while (currentIndex != -1) {
            val record = qualifiedNames.qualifiedNameList[currentIndex]
            val string = strings.stringList[record.shortName]

            when (record.kind!!) {
                QualifiedNameKind.PACKAGE -> packageParts.addFirst(string)
                QualifiedNameKind.CLASS -> classNames.addFirst(string)
                // A LOCAL record anywhere in the chain flags the whole name as local, and its
                // short name still joins the class part.
                QualifiedNameKind.LOCAL -> {
                    local = true
                    classNames.addFirst(string)
                }
            }

            currentIndex = record.parentQualifiedName
        }

        return Triple(packageParts, classNames, local)
    }
}
