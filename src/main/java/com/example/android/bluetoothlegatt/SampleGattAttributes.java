/*
 * Maps the UUID strings of a distance GATT service and its measurement characteristic to readable
 * names, filled once by the static block, and returns a caller-supplied fallback for any other
 * UUID. When the static $change hook is non-null, lookup and construction hand their work to it
 * instead. access$super and the super$ helpers let that hook call Object's methods on an instance.
 */
package com.example.android.bluetoothlegatt;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

import java.util.HashMap;

public class SampleGattAttributes {
    public static transient volatile IncrementalChange $change;
    /**
     * Shared static table keyed by the full UUID string. Keys must match exactly, including letter
     * case, since HashMap compares keys with String.equals.
     */
    private static HashMap<String, String> attributes = new HashMap<>();
    /**
     * Reassigning this field or DISTANCE_SERVICE after the class loads leaves the table keyed by
     * the old strings.
     */
    public static String DISTANCE_MEASUREMENT = "0000ffe4-0000-1000-8000-00805f9b34fb";
    public static String DISTANCE_SERVICE = "0000ffe0-0000-1000-8000-00805f9b34fb";
    public static final long serialVersionUID = -9039007202960361228L;

    static {
        attributes.put(DISTANCE_MEASUREMENT, "Distance Measurement");
        attributes.put(DISTANCE_SERVICE, "Distance Service");
    }

    public SampleGattAttributes() {
        this.$init$();
    }

    /**
     * Returns the table's name for uuid, else defaultName. For example, passing DISTANCE_SERVICE
     * and "Unknown" gives "Distance Service", while an unlisted UUID gives "Unknown". A null uuid
     * also falls back, because HashMap accepts null keys.
     */
    public static String lookup(String uuid, String defaultName) {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            // The whole call is forwarded with its two arguments packed into an Object array, and
            // the map is never consulted.
            return (String) incrementalChange._access$dispatch("lookup.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{uuid, defaultName});
        }
        String name = attributes.get(uuid);
        if (name == null) {
            name = defaultName;
        }
        return name;
    }

    // Lets reloaded code reach the superclass methods of an instance.
    public static Object access$super(SampleGattAttributes instance, String methodName, Object... args) {
        try {
            // Each case is the hashCode of a method name. An unmatched name throws
            // InstantReloadException naming the method, its hash and this class.
            switch (methodName.hashCode()) {
                case -2128160755:
                    return instance.super$toString();
                case -1554832987:
                    instance.super$finalize();
                    return null;
                case -1021472056:
                    instance.super$wait(((Number) args[0]).longValue());
                    return null;
                case 201261558:
                    return instance.super$getClass();
                case 1403628309:
                    return instance.super$hashCode();
                case 1814730534:
                    return instance.super$equals(args[0]);
                case 2025021518:
                    return instance.super$clone();
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, methodName.hashCode(), "com/example/android/bluetoothlegatt/SampleGattAttributes"));
            }
        } catch (Throwable thrown) {
            // Checked exceptions from the super calls, such as InterruptedException from wait,
            // propagate unwrapped.
            throw rethrow$(thrown);
        }
    }

    SampleGattAttributes(Object[] args, InstantReloadException exception) {
        this.$init$(args, exception);
    }

    private void $init$() {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            // The hook returns an array whose first element becomes the argument array for the
            // body call, with its first slot then replaced by this.
            Object[] result = (Object[]) incrementalChange._access$dispatch("init$args.([Lcom/example/android/bluetoothlegatt/SampleGattAttributes;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{null, new Object[0]});
            Object[] bodyArgs = (Object[]) result[0];
            this.$init$(result, null);
            bodyArgs[0] = this;
            incrementalChange._access$dispatch("init$body.(Lcom/example/android/bluetoothlegatt/SampleGattAttributes;[Ljava/lang/Object;)V", bodyArgs);
        }
    }

    private void $init$(Object[] args, InstantReloadException exception) {
        // Slot 1 of the argument array holds a constructor name, chosen below by its hash code.
        String constructorName = (String) args[1];
        switch (constructorName.hashCode()) {
            default: {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", constructorName, constructorName.hashCode(), "com/example/android/bluetoothlegatt/SampleGattAttributes"));
            }
            case 1828091907: {
                this.$init$();
            }
            case -1968665286: 
        }
    }

    // Throws any Throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast is unchecked at runtime, so the original Throwable itself propagates. The
        // RuntimeException return type only lets callers write throw rethrow$(...) so the compiler
        // sees the branch end.
        throw (T) thrown;
    }

    private String super$toString() {
        return super.toString();
    }

    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$wait(long timeout) throws InterruptedException {
        super.wait(timeout);
    }

    private Class super$getClass() {
        return super.getClass();
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    private boolean super$equals(Object other) {
        return super.equals(other);
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
