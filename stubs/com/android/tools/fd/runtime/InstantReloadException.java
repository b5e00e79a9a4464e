// Stand-in for Instant Run's runtime (put into the app by Android Studio's build): thrown for a
// method that reloaded code doesn't know.
package com.android.tools.fd.runtime;

public class InstantReloadException extends RuntimeException {
    public InstantReloadException(String message) {
        super(message);
    }
}
