/*
 * Stream filter that passes only BLE commands whose parsed flag is set; the temperature poller
 * reuses INSTANCE.
 */
package weight.ble.bleweighter.temp_monitor;

import net.britefen.app.BleCommand;
import io.reactivex.functions.Predicate;

final class ResultFilter<T> implements Predicate {
    public static final ResultFilter INSTANCE = new ResultFilter();

    @Override
    public final boolean test(Object it) {
        BleCommand command = (BleCommand) it;
        return command.parsed;
    }
}
