/*
 * Stand-in for the watch, a device this machine lacks: a simulated watch behind Robolectric's
 * Bluetooth shadows, for the JVM of the start command and the tests (not for Android). It is not
 * the watch rebuilt: it lets the SDK's own BluetoothService find it, connect to it and talk to it,
 * and answers in the frames the SDK reads.
 *
 * The seam is Robolectric's Bluetooth API: the adapter is switched on, a scan finds the watch
 * (its name and MAC, and the service data under 0xAA01 that the scanner reads: protocol, flags,
 * device type), and a GATT connection interceptor on its BluetoothDevice gives every new
 * BluetoothGatt the watch's service (0xAA01: commands written to 0xAA02, frames notified on
 * 0xAA03 with its 0x2902 descriptor). The phone's GATT callback is wrapped, so each write is seen
 * by the watch and the watch's notifications reach the phone as onCharacteristicChanged, split to
 * the payload size of the MTU. A watch that was shut down takes no connection (the phone hears
 * nothing) until it is started again.
 *
 * The protocol behind the link: ApricotWatch for the Apricot protocol; for the Berry family
 * ("Berry", "Berry-Test", "Berry-Ring") every raw write goes to the Berry watch made by berryWatch
 * (given the watch's send function, it returns the function that takes each write).
 */
