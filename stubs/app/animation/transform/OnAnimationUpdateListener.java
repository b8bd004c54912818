// Stand-in for Lottie's BaseKeyframeAnimation.AnimationListener (not served by any registry).
package app.animation.transform;

public interface OnAnimationUpdateListener {
}
