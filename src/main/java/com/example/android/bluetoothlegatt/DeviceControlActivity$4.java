/*
 * Carries a resource id into a Runnable that, when run, sets that text on the view returned by the
 * activity's access$1000 accessor.
 */
package com.example.android.bluetoothlegatt;

public class DeviceControlActivity$4 implements Runnable {
    public final DeviceControlActivity activity;
    /**
     * Resource id passed unchanged to setText when run.
     */
    public final int resourceId;


    public DeviceControlActivity$4(final DeviceControlActivity activity, final int resourceId) {
        this.activity = activity;
        this.resourceId = resourceId;
    }

    @Override
    public void run() {
        DeviceControlActivity.access$1000(activity).setText(resourceId);
    }
}
