// Stand-in for the User Messaging Platform's FormError (no registry serves it).
package com.google.android.ump;

/**
 * Has no members, unlike the UMP class, which gives getErrorCode and getMessage.
 */
public class FormError {
}
