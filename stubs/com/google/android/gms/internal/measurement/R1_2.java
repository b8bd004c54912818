// Stand-in for LocalBroadcastManager's private broadcast record (an Intent and its receiver records), under the name R8 gave it.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;

public final class R1_2 {
    public Object c;
    public ArrayList<Object> d;
}
