// The start: DeviceControlActivityTest's host part and no more, with Robolectric's Bluetooth shadows
// as the Bluetooth stack and the device.
package com.example.android.bluetoothlegatt;

import static android.bluetooth.BluetoothProfile.*;

import org.junit.Test;

/**
 * Runs the same setup as DeviceControlActivityTest and prints the screen after each step instead
 * of asserting, so it inherits launch and the helpers.
 */
public class DeviceControlExample extends DeviceControlActivityTest {
    @Test
    public void run() {
        // Connect first, because screen() needs the list that discovery builds.
        connectionChange(STATE_CONNECTED);
        System.out.println("-- connected\n" + screen());
        tap(0);
        System.out.println("-- tapped\n" + screen());
        notify("15 cm");
        System.out.println("-- notified\n" + screen());
        connectionChange(STATE_DISCONNECTED);
        System.out.println("-- disconnected\n" + screen());
    }
}
