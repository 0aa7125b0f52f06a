// Stand-in for the legacy Facebook SDK (its services can't be reached here): an error answer.
package com.facebook.android;

/**
 * Carries no error type or code, unlike the SDK's.
 */
public class FacebookError extends RuntimeException {
}
