/*
 * Checks SampleGattAttributes: lookup matches only exact full UUID strings, and $change and
 * access$super reroute calls.
 */
package com.example.android.bluetoothlegatt;

import static com.example.android.bluetoothlegatt.SampleGattAttributes.*;
import static org.junit.Assert.*;

import com.android.tools.fd.runtime.InstantReloadException;
import org.junit.Test;

public class SampleGattAttributesTest {
    @Test
    public void lookupNamesTheKnownUuidsAndElseGivesTheDefault() {
        assertEquals("Distance Service", lookup("0000ffe0-0000-1000-8000-00805f9b34fb", "none"));
        assertEquals("Distance Measurement", lookup("0000ffe4-0000-1000-8000-00805f9b34fb", "none"));
        // Short forms and uppercase UUIDs are not matched; lookup compares the exact lowercase
        // text.
        assertEquals("none", lookup("ffe0", "none"));
        assertEquals("none", lookup(DISTANCE_SERVICE.toUpperCase(), "none"));
    }

    @Test
    public void lookupHandsItsWorkToChangeAndAccessSuperReachesObject() {
        // Any non-null $change receives lookup's method key, its name plus descriptor, along with
        // its arguments array, and its result is returned.
        $change = (methodKey, args) -> methodKey + args[0] + args[1];
        String reloaded = lookup("uuid", "none");
        // $change is static and shared by every test, so it is cleared before the assert can fail.
        $change = null;
        assertEquals("lookup.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;uuidnone", reloaded);
        SampleGattAttributes instance = new SampleGattAttributes();
        assertEquals(instance.toString(), access$super(instance, "toString.()Ljava/lang/String;"));
        // A method key that access$super does not recognise throws InstantReloadException.
        assertThrows(InstantReloadException.class, () -> access$super(instance, "unknown.()V"));
    }
}
