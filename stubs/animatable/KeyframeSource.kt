// Stand-in for Lottie's AnimatableValue (not served by any registry).
package animatable

import app.animation.transform.BaseKeyframeAnimation

interface KeyframeSource {
    fun getDeserializer(): BaseKeyframeAnimation
    val types: List<Any?>?
    val isSingleEntry: Boolean
}
