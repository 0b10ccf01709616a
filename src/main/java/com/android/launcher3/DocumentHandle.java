/*
 * Gives access to the URI of a document whose streams are opened through the ContentResolver.
 */
package com.android.launcher3;

import android.net.Uri;

/**
 * A document that the app reads through the ContentResolver.
 */
public interface DocumentHandle {

    Uri getUri();

}
