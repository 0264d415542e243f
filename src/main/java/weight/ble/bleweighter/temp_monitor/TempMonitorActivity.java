/*
 * Polls the connected BLE device for its temperature and shows each reading on a dash gauge and in
 * a text view, next to a chart pager with day, week, month and year labels. Polling runs only
 * while the activity is resumed and the device is connected. onResume and connect events start it,
 * and onPause and disconnect events stop it. The single subscription field decides whether a new
 * poll stream must be built. Readings arrive on the main thread and pass through showTemperature.
 * Tab labels and pager pages are kept in step by showPeriod, and every view lookup goes through
 * findCachedViewById.
 */
package weight.ble.bleweighter.temp_monitor;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import net.britefen.app.AppEvent;
import net.britefen.app.BaseActivity;
import net.britefen.app.Broadcaster;
import net.britefen.app.BleCommand;
import net.britefen.app.BleCommandSender;
import net.britefen.app.ComponentHolder;
import net.britefen.app.GetTempCommand;
import net.britefen.app.TemperaturePeriodPagerAdapter;
import net.britefen.app.SettingsUtil;
import net.britefen.app.TempUtil;
import net.britefen.app.ViewIds;
import net.britefen.app.ViewUtilsKt;
import net.britefen.app.ui.widget.DashView;
import net.britefen.app.ui.widget.UnScrollableViewPager;

import weight.ble.bleweighter.R;

/**
 * Temperature monitoring activity. Displays the current temperature value on a dash view.
 * Also shows charts for selectable time periods.
 */
public final class TempMonitorActivity extends BaseActivity implements Broadcaster.Listener {

    /**
     * These four collaborators are filled by the injection in onCreate, so they are null before it
     * runs.
     */
    public Broadcaster<AppEvent> eventBus;
    public TempUtil tempUtil;
    public SettingsUtil settingsUtil;
    public BleCommandSender bleUtil;

    /**
     * A label's array index is also the pager page it selects, so indexes run from 0 to 3.
     */
    public TextView[] timeLabels;

    /**
     * Used as both the first delay and the gap between polls, so the first reading appears about
     * 30 seconds after polling starts.
     */
    final private long refreshIntervalMs = 30 * 1000;
    /**
     * Null until the first start; afterwards it is kept, and replaced only once it has been
     * disposed.
     */
    private Disposable subscription;
    /**
     * Top of the gauge scale and of the max label. A reading of 25 sets the dash to 25 / 50 = 0.5.
     */
    final private double maxTemperature = 50;

    private boolean useFahrenheit;
    private String temperatureUnitLabel;

    /**
     * Created lazily by findCachedViewById; maps a view id to the view found for it.
     */
    private HashMap<Integer, View> viewCache;

