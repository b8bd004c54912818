// Stand-in for a User Messaging Platform form action (no registry serves it).
package app.consent;

public interface ConsentFormAction {
    void perform();
}
