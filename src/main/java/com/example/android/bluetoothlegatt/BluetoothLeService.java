/*
 * Runs one GATT connection as a bound service and turns its callbacks into app-wide broadcasts
 * that carry no device identity. connect(address) opens the connection with mGattCallback. A
 * connected state starts service discovery, and a finished discovery is announced so that clients
 * can then pull the list with getSupportedGattServices. Reads and notifications both come back as
 * ACTION_DATA_AVAILABLE, with the value as text. Every other method goes through mBluetoothGatt,
 * which only connect assigns, so connect must run before any of them.
 */
package com.example.android.bluetoothlegatt;

import android.app.Service;
import android.bluetooth.*;
import android.content.Intent;
import android.os.*;

import java.util.List;

/** Connects to one device's GATT server and broadcasts what it reports. */
public class BluetoothLeService extends Service {
    public static final String ACTION_GATT_CONNECTED = "ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "ACTION_DATA_AVAILABLE";
    public static final String EXTRA_DATA = "EXTRA_DATA";
    /**
     * Null until connect runs, and replaced by each later connect call; onUnbind and the read,
     * notify and service calls all dereference it.
     */
    private BluetoothGatt mBluetoothGatt;

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                sendBroadcast(new Intent(ACTION_GATT_CONNECTED));
                // Discovery is started on every connect, so each connection is followed by an
                // ACTION_GATT_SERVICES_DISCOVERED broadcast once discovery finishes.
                gatt.discoverServices();
            } else {
                // Every state other than connected takes this branch, and status is never looked
                // at.
                sendBroadcast(new Intent(ACTION_GATT_DISCONNECTED));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Status is ignored; receivers pull the discovered services themselves.
            sendBroadcast(new Intent(ACTION_GATT_SERVICES_DISCOVERED));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Read results go down the notification path, so receivers cannot tell a read from a
            // notification.
            onCharacteristicChanged(gatt, characteristic);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The value bytes are decoded with the platform's default charset; for example, the
            // bytes of "12 cm" arrive as "12 cm".
            sendBroadcast(new Intent(ACTION_DATA_AVAILABLE).putExtra(EXTRA_DATA, new String(characteristic.getValue())));
        }
    };

    /**
     * Gives clients in the same process a direct reference to this service rather than an IPC
     * interface.
     */
    public class LocalBinder extends Binder {
        BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Releases the GATT connection when the last client unbinds.
        mBluetoothGatt.close();
        return super.onUnbind(intent);
    }

    public void connect(String address) {
        // autoConnect false asks for a direct connection attempt rather than waiting for the
        // device to come into range.
        mBluetoothGatt = getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice(address)
                .connectGatt(this, false, mGattCallback);
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        // Holds only what discovery has found, so call it after ACTION_GATT_SERVICES_DISCOVERED.
        return mBluetoothGatt.getServices();
    }

    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        // Returns at once; the value arrives later through onCharacteristicRead as an
        // ACTION_DATA_AVAILABLE broadcast.
        mBluetoothGatt.readCharacteristic(characteristic);
    }

    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
    }
}