package standin.watch

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.SystemClock
import java.io.ByteArrayOutputStream
import java.util.UUID
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class SimulatedWatch(
    val name: String = "StandIn",
    val mac: String = "C0:FF:EE:00:00:01",
    val protocol: String = APRICOT,
    /** The product number the scan shows (the app looks its product up by it). */
    val deviceType: String = "1001",
    berryWatch: ((send: (ByteArray) -> Unit, dropLink: (off: Boolean) -> Unit) -> (ByteArray) -> Unit)? = null,
    /** The Apricot watch has recorded today up to this time (by default, when it starts). */
    worn: java.time.LocalDateTime = java.time.LocalDateTime.now(),
    /** Its classic Bluetooth address (calls), advertised and taking a pairing; null: none. */
    val headsetMac: String? = null,
) {
    companion object {
        const val APRICOT = "Apricot"
        const val BERRY = "Berry"
        const val BERRY_TEST = "Berry-Test"
        const val BERRY_RING = "Berry-Ring"

        val SERVICE: UUID = UUID.fromString("0000aa01-0000-1000-8000-00805f9b34fb")
        val WRITE: UUID = UUID.fromString("0000aa02-0000-1000-8000-00805f9b34fb")
        val NOTIFY: UUID = UUID.fromString("0000aa03-0000-1000-8000-00805f9b34fb")
        val CLIENT_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        private val PROTOCOLS = listOf(APRICOT, BERRY, BERRY_TEST, BERRY_RING)

        /** The watches a phone is connected to, by MAC. */
        private val linked = java.util.concurrent.ConcurrentHashMap<String, SimulatedWatch>()

        /** The watch with this MAC while a phone is connected to it, else null. */
        @JvmStatic
        fun connected(mac: String): SimulatedWatch? = linked[mac.uppercase()]?.takeIf { it.isConnected }
    }

    /** The Apricot protocol of this watch (null on a Berry-family watch). */
    val apricot: ApricotWatch? = if (protocol == APRICOT) ApricotWatch(name, mac, deviceType, ::notifyRaw, ::dropLink, worn) else null

    private val onWrite: (ByteArray) -> Unit = apricot?.let { it::onWrite }
        ?: requireNotNull(berryWatch) { "a $protocol watch needs its Berry protocol" }(::notifyRaw, ::dropLink)

    private var gatt: BluetoothGatt? = null
    private var phone: BluetoothGattCallback? = null
    private var notifyCharacteristic: BluetoothGattCharacteristic? = null
    /** Payload bytes per notification: 20 until the phone asks for a larger MTU. */
    private var payloadSize = 20
    /** Shut down: it takes no connection until started again. */
    private var off = false

    val isConnected: Boolean get() = gatt != null

    /**
     * Switches the phone's Bluetooth on and starts advertising: the watch can then be found by a
     * scan and connected to.
     */
    fun start(): SimulatedWatch {
        off = false
        val context = RuntimeEnvironment.getApplication()
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice(mac)
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor(::onNewGattConnection)
        headsetMac?.let { shadowOf(adapter.getRemoteDevice(it)).setCreatedBond(true) }
        shadowOf(adapter.bluetoothLeScanner).addScanResult(
            ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -50, SystemClock.elapsedRealtimeNanos())
        )
        return this
    }

    /**
     * The advertisement: flags, the complete name, and the service data under 0xAA01 (protocol
     * number, flags (not in DFU mode; 2: a headset, whose address follows), then the device type as
     * text).
     */
    private fun advertisement(): ByteArray {
        val out = ByteArrayOutputStream()
        fun field(type: Int, data: ByteArray) {
            out.write(data.size + 1)
            out.write(type)
            out.write(data)
        }
        field(0x01, byteArrayOf(0x06))
        field(0x09, name.toByteArray())
        val uuid16 = (SERVICE.mostSignificantBits ushr 32).toInt() and 0xffff
        val headset = headsetMac?.split(':')?.map { it.toInt(16).toByte() }?.toByteArray() ?: ByteArray(0)
        field(0x16, byteArrayOf(uuid16.toByte(), (uuid16 shr 8).toByte(), PROTOCOLS.indexOf(protocol).toByte(), if (headsetMac != null) 2 else 0) +
            headset + deviceType.toByteArray())
        return out.toByteArray()
    }

    /** A phone connects: it gets the watch's GATT service, and its callback is wrapped. */
    private fun onNewGattConnection(newGatt: BluetoothGatt) {
        if (off) return
        val shadow = shadowOf(newGatt)
        val service = BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val write = BluetoothGattCharacteristic(
            WRITE,
            BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
            BluetoothGattCharacteristic.PERMISSION_WRITE
        )
        val notify = BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ)
        notify.addDescriptor(
            BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE)
        )
        service.addCharacteristic(write)
        service.addCharacteristic(notify)
        shadow.addDiscoverableService(service)
        shadow.allowCharacteristicNotification(notify)
        val phoneCallback = shadow.gattCallback
        shadow.setGattCallback(Link(phoneCallback))
        gatt = newGatt
        phone = phoneCallback
        notifyCharacteristic = notify
        payloadSize = 20
        linked[mac.uppercase()] = this
        shadow.notifyConnection(mac)
    }

    /** The phone's callback, with the watch's side of each call. */
    private inner class Link(private val phone: BluetoothGattCallback) : BluetoothGattCallback() {
        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED && g == gatt) {
                // The phone ended the link.
                gatt = null
                this@SimulatedWatch.phone = null
                apricot?.onLinkDown(1)
            }
            phone.onConnectionStateChange(g, status, newState)
        }

        override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) {
            payloadSize = mtu - 3
            phone.onMtuChanged(g, mtu, status)
        }

        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = phone.onServicesDiscovered(g, status)

        override fun onDescriptorWrite(g: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) =
            phone.onDescriptorWrite(g, descriptor, status)

        override fun onCharacteristicWrite(g: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            // The watch has the bytes before the phone hears the write confirmed; what it sends
            // back reaches the phone through the phone's own handler.
            if (g == gatt && characteristic.uuid == WRITE) {
                onWrite(characteristic.value.clone())
            }
            phone.onCharacteristicWrite(g, characteristic, status)
        }
    }

    /** Sends bytes to the phone as notifications on 0xAA03, split to the payload size. */
    fun notifyRaw(bytes: ByteArray) {
        val g = gatt ?: return
        val characteristic = notifyCharacteristic ?: return
        val callback = phone ?: return
        var from = 0
        while (from < bytes.size) {
            val to = minOf(bytes.size, from + payloadSize)
            callback.onCharacteristicChanged(g, characteristic, bytes.copyOfRange(from, to))
            from = to
        }
    }

    /** The watch ends the link (it rebooted, went out of range, or shut down: off). */
    fun dropLink(off: Boolean = false) {
        this.off = this.off || off
        val g = gatt ?: return
        gatt = null
        phone = null
        apricot?.onLinkDown(2)
        shadowOf(g).notifyDisconnection(mac)
    }
}
