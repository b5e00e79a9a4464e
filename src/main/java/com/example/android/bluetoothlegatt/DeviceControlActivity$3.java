package com.example.android.bluetoothlegatt;

import android.bluetooth.BluetoothGattCharacteristic;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * Reads the characteristic that was selected in the services list and, if it supports
 * notifications, subscribes to it.
 */
public class DeviceControlActivity$3 implements ExpandableListView.OnChildClickListener {
    public final DeviceControlActivity activity;

    public DeviceControlActivity$3(final DeviceControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(final ExpandableListView parent, final View v, final int groupPosition,
                                final int childPosition, final long id) {
        // With no characteristic lists the click returns false, so the list view handles it
        // itself.
        if (DeviceControlActivity.access$800(this.activity) != null) {
            final BluetoothGattCharacteristic characteristic =
                    DeviceControlActivity.access$800(this.activity).get(groupPosition).get(childPosition);
            final int charaProp = characteristic.getProperties();
            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                // If there is an active notification on a characteristic, clear
                // it first so it doesn't update the data field on the user interface.
                if (DeviceControlActivity.access$900(activity) != null) {
                    DeviceControlActivity.access$000(activity).setCharacteristicNotification(
                            DeviceControlActivity.access$900(activity), false);
                    DeviceControlActivity.access$902(activity, null);
                }
                DeviceControlActivity.access$000(activity).readCharacteristic(characteristic);
            }
            // Checked separately from READ, so a characteristic with both properties is read and
            // then subscribed.
            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                // Remembered so the next click on a readable characteristic can switch this
                // notification off first.
                DeviceControlActivity.access$902(activity, characteristic);
                DeviceControlActivity.access$000(activity).setCharacteristicNotification(
                        characteristic, true);
            }
            return true;
        }
        return false;
    }
}