    @Override
    public void onEvent(Object event) {
        // A connect starts polling and a disconnect stops it; a manual mode event only tries to
        // start, which still does nothing while disconnected. While paused nothing starts, as
        // onResume starts it again.
        if(!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }
        if(event instanceof AppEvent.ConnectionEvent) {
            if(((AppEvent.ConnectionEvent) event).connected) {
                startTemperatureUpdates();
            } else {
                stopTemperatureUpdates();
            }
        } else if(event instanceof AppEvent.ManualModeEvent) {
            startTemperatureUpdates();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, because settingsUtil, tempUtil and eventBus are used below.
        ComponentHolder.getComponent().inject(this);
        setContentView(R.layout.activity_temp_monitor);
        setSupportActionBar((Toolbar) findCachedViewById(ViewIds.id.toolbarView));
        this.temperatureUnitLabel = settingsUtil.getTemperatureUnitLabel();
        // Any unit index other than 0 counts as Fahrenheit.
        this.useFahrenheit = settingsUtil.getTemperatureUnitIndex2() != 0;
        ((TextView) findCachedViewById(ViewIds.id.min_value_text_view)).setText(tempUtil.formatTemperature(0.0));
        ((TextView) findCachedViewById(ViewIds.id.max_value_text_view)).setText(tempUtil.formatTemperature(maxTemperature));


        ((UnScrollableViewPager) findCachedViewById(ViewIds.id.chartViewPager)).setAdapter(new TemperaturePeriodPagerAdapter(getSupportFragmentManager()));
        this.timeLabels = new TextView[]{
                (TextView) findCachedViewById(ViewIds.id.dayLabelTextView),
                (TextView) findCachedViewById(ViewIds.id.weekLabelTextView),
                (TextView) findCachedViewById(ViewIds.id.monthLabelTextView),
                (TextView) findCachedViewById(ViewIds.id.yearLabelTextView)
        };
        for(int index = 0; index < timeLabels.length; ++index) {
            timeLabels[index].setOnClickListener(new TabClickListener(this, index));
        }
        // Opens on the first period, with its label highlighted.
        showPeriod(0);
        // Subscribing last means events only arrive once the views and labels exist; onDestroy
        // removes the subscription.
        eventBus.subscribe(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unsubscribe(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        startTemperatureUpdates();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTemperatureUpdates();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes this screen; other items go to the base class.
        if(item != null && item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static entry point used by TabClickListener, which cannot reach the private showPeriod.
     */
    public static void selectPeriod(TempMonitorActivity activity, int index) {
        activity.showPeriod(index);
    }

    private void showPeriod(int index) {
        highlightTimeLabel(index);
        ((UnScrollableViewPager) findCachedViewById(ViewIds.id.chartViewPager)).setCurrentItem(index, true);
    }

    private void highlightTimeLabel(int selectedIndex) {
        for(int index = 0; index < timeLabels.length; ++index) {
            if(index == selectedIndex) {
                // Only the selected label is red, and every other label is reset to gray, so a
                // single label stays highlighted.
                timeLabels[index].setTextColor(ViewUtilsKt.getActivityColor(this, R.color.darker_red));
            } else {
                timeLabels[index].setTextColor(ViewUtilsKt.getActivityColor(this, R.color.darker_gray));
            }
        }
    }

    private void startTemperatureUpdates() {
        // With no connection nothing starts; a later connect event or onResume calls this again.
        if(!bleUtil.isConnected()) {
            return;
        }
        // Stops a second concurrent poll stream when both onResume and an event call this.
        if(subscription == null || subscription.isDisposed()) {
            subscription = Observable.interval(refreshIntervalMs, TimeUnit.MILLISECONDS)
                    .flatMap(
                            new Function<Long, Observable<BleCommand<Double>>>() {
                                @Override
                                public Observable<BleCommand<Double>> apply(Long aLong) throws InterruptedException {
                                    // Each tick sends one GetTempCommand; with flatMap, replies
                                    // from sends that overlap can interleave.
                                    return bleUtil.send((BleCommand<Double>) GetTempCommand.INSTANCE);
                                }
                            }
                    )
                    .filter(ResultFilter.INSTANCE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BleCommand<Double>>() {
                        @Override
                        public void accept(BleCommand<Double> command) {
                            if(command.parsed) {
                                // The result is read as a Number, so any numeric result type
                                // becomes the double that is displayed.
                                double temperature = ((Number) command.getResult()).doubleValue();
                                showTemperature(TempMonitorActivity.this, temperature);
                            }
                        }
                    });
        }
    }

    private void stopTemperatureUpdates() {
        // The subscription object is kept after unsubscribing, so the isDisposed check in
        // startTemperatureUpdates lets polling restart.
        if(subscription != null) {
            subscription.dispose();
        }
    }

    /**
     * The dash takes a fraction of maxTemperature; the text shows the formatted value with the
     * unit label appended.
     * The reading is also stored in the temperature history (TempUtil.logTemperature).
     */
    public static void showTemperature(TempMonitorActivity activity, double temperature) {
        ((DashView) activity.findCachedViewById(ViewIds.id.dash_view)).setDegree(temperature / activity.maxTemperature);
        ((TextView) activity.findCachedViewById(ViewIds.id.temp_view)).setText(activity.tempUtil.logTemperature(temperature) + activity.temperatureUnitLabel);
    }

    // Looks up a view by id once and caches it for later calls.
    public final View findCachedViewById(int id) {
        if(viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A missing entry, including a cached null, leads to a fresh findViewById and a new cache
        // entry.
        View view = viewCache.get(id);
        if(view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
