// Stand-in for a GMS three-string safe parcel (not served under this name).
package strings;

public class NamedStrings {
    public NamedStrings(String first, String second, String third) {}
}
