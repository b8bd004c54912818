// Stand-in for Firebase measurement's conditional user-property parcel (not in the build).
package measurement;

public class UserAttribute {
    public UserAttribute(String appId, String origin, ConsentState property, long creationTime, boolean active,
            String triggerName, EventPacket timedOut, long triggerTimeout, EventPacket triggered, long timeToLive,
            EventPacket expired) {}
}
