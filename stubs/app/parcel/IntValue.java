// Stand-in for a GMS single-int safe parcel (not served under this name).
package app.parcel;

public class IntValue {
    public IntValue(int value) {}
}
