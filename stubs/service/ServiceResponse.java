// Stand-in for GMS's connection-info parcel (not public in play-services-basement).
package service;

import android.os.Bundle;
import com.google.android.gms.common.Feature;

public class ServiceResponse {
    public Bundle extras;
    public Feature[] features;
    public int statusCode;
    public ConnectOptions connectOptions;
}
