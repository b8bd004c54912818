// Stand-in for the User Messaging Platform's form load failure listener (no registry serves it).
package app.consent;

import com.google.android.ump.FormError;

public interface ConsentFormLoadCallback {
    void onConsentFormLoadFailure(FormError error);
}
