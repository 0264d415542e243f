/*
 * Pushes stored settings to the device when a manual-mode event arrives. onEvent builds a fixed,
 * ordered array of commands from SettingsUtil values, passes it to bleSender.send and subscribes
 * to the stream that comes back. Each emitted command moves the progress bar to its position in
 * the array, and completion or error calls release. release runs and clears any subscription
 * callback, drops the progress bar, resets syncing and removes this listener from the event bus.
 */
package net.britefen.app;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;

import java.util.Arrays;
import java.util.Date;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import weight.ble.bleweighter.R;

public final class DeviceSyncController implements Broadcaster.Listener {
   /**
    * Cleanup callback that release invokes once and then clears.
    */
   public  Function0<Unit> subscription;
   /**
    * Every use checks it for null, so a sync can run with no bar attached; release clears it.
    */
   public  ProgressBar progressBar;
   public  boolean syncing;
   public final BleCommandSender bleSender;
   private  final Context context;
    public final Broadcaster<AppEvent> eventBus;
    public final SettingsUtil settings;


    /**
     * Also works when subscription is already null. Because it unsubscribes, later events do not
     * reach this controller.
     */
    public static final void release(DeviceSyncController syncController) {
        Function0<Unit> subscription = syncController.subscription;
        if(subscription!=null)
            subscription.invoke();
        syncController.subscription = null;
        syncController.progressBar = null;
        syncController.syncing = false;
        syncController.eventBus.unsubscribe((Broadcaster.Listener)syncController);
    }

    @Override
    public final void onEvent(Object event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        // Only ManualModeEvent starts a sync; any other event is ignored.
        if (event instanceof AppEvent.ManualModeEvent) {
            // The array order is the order passed to send and also sets the progress scale. Each
            // sleep timer value is read from a resource int array at the stored index, so that
            // index must lie inside the array.
            BleCommand[]commands= new BleCommand[]{WakeupCommand.INSTANCE,   new SetDateCommand(new Date()),new SetWeightUnitCommand(settings.getWeightUnitValue()), new SetTempUnitCommand(settings.getTemperatureUnitValue())
                    ,new SetBrightnessCommand(settings.getBrightnessValue()), new SetAmHighCommand(settings.getTempAlertMax2()),new SetAmLowCommand(settings.getTempAlertMin2()),new SetAmCommand(1,settings.getAlarm1()),  new SetAmCommand(2,settings.getAlarm2()), new SetAmCommand(3,settings.getAlarm3()), new SetSleepTimerCommand(1,context.getResources().getIntArray(R.array.settings_sleeping_timer_value)[settings.getSleepingTimer1Index2()])
                    ,new SetSleepTimerCommand(2,context.getResources().getIntArray(R.array.settings_sleeping_timer_value)[settings.getSleepingTimer2Index2()]),new SetSleepDelayCommand(settings.getSleepDisplayValue()), new SetBeepCommand(settings.getBeepValue2())
            };
            Observer<BleCommand<?>> consumer = new Observer<BleCommand<?>>() {
                    @Override
                    public void onNext(BleCommand<?> command) {
                        BleCommand<?> it = command;
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        // Progress is the command's 1-based position over the array length, with
                        // integer division. Example: 14 commands and the third emitted gives 3 *
                        // 100 / 14 = 21. indexOf compares by equals, so a command not in the array
                        // gives -1 and 0 percent.
                        int percent = (ArraysKt.indexOf(commands, (Object)it) + 1) * 100 / commands.length;
                        // The animated setProgress overload exists only from API 24.
                        if(Build.VERSION.SDK_INT>=24){
                            if(progressBar!=null)progressBar.setProgress(percent,true);
                        }
                        else{
                            if(progressBar!=null)progressBar.setProgress(percent);
                        }
                        }

                    @Override
                    public void onSubscribe(Disposable d) {Intrinsics.checkParameterIsNotNull(d, "d");
                    }

                    @Override
                    public void onError(Throwable e) {Intrinsics.checkParameterIsNotNull(e, "e");
                        // Both error and completion end the sync through release.
                        release(DeviceSyncController.this);
                    }

                    @Override
                    public void onComplete() {
                        release(DeviceSyncController.this);
                    }};
            this.bleSender.send(Arrays.copyOf(commands, commands.length)).subscribe(consumer);
             ProgressBar progressBar = this.progressBar;
             if(progressBar!=null) {
                 progressBar.setVisibility(View.VISIBLE);
             }
        }

    }

    public DeviceSyncController(BleCommandSender bleUtil, Broadcaster<AppEvent> eventBus,  SettingsUtil settingsUtil, Context context) {
        super();
        Intrinsics.checkParameterIsNotNull(bleUtil, "bleUtil");
        Intrinsics.checkParameterIsNotNull(eventBus, "eventBus");
        Intrinsics.checkParameterIsNotNull(settingsUtil, "settingsUtil");
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.bleSender = bleUtil;
        this.eventBus = eventBus;
        this.settings = settingsUtil;
        this.context = context;
    }
}
