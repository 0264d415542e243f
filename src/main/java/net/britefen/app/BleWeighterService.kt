/*
 * Runs the link to a scale over Bluetooth LE. connect opens an auto-connecting GATT client, and on
 * connection the callback posts service discovery 600 ms later to the main looper. Discovery then
 * picks up the write and notify characteristics, enables notifications and emits a
 * ConnectionEvent. sendRequest writes a command and blocks its caller on a latch, which the write
 * callback and parsed notifications count down from the Bluetooth callback thread. currentRequest
 * and the latch are shared by both sides, and a notification arriving while no request is current
 * becomes a ManualModeEvent.
 */
package net.britefen.app

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class BleWeighterService(private val context: Context, val eventBus: Broadcaster<AppEvent>, private val settingsUtil: SettingsUtil) : BleCommandSender()
{
    /**
     * Client returned by connectGatt; it is null before connect and after disconnect() or a
     * dropped link.
     */
    var gatt: BluetoothGatt? = null
    var writeCharacteristic: BluetoothGattCharacteristic? = null
    var notifyCharacteristic: BluetoothGattCharacteristic? = null
    /**
     * Commands go out on writeUuid and responses arrive on notifyUuid, both looked up under this
     * service once discovery completes.
     */
    val serviceUuid = BleConstants.SERVICE_UUID
    val writeUuid = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E")
    val notifyUuid = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E")

    /**
     * The notify characteristic's descriptor that gets ENABLE_NOTIFICATION_VALUE written to it, so
     * the device starts sending notifications.
     */
    val descriptorUuid : UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

    /**
     * Replaced by sendRequest for each request before currentRequest is set; it is counted down
     * from the callback thread.
     */
    @Volatile
    private lateinit var latch: CountDownLatch

    /**
     * Written by sendRequest and read by the callbacks; null means no request is outstanding.
     */
    @Volatile
    var currentRequest: BleCommand<*>? = null

    inner class GattCallback : BluetoothGattCallback()
    {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int)
        {
            when
            {
                // A connected state with a non-success status matches neither branch and is
                // ignored.
                status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED ->
                {
                    Handler(Looper.getMainLooper()).postDelayed(DiscoverServicesTask(gatt), 600)
                }

                newState != BluetoothProfile.STATE_CONNECTED ->
                {
                    // The dropped client is closed, so it does not link up again on its own.
                    // Clearing writeCharacteristic is what makes isConnected() report false.
                    gatt.close()
                    this@BleWeighterService.gatt = null
                    this@BleWeighterService.writeCharacteristic = null
                    // Only listeners are told of the drop; nothing in this class starts a new
                    // connection.
                    eventBus.emit(AppEvent.ConnectionEvent(false))
                }
            }
        }

        /**
         * Runs on the main looper; while the device is still bonding, this task does not start
         * discovery.
         */
        inner class DiscoverServicesTask(private val gatt: BluetoothGatt) : Runnable
        {
            override fun run()
            {
                if(gatt.device.bondState != BluetoothDevice.BOND_BONDING)
                    gatt.discoverServices()
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int)
        {
            // A failed discovery, or a device without the scale's service, leaves the link unused.
            if(status != BluetoothGatt.GATT_SUCCESS || gatt.getService(serviceUuid) == null) return
            // Either characteristic may be null if the service lacks it; the connection event
            // below then never fires.
            writeCharacteristic = gatt.getService(serviceUuid).getCharacteristic(writeUuid)

            notifyCharacteristic = gatt.getService(serviceUuid).getCharacteristic(notifyUuid)
            // Enabling takes two steps: a local switch on the client, then a descriptor write to
            // the device.
            gatt.setCharacteristicNotification(notifyCharacteristic, true)
            val descriptor = notifyCharacteristic?.getDescriptor(descriptorUuid)
            descriptor?.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            gatt.writeDescriptor(descriptor)

            if(writeCharacteristic != null && notifyCharacteristic != null)
                eventBus.emit(AppEvent.ConnectionEvent(true))
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int)
        {
            ErrorLogger.log("onCharacteristicWrite ${characteristic.uuid}$currentRequest")
            // A write-only request gets no notification, so it counts as parsed once its write is
            // acknowledged; this countdown is its single one, or the first of two.
            if(!currentRequest!!.responseRequired)
                currentRequest!!.parsed = true

            latch.countDown()
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic)
        {
            // A notification with no current request is the scale entering manual mode. A false parseResponse
            // leaves the latch alone, so one response may span several notifications.
            if(currentRequest != null)
            {
                ErrorLogger.log("onCharacteristicNotified ${characteristic.uuid} $currentRequest ${characteristic.getStringValue(0)}")
                val value = characteristic.value
                // The request parses the raw bytes itself; true releases the second latch count.
                val parsed = currentRequest!!.parseResponse(value)
                if(parsed)
                {
                    ErrorLogger.log("parse value ${characteristic.uuid} $currentRequest")
                    latch.countDown()
                }
            }
            else eventBus.emit(AppEvent.ManualModeEvent)
        }
    }

    private val gattCallback = GattCallback()

    override fun getConnectedDevice(): BluetoothDevice?
    {
        return gatt?.device
    }

    override fun isConnected(): Boolean
    {
        return writeCharacteristic != null
    }

    /**
     * Returns true once a connection attempt has started, or when already connected to this
     * address; success is signalled later by ConnectionEvent(true).
     */
    override fun connect(address: String?) : Boolean
    {
        if(BluetoothAdapter.getDefaultAdapter() == null || !BluetoothAdapter.getDefaultAdapter().isEnabled)
            return false

        if(isConnected() && gatt?.device?.address == address)
        {
            ErrorLogger.warn("Already connected, skip.")
            return true
        }

        // Any existing link is dropped first, even when the new address turns out to be null.
        disconnect()

        if(address == null)
        {
            ErrorLogger.warn("Address is null.  Unable to connect.")
            return false
        }

        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)

        if(device == null)
        {
            ErrorLogger.warn("Device not found.  Unable to connect.")
            return false
        }

        ErrorLogger.warn("Connecting $address...")
        // With autoConnect set to true, the client keeps waiting for the device instead of failing
        // at once.
        gatt = device.connectGatt(context, true, gattCallback)
        return true
    }

    override fun disconnect()
    {
        // Emits no ConnectionEvent itself.
        synchronized(this)
        {
            ErrorLogger.warn("Disconnect...")
            gatt?.close()
            gatt = null
            writeCharacteristic = null
        }
    }

    /**
     * Does nothing when not connected. Example: with responseRequired the latch starts at 2, the
     * write callback takes it to 1, a parsed notification takes it to 0, and await returns before
     * 1500 ms.
     */
    override fun sendRequest(request: BleCommand<*>)
    {
        // Read once, as a disconnect on the Bluetooth thread may clear the field meanwhile.
        val characteristic = writeCharacteristic
        if(characteristic != null)
        {
            // A request expecting a response waits for both the write callback and the notification
            latch = CountDownLatch(if(request.responseRequired) 2 else 1)
            currentRequest = request

            // label must be non-null; it is sent as its UTF-8 bytes.
            characteristic.value = request.label!!.toByteArray()
            // If gatt is null here, nothing is written and the wait below runs out its full 1500
            // ms.
            gatt?.writeCharacteristic(characteristic)

            ErrorLogger.log("Send request $request success")
            // Cleared once its callbacks came, so a notification between completed requests reads
            // as the scale's own; after a timeout the request stays current, so its late callbacks
            // still find it.
            if(latch.await(1500, TimeUnit.MILLISECONDS))
                currentRequest = null
        }
    }
}
