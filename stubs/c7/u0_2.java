// Stand-in for kotlin-reflect's type parameter (kotlin-reflect is not in the build).
package c7;

import java.util.List;

import X7.B_2;

public class u0_2 {
    public u0_2 b;

    public List<B_2> getUpperBounds() {
        return null;
    }
}
