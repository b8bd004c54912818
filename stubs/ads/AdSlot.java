// Stand-in for a Google Mobile Ads SDK parcel of a name and an int (not in the build).
package ads;

public class AdSlot {
    public AdSlot(String name, int value) {}
}
