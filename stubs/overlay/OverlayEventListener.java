// Stand-in for the Google Mobile Ads SDK's overlay event listener (not in the build).
package overlay;

import java.util.Map;

public class OverlayEventListener {
    public String overlayToken;
    public Object overlayData;
    public boolean overlayShown;
    public void fireEvent(String name, Map params) {}
}
