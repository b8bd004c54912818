// Stand-in for the blur library's BlurFactor (no registry serves it), under the field names its callers use.
package D6;

public class BlurFactor {
    /** Width and height of the result in pixels (0: the source's size). */
    public int a;
    public int b;
    /** Blur radius in pixels of the scaled-down image. */
    public int c = 25;
    /** Scale-down factor before blurring (1: none). */
    public int d = 1;
}
