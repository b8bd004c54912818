/*
 * Declares a Binder interface, through android.os.IInterface, for a measurement service. Calls
 * that take AppMetadata act on one app's data, such as sessions, consent, user properties, default
 * event parameters, and event storage and upload. Every method that returns a value declares
 * RemoteException, and none of the void methods do.
 */
package measurement;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IMeasurementService
extends IInterface {
    public void beginSession(AppMetadata appMetadata);

    public void disableAnalytics(AppMetadata appMetadata);

    public byte[] getSerializedEvent(EventPacket eventPacket, String appId) throws RemoteException;

    public String getAppInstanceId(AppMetadata appMetadata) throws RemoteException;

    public AppInstanceInfo getAppInstanceInfo(AppMetadata appMetadata) throws RemoteException;

    public List getConditionalUserProperties(String appId, String origin, String name) throws RemoteException;

    public List getEventsForSession(Bundle bundle, AppMetadata appMetadata) throws RemoteException;

    public List getUserProperties(String origin, String name, boolean includeInternal, AppMetadata appMetadata) throws RemoteException;

    /**
     * Takes an explicit app id string where getUserProperties takes AppMetadata; the other
     * arguments match.
     */
    public List getUserPropertiesByName(String appId, String origin, String name, boolean includeInternal) throws RemoteException;

    public void recordEvent(long timestamp, String eventName, String origin, String appId);

    public void registerApp(AppMetadata appMetadata);

    public void resetDatabase(AppMetadata appMetadata);

    public void setConsentState(ConsentState consentState, AppMetadata appMetadata);

    public void setDefaultEventParameters(Bundle bundle, AppMetadata appMetadata);

    public void setUserProperty(UserAttribute userAttribute, AppMetadata appMetadata);

    public void uploadBatch(AppMetadata appMetadata);

    public void resetAppData(AppMetadata appMetadata);

    public List queryUserProperties(String origin, String name, AppMetadata appMetadata) throws RemoteException;

    public void storeEvent(EventPacket eventPacket, AppMetadata appMetadata);
}
