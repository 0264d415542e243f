// Stand-in for the Bluetooth LE kitchen scale the app talks to (BleWeighterService and the
// *Command classes), a device that is not rebuilt here: a peripheral with a UART-style GATT service
// that takes a command label on the write characteristic and answers on the notify characteristic
// with the command's code byte, an ASCII payload and a 0 byte. It lives on Robolectric's Bluetooth
// shadows: install() puts it in reach of the default adapter, in scans and behind connectGatt to
// ADDRESS.
package weight.ble.bleweighter.scale;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.SystemClock;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Callbacks the app's own calls cause (services discovered, descriptor and characteristic
 * writes) reach the app on the calling thread, as the shadows deliver them. What the scale sends
 * on its own (link up and down, the reply notifications, the manual-mode announcement) comes on the
 * scale's radio thread, as the platform's binder thread would, so it arrives while an app thread
 * blocks waiting for it and does not depend on the paused main looper.
 */
public final class StandInScale {
    public static final String NAME = "Kitchen Scale";
    public static final String ADDRESS = "C0:FF:EE:5C:A1:E0";
    public static final UUID SERVICE = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID WRITE = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID NOTIFY = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Payload of every confirmation; it reads as a number, as the commands' decoders need. */
    private static final String OK = "0";
    /** Code byte and pattern of each setting command; group 1 names the setting, group 2 is its value. */
    private static final Object[][] SETTINGS = {
            {'O', Pattern.compile("set (gs weight) (?i)(g|lb|oz)")},
            {'P', Pattern.compile("set (gs temp) (?i)([cf])")},
            {'D', Pattern.compile("set (br) (\\d+)")},
            {'J', Pattern.compile("set (am [HL]) (-?\\d+|OFF)")},
            {'I', Pattern.compile("set (am [1-3]) (on|off|\\d{6})")},
            {'L', Pattern.compile("set (sl [12]) (\\d+)")},
            {'Q', Pattern.compile("set (sd) (\\d+)")},
            {'c', Pattern.compile("set (beep) (on|off)")},
            {'B', Pattern.compile("set (dt) (\\d{12})")},
    };
    private static final Pattern GET_WEIGHT = Pattern.compile("get weight (\\d+)");

