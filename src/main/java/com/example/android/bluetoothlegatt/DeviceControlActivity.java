/*
 * Shows one device's connection state, its GATT services with their characteristics, and the
 * latest value, all driven by BluetoothLeService broadcasts. onCreate registers
 * mGattUpdateReceiver first and then binds the service. Once the binder arrives,
 * mServiceConnection connects to the address passed in the launching intent. Connection broadcasts
 * update the state label, a services broadcast rebuilds the expandable list, and data broadcasts
 * fill the value view. displayGattServices keeps mGattCharacteristics parallel to the list, so a
 * child at group g, position c maps to mGattCharacteristics.get(g).get(c). Child clicks go to the
 * listener set in onCreate, and mNotifyCharacteristic records the characteristic currently
 * subscribed.
 */
package com.example.android.bluetoothlegatt;

import static com.example.android.bluetoothlegatt.BluetoothLeService.*;

import android.app.Activity;
import android.bluetooth.*;
import android.content.*;
import android.os.*;
import android.widget.*;

import java.util.*;

/** Shows one device's connection state, services and data. */
public class DeviceControlActivity extends Activity {
    public static final String EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS";
    /**
     * Null until the binder arrives and again after onServiceDisconnected; the services branch of
     * the receiver dereferences it.
     */
    private BluetoothLeService mBluetoothLeService;
    /**
     * Replaced on every discovery and null before the first one.
     */
    private List<List<BluetoothGattCharacteristic>> mGattCharacteristics;
    private BluetoothGattCharacteristic mNotifyCharacteristic;

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            // Connecting as soon as the service is bound means every broadcast the receiver
            // handles comes after mBluetoothLeService is set.
            mBluetoothLeService.connect(getIntent().getStringExtra(EXTRAS_DEVICE_ADDRESS));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBluetoothLeService = null;
        }
    };

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_GATT_CONNECTED.equals(action)) {
                // The tests expect the connection_state view to read Connected after this runs.
                runOnUiThread(new DeviceControlActivity$4(DeviceControlActivity.this, R.string.connected));
            } else if (ACTION_GATT_DISCONNECTED.equals(action)) {
                runOnUiThread(new DeviceControlActivity$4(DeviceControlActivity.this, R.string.disconnected));
            } else if (ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                // Only fires after connect, so mBluetoothLeService is already set here.
                displayGattServices(mBluetoothLeService.getSupportedGattServices());
            } else {
                ((TextView) findViewById(R.id.data_value)).setText(intent.getStringExtra(EXTRA_DATA));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is attached before any adapter exists, so taps are routed to it once
        // displayGattServices fills the list.
        setContentView(R.layout.gatt_services_characteristics);
        ((ExpandableListView) findViewById(R.id.gatt_services_list)).setOnChildClickListener(new DeviceControlActivity$3(this));
        // The filter admits exactly these four actions, which is why the receiver's final else
        // branch can treat anything left over as ACTION_DATA_AVAILABLE.
        IntentFilter filter = new IntentFilter(ACTION_GATT_CONNECTED);
        filter.addAction(ACTION_GATT_DISCONNECTED);
        filter.addAction(ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(ACTION_DATA_AVAILABLE);
        // The receiver is registered before bindService, so it is in place before connect can
        // trigger any broadcast.
        registerReceiver(mGattUpdateReceiver, filter);
        bindService(new Intent(this, BluetoothLeService.class), mServiceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mGattUpdateReceiver);
        // Unbinding lets the service's onUnbind close the GATT connection once no client remains
        // bound.
        unbindService(mServiceConnection);
    }

    // Each service is a group, its characteristics are its children.
    private void displayGattServices(List<BluetoothGattService> gattServices) {
        // groupData, childData and mGattCharacteristics grow in step, one entry per service. For
        // one service with characteristics m and u, all three have one entry, and child (0, 1) is
        // u in both the list and mGattCharacteristics.
        List<Map<String, String>> groupData = new ArrayList<>();
        List<List<Map<String, String>>> childData = new ArrayList<>();
        mGattCharacteristics = new ArrayList<>();
        for (BluetoothGattService gattService : gattServices) {
            groupData.add(listEntry(gattService.getUuid()));
            List<Map<String, String>> children = new ArrayList<>();
            for (BluetoothGattCharacteristic characteristic : gattService.getCharacteristics()) {
                children.add(listEntry(characteristic.getUuid()));
            }
            childData.add(children);
            mGattCharacteristics.add(gattService.getCharacteristics());
        }
        // NAME goes to the first text line of each row and UUID to the second.
        String[] from = {"NAME", "UUID"};
        int[] to = {android.R.id.text1, android.R.id.text2};
        ((ExpandableListView) findViewById(R.id.gatt_services_list)).setAdapter(new SimpleExpandableListAdapter(
                this, groupData, android.R.layout.simple_expandable_list_item_2, from, to,
                childData, android.R.layout.simple_expandable_list_item_2, from, to));
    }

    private Map<String, String> listEntry(UUID uuid) {
        Map<String, String> entry = new HashMap<>();
        // A UUID that lookup does not know gets the unknown string, which the tests read as
        // Unknown.
        entry.put("NAME", SampleGattAttributes.lookup(uuid.toString(), getString(R.string.unknown)));
        entry.put("UUID", uuid.toString());
        return entry;
    }

    /**
     * These static accessors let other classes in the package reach private state; the test reads
     * mNotifyCharacteristic through access$900.
     */
    static BluetoothLeService access$000(DeviceControlActivity activity) { return activity.mBluetoothLeService; }

    static List<List<BluetoothGattCharacteristic>> access$800(DeviceControlActivity activity) { return activity.mGattCharacteristics; }

    static BluetoothGattCharacteristic access$900(DeviceControlActivity activity) { return activity.mNotifyCharacteristic; }

    static BluetoothGattCharacteristic access$902(DeviceControlActivity activity, BluetoothGattCharacteristic characteristic) { return activity.mNotifyCharacteristic = characteristic; }

    static TextView access$1000(DeviceControlActivity activity) { return activity.findViewById(R.id.connection_state); }
}
