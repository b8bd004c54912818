// Stand-in for the remote-service interface a GMS broker hands out (not public in play-services-basement).
package app.remote;

public interface RemoteObject {
}