    private final ThreadPoolExecutor radio = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), r -> {
                Thread thread = new Thread(r, "stand-in scale radio");
                thread.setDaemon(true);
                return thread;
            });
    private final List<Link> links = new CopyOnWriteArrayList<>();
    private volatile boolean inReach = true;

    private double load;
    private double tare;
    private double celsius = 21.5;
    private int battery = 100;
    private boolean awake = true;
    private boolean answering = true;
    private final List<Double> weighings = new ArrayList<>();
    private final Map<String, String> settings = new HashMap<>();
    private final List<String> received = new ArrayList<>();
    private List<Runnable> held;

    private StandInScale() {
        radio.allowCoreThreadTimeOut(true);
        settings.put("gs weight", "g");
        settings.put("gs temp", "C");
    }

    /**
     * Makes the default adapter present and enabled, lists the scale in BLE scans (advertising
     * {@link #SERVICE} under {@link #NAME}) and puts it behind connectGatt to {@link #ADDRESS}.
     * Call it once a test (the shadows are reset between tests).
     */
    public static StandInScale install() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        StandInScale scale = new StandInScale();
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        shadowDevice.setName(NAME);
        shadowDevice.setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadowDevice.setGattConnectionInterceptor(scale::attach);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device,
                ScanRecord.parseFromBytes(advertisement()), -55, SystemClock.elapsedRealtimeNanos()));
        return scale;
    }

    /** Flags, the complete list of 128-bit service UUIDs (only ours) and the complete local name. */
    private static byte[] advertisement() {
        ByteBuffer uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        uuid.putLong(SERVICE.getLeastSignificantBits()).putLong(SERVICE.getMostSignificantBits());
        byte[] name = NAME.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2); out.write(0x01); out.write(0x06);
        out.write(17); out.write(0x07); out.write(uuid.array(), 0, 16);
        out.write(name.length + 1); out.write(0x09); out.write(name, 0, name.length);
        return out.toByteArray();
    }

    // ---- what a run or a test sets ----

    /** Puts a load of this many grams on the pan, in place of the one there. */
    public synchronized void setLoad(double grams) {
        load = grams;
    }

    /** The unit the scale shows weights in: g, lb or oz. */
    public synchronized void setWeightUnit(String unit) {
        settings.put("gs weight", unit);
    }

    /** The temperature the probe reads, in degrees Celsius. */
    public synchronized void setTemperature(double celsius) {
        this.celsius = celsius;
    }

    public synchronized void setBattery(int percent) {
        battery = percent;
    }

    /** Stores a weighing (grams) in the scale's memory; "get weight i" reads them from index 0. */
    public synchronized void storeWeighing(double grams) {
        weighings.add(grams);
    }

    /** A scale that is not answering takes no command: nothing is applied and nothing confirmed. */
    public synchronized void setAnswering(boolean answering) {
        this.answering = answering;
    }

    /**
     * From now on the scale takes each command but holds back its write confirmation and its
     * reply, until {@link #release}.
     */
    public synchronized void holdReplies() {
        held = new ArrayList<>();
    }

    /**
     * Sends what it held back, in order, on its radio thread (the app gets it before this returns,
     * and what the app's callbacks throw comes out here), and answers at once again.
     */
    public void release() {
        List<Runnable> late;
        synchronized (this) {
            late = held;
            held = null;
        }
        await(radio.submit(() -> late.forEach(Runnable::run)));
    }

    /**
     * Drops every link (the app gets its disconnection callback before this returns) and stays out
     * of reach, so no connection comes up again.
     */
    public void disconnect() {
        inReach = false;
        await(radio.submit(() -> {
            for (Link link : links) {
                if (link.up) shadowOf(link.gatt).notifyDisconnection(ADDRESS);
                link.up = false;
            }
        }));
    }

    /**
     * Enters manual mode and announces it to every listening link (the app gets it before this
     * returns): a notification no command asked for, carrying the weight it shows as "get dw" would.
     * The app takes a notification that comes while none of its commands waits as this announcement.
     */
    public void enterManualMode() {
        byte[] frame = reply('b', getShownWeight());
        await(radio.submit(() -> {
            for (Link link : links) {
                if (link.up && link.notifying && link.open()) {
                    link.notify.setValue(frame);
                    link.app.onCharacteristicChanged(link.gatt, link.notify, frame);
                }
            }
        }));
    }

    /** Returns once the scale has delivered everything it queued on its radio thread. */
    public void flush() {
        await(radio.submit(() -> { }));
    }

    // ---- what a test reads back ----

    /**
     * A setting as last set, by the words between "set" and the value: "gs weight", "gs temp",
     * "br", "am H", "am L", "am 1".."am 3", "sl 1", "sl 2", "sd", "beep", "dt"; null if never set.
     */
    public synchronized String getSetting(String name) {
        return settings.get(name);
    }

    public synchronized boolean isAwake() {
        return awake;
    }

    /** Every command label the scale has taken, oldest first. */
    public synchronized List<String> getReceivedCommands() {
        return new ArrayList<>(received);
    }

    /** True while a GATT client is linked to the scale. */
    public boolean isConnected() {
        for (Link link : links)
            if (link.up && link.open()) return true;
        return false;
    }

    // ---- the device ----

    private void attach(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        Link link = new Link(gatt, shadow.getGattCallback());
        shadow.setGattCallback(link);
        shadow.addDiscoverableService(link.service);
        shadow.allowCharacteristicNotification(link.notify);
        links.add(link);
        link.linkUp();
    }

    /** Takes one command label; returns the notification to send, or null to send none. */
    private synchronized byte[] take(String label) {
        if (!answering) return null;
        received.add(label);
        Matcher matcher = GET_WEIGHT.matcher(label);
        if (label.equals("get dw")) return reply('b', getShownWeight());
        // The unit setting is the scale's own display unit; over the link it reports Celsius.
        if (label.equals("get temp")) return reply('F', String.format(Locale.US, "%.1f", celsius));
        if (label.equals("get power")) return reply('N', String.valueOf(battery));
        if (matcher.matches()) {
            int index = Integer.parseInt(matcher.group(1));
            return reply('E', index < weighings.size() ? String.valueOf(Math.round(weighings.get(index) * 10)) : "");
        }
        if (label.equals("wakeup")) {
            awake = true;
            return reply('V', OK);
        }
        if (label.matches("sleep \\d+")) {
            awake = false;
            return reply('U', OK);
        }
        if (label.equals("zero")) {
            tare = load;
            return reply('S', OK);
        }
        if (label.equals("cancel")) return reply('a', OK);
        for (Object[] setting : SETTINGS) {
            matcher = ((Pattern) setting[1]).matcher(label);
            if (matcher.matches()) {
                settings.put(matcher.group(1), matcher.group(2));
                return reply((Character) setting[0], OK);
            }
        }
        return null;
    }

    /** Keeps a write's late delivery while the scale holds replies back; false when it does not. */
    private synchronized boolean holdBack(Runnable late) {
        if (held == null) return false;
        held.add(late);
        return true;
    }

    /** The weight the scale shows (and "get dw" answers), e.g. "123.4g", "1.5lb", "3oz". */
    private synchronized String getShownWeight() {
        String unit = settings.get("gs weight").toLowerCase(Locale.US);
        double grams = load - tare;
        if (unit.equals("lb")) return decimals(grams / 453.59237, 2) + unit;
        if (unit.equals("oz")) return decimals(grams / 28.349523125, 1) + unit;
        return decimals(grams, 1) + unit;
    }

    private static byte[] reply(char code, String payload) {
        byte[] text = payload.getBytes(StandardCharsets.US_ASCII);
        byte[] frame = new byte[text.length + 2];
        frame[0] = (byte) code;
        System.arraycopy(text, 0, frame, 1, text.length);
        return frame;
    }

    private static String decimals(double value, int places) {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static void await(Future<?> task) {
        try {
            task.get(5, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The scale's side of one GATT client: its own copy of the service, and the callback the
     * shadow calls, which passes on to the app's callback what a linked device would.
     */
    private final class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        final BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        volatile boolean up;
        volatile boolean notifying;

        Link(BluetoothGatt gatt, BluetoothGattCallback app) {
            this.gatt = gatt;
            this.app = app;
            notify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(write);
            service.addCharacteristic(notify);
        }

        /** A closed client has unregistered its callback and hears nothing more. */
        boolean open() {
            return !shadowOf(gatt).isClosed();
        }

        void linkUp() {
            radio.execute(() -> {
                if (inReach && !up && open()) shadowOf(gatt).notifyConnection(ADDRESS);
            });
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            up = newState == BluetoothProfile.STATE_CONNECTED;
            notifying = false;
            if (open()) app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (up && open()) app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (!up || !open()) return;
            if (descriptor.getUuid().equals(CCCD) && descriptor.getCharacteristic() == notify)
                notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (!up || !open()) return;
            byte[] answer = characteristic == write
                    ? take(new String(characteristic.getValue(), StandardCharsets.UTF_8)) : null;
            Runnable reply = () -> {
                if (answer != null && up && notifying && open()) {
                    notify.setValue(answer);
                    app.onCharacteristicChanged(gatt, notify, answer);
                }
            };
            if (holdBack(() -> {
                app.onCharacteristicWrite(gatt, characteristic, status);
                reply.run();
            })) return;
            app.onCharacteristicWrite(gatt, characteristic, status);
            if (answer != null) radio.execute(reply);
        }
    }
}
