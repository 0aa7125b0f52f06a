// Stand-in for the legacy Facebook SDK (its services can't be reached here): a dialog's failure.
package com.facebook.android;

/**
 * Carries no message, error code or failing URL, unlike the SDK's.
 */
public class DialogError extends Throwable {
}
