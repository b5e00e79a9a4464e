/*
 * Drives DeviceControlActivity under Robolectric, with a real BluetoothLeService bound through the
 * shadow application and the device played by Robolectric's Bluetooth shadows. launch wires the
 * binder, starts the activity, takes the GATT object that connect created and gives it one service
 * with two characteristics. The helpers change the connection, tap a child or push a notification,
 * then idle the main looper so that broadcasts reach the receiver. screen() flattens the visible
 * state into one string for assertions.
 */
package com.example.android.bluetoothlegatt;

import static android.bluetooth.BluetoothGattCharacteristic.*;
import static android.bluetooth.BluetoothProfile.*;
import static com.example.android.bluetoothlegatt.SampleGattAttributes.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.bluetooth.*;
import android.content.Intent;
import android.widget.*;
import java.util.UUID;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

// The host: binds the service, opens the screen, plays the device through the Bluetooth shadows.
@RunWith(RobolectricTestRunner.class)
public class DeviceControlActivityTest {
    DeviceControlActivity activity;
    BluetoothGatt gatt;
    /**
     * Readable and notifiable; tapping it is expected to read and subscribe.
     */
    BluetoothGattCharacteristic measurement = new BluetoothGattCharacteristic(UUID.fromString(DISTANCE_MEASUREMENT), PROPERTY_READ | PROPERTY_NOTIFY, 0);
    /**
     * Readable only; "0-0-0-0-1" parses to 00000000-0000-0000-0000-000000000001, which lookup does
     * not know.
     */
    BluetoothGattCharacteristic unknown = new BluetoothGattCharacteristic(UUID.fromString("0-0-0-0-1"), PROPERTY_READ, 0);

    @Before
    public void launch() {
        // Makes bindService hand this binder to the activity's ServiceConnection, so
        // onServiceConnected runs during setup and connect opens a GATT on the shadow device.
        shadowOf(RuntimeEnvironment.getApplication())
                .setComponentNameAndServiceForBindService(null, Robolectric.setupService(BluetoothLeService.class).onBind(null));
        activity = Robolectric.buildActivity(DeviceControlActivity.class,
                new Intent().putExtra(DeviceControlActivity.EXTRAS_DEVICE_ADDRESS, "00:11:22:33:44:55")).setup().get();
        // connect has already run by this point, so index 0 is the GATT it created for this
        // address.
        gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(DISTANCE_SERVICE), 0);
        measurement.setValue("12 cm");
        unknown.setValue("ok");
        service.addCharacteristic(measurement);
        service.addCharacteristic(unknown);
        // The service must be registered before any connection change, because discovery runs as
        // soon as the connected state arrives.
        shadowOf(gatt).addDiscoverableService(service);
    }

    void connectionChange(int newState) {
        shadowOf(gatt.getDevice()).simulateGattConnectionChange(0, newState);
        // Broadcasts are queued on the main looper; without idling, the receiver would not have
        // run by the time of the assert.
        idleMainLooper();
    }

    void tap(int child) {
        ExpandableListView list = activity.findViewById(R.id.gatt_services_list);
        // Expanding the group puts its children into flat positions. Position 0 is the group row,
        // so child 1 sits at position 2.
        list.expandGroup(0);
        list.performItemClick(null, 1 + child, 0);
        idleMainLooper();
    }

    void notify(String value) {
        measurement.setValue(value);
        // Calls the service's callback directly, as a device notification would.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement);
        idleMainLooper();
    }

    // What the screen shows, top to bottom.
    String screen() {
        // The adapter is set only by displayGattServices, so call this after a connection has been
        // made.
        ExpandableListAdapter list = ((ExpandableListView) activity.findViewById(R.id.gatt_services_list)).getExpandableListAdapter();
        return ((TextView) activity.findViewById(R.id.connection_state)).getText() + "\n" + list.getGroup(0) + "\n  "
                + list.getChild(0, 0) + "\n  " + list.getChild(0, 1) + "\n" + ((TextView) activity.findViewById(R.id.data_value)).getText();
    }

    @Test
    public void showsConnectedThenDisconnected() {
        connectionChange(STATE_CONNECTED);
        assertTrue(screen().startsWith("Connected\n"));
        connectionChange(STATE_DISCONNECTED);
        assertTrue(screen().startsWith("Disconnected\n"));
    }

    @Test
    public void listsTheServiceAndItsCharacteristicsByNameAndUuid() {
        connectionChange(STATE_CONNECTED);
        // The maps print UUID before NAME in HashMap order, and the trailing newline is the
        // still-empty data view.
        assertEquals("Connected\n{UUID=" + DISTANCE_SERVICE + ", NAME=Distance Service}\n"
                + "  {UUID=" + DISTANCE_MEASUREMENT + ", NAME=Distance Measurement}\n"
                + "  {UUID=00000000-0000-0000-0000-000000000001, NAME=Unknown}\n", screen());
    }

    @Test
    public void tapReadsAndSubscribesAndATapOnAReadableOneUnsubscribes() {
        // A child click before any services are listed is expected to report not handled.
        assertFalse(new DeviceControlActivity$3(activity).onChildClick(null, null, 0, 0, 0));
        connectionChange(STATE_CONNECTED);
        tap(0);
        assertTrue(screen().endsWith("\n12 cm"));
        // The tap is expected to leave the tapped characteristic subscribed.
        assertSame(measurement, DeviceControlActivity.access$900(activity));
        notify("15 cm");
        assertTrue(screen().endsWith("\n15 cm"));
        tap(1);
        // Tapping a readable-only characteristic is expected to clear the subscription and still
        // read its value.
        assertNull(DeviceControlActivity.access$900(activity));
        assertTrue(screen().endsWith("\nok"));
    }
}
