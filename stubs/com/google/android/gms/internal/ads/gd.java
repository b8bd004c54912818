// Stand-in for the Google Mobile Ads SDK's request info (no registry serves the SDK).
package com.google.android.gms.internal.ads;

import android.content.pm.PackageInfo;

import java.util.List;

public class gd {
    public Object c;
    public PackageInfo d;
    public String f;
    public Object h;
    public List i;
    public Object j;
    public Object k;
}
