/*
 * Holds a list of items and serves it through the KeyframeSource interface; depending on the
 * constructor, the items are protobuf types read from a type table, entries that map a source
 * class to a target class, or keyframes. Each accessor casts the items to the element type it
 * works on, so reading a list filled with another kind fails with ClassCastException.
 */
package app.animation.value

import animatable.KeyframeSource
import keyframe.ConstantKeyframeAnimation
import app.animation.transform.BaseKeyframeAnimation
import keyframe.ListKeyframeAnimation
import value.Keyframe
import proto.ProtoType
import proto.ProtoTypeTable
import registry.TranscoderEntry

import java.util.ArrayList

import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException

class TypeTable : KeyframeSource {
    var items: List<Any?>? = null

    /**
     * With kind 3, items stays null, so every accessor that dereferences it with !! throws until
     * items is assigned.
     */
    constructor(kind: Int) {
        // Every kind except 3 starts with an empty list
        if (kind != 3) {
            items = ArrayList()
        }
    }

    constructor(typeTable: ProtoTypeTable) {
        val originalTypes = typeTable.typeList
        // When bit 1 of the bit field is set, every type at or after firstNullable is rebuilt with
        // its nullable flag and presence bit 2 set. For example, with firstNullable 2 and four
        // types, types 2 and 3 become nullable while 0 and 1 are kept as they are. Without the
        // bit, the list is used unchanged.
        items = if (typeTable.bitField and 1 == 1) {
            val firstNullable = typeTable.firstNullable
            originalTypes.mapIndexed { index, type ->
                if (index >= firstNullable) {
                    val builder = ProtoType.newBuilder(type)
                    builder.bitField = builder.bitField or 2
                    builder.nullable = true
                    val nullableType = builder.buildPartial()
                    // buildPartial skips the required-field check, so the check is done here and a
                    // missing required field throws UninitializedMessageException.
                    if (!nullableType.isInitialized()) {
                        throw UninitializedMessageException()
                    }
                    nullableType
                } else {
                    type
                }
            }
        } else {
            originalTypes
        }
    }

    constructor()

    operator fun get(index: Int): ProtoType = items!![index] as ProtoType

    @Synchronized
    fun getCompatibleClasses(fromClass: Class<*>, toClass: Class<*>): ArrayList<Class<*>> {
        val classList = ArrayList<Class<*>>()

        if (toClass.isAssignableFrom(fromClass)) {
            classList.add(toClass)
            return classList
        }

        (items as List<TranscoderEntry>).forEach { entry ->
            if (entry.sourceClass.isAssignableFrom(fromClass) && toClass.isAssignableFrom(entry.targetClass) && !classList.contains(entry.targetClass)) {
                classList.add(entry.targetClass)
            }
        }

        return classList
    }

    /**
     * Chooses a constant animation when the first keyframe is enabled and a list animation
     * otherwise. An empty list throws IndexOutOfBoundsException when items[0] is read.
     */
    override fun getDeserializer(): BaseKeyframeAnimation {
        return if ((items!![0] as Keyframe).isEnabled) {
            ConstantKeyframeAnimation(1, items)
        } else {
            ListKeyframeAnimation(items)
        }
    }

    override val types: List<Any?>?
        get() = items

    /**
     * True only for exactly one item, and only when that item is an enabled keyframe.
     */
    override val isSingleEntry: Boolean
        get() = items!!.size == 1 && (items!![0] as Keyframe).isEnabled
}
