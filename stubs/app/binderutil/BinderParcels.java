// Stand-in for a Google Mobile Ads SDK class-init holder the binder code reads (not in the build).
package app.binderutil;

public final class BinderParcels {
    public static int code;
}
