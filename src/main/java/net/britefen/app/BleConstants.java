package net.britefen.app;

import java.util.UUID;

/**
 * Identifiers of the scale's Bluetooth LE link.
 */
public final class BleConstants {
    /**
     * The service the scale advertises and carries its command link on; the device scan filters on
     * it.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");

    /**
     * The class only holds constants, so the private constructor keeps it from being created.
     */
    private BleConstants() {
    }
}
