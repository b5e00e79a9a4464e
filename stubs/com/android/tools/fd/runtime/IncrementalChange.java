// Stand-in for Instant Run's runtime (put into the app by Android Studio's build): reloaded code.
package com.android.tools.fd.runtime;

public interface IncrementalChange {
    Object _access$dispatch(String methodKey, Object[] args);
}
