/*
 * Splash screen that runs the import on the IO scheduler, waits for it and then for one more
 * second, and then starts a device sync through the injected DeviceSyncController. The screen
 * closes when the sync callback fires, when a sync cannot start, or when a ten-second timer finds
 * the progress bar still at zero. Every exit goes through finishSplash, and findCachedView
 * supplies the progress bar to all of these paths.
 */
package net.britefen.app.ui.splash;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Action;
import io.reactivex.android.schedulers.AndroidSchedulers;
import net.britefen.app.BaseActivity;
import net.britefen.app.Broadcaster;
import net.britefen.app.ComponentHolder;
import net.britefen.app.DeviceSyncController;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import net.britefen.app.ErrorLogger;
import io.reactivex.Flowable;
import io.reactivex.internal.operators.flowable.FlowableConcatMap;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import kotlin.jvm.functions.Function0;
import net.britefen.app.ImportTask;
import net.britefen.app.Importer;
import kotlin.jvm.internal.Lambda;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleInternalHelper;
import io.reactivex.internal.operators.single.SingleJust;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.internal.operators.single.SingleDelay;
import kotlin.Unit;
import io.reactivex.internal.util.ErrorMode;
import net.britefen.app.ViewIds;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import weight.ble.bleweighter.R;

public final class SplashActivity extends BaseActivity {
	/**
	 * Holds the import subscription so that onDestroy can dispose it and no callback reaches a
	 * finished activity.
	 */
	private final CompositeDisposable disposables = new CompositeDisposable();

	@NotNull
	public DeviceSyncController syncUtil;

	@NotNull
	public Importer<?, ?, ?> importer;

	private HashMap<Integer, View> viewCache;

	@Override public final void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// The component receives this activity here, and nothing else in this class assigns
		// syncUtil or importer, which are read below, so this call has to come first.
		ComponentHolder.getComponent().init(this);

		// Waits for the import, then for a delayed false value.
		SingleOnSubscribe importSource = new ImportTask<>(importer);
		ObjectHelper.requireNonNull(importSource, "source is null");
		Single<Boolean> importResult = RxJavaPlugins.onAssembly(new SingleCreate(importSource));
		Boolean initial = Boolean.FALSE;
		ObjectHelper.requireNonNull(initial, "item is null");
		Single<Boolean> justFalse = RxJavaPlugins.onAssembly(new SingleJust(initial));
		TimeUnit unit = TimeUnit.SECONDS;
		Scheduler scheduler = Schedulers.computation();
		ObjectHelper.requireNonNull(unit, "unit is null");
		ObjectHelper.requireNonNull(scheduler, "scheduler is null");
		// Emits false one second after it is subscribed, timed on the computation scheduler.
		Single<Boolean> delayed = RxJavaPlugins.onAssembly(new SingleDelay(justFalse, 1, unit, scheduler, false));
		ObjectHelper.requireNonNull(importResult, "source1 is null");
		ObjectHelper.requireNonNull(delayed, "source2 is null");
		Flowable sources = Flowable.fromArray(new SingleSource[]{importResult, delayed});
		ObjectHelper.requireNonNull(sources, "sources is null");

		// concatMap subscribes to the two singles in turn, so the delay starts only after the
		// import succeeds, and IMMEDIATE mode ends the chain at once on an import error. Items are
		// ignored, and the completion action runs after both finish, e.g. about 1.3 s in for a 300
		// ms import.
		Disposable subscription = RxJavaPlugins.onAssembly(new FlowableConcatMap(sources, SingleInternalHelper.toFlowable(), Flowable.bufferSize(), ErrorMode.IMMEDIATE))
				.subscribeOn(Schedulers.io())	// Import work runs on the IO scheduler.
				.observeOn(AndroidSchedulers.mainThread())	// Results are handled on the main thread.
				.subscribe(NoOpConsumer.INSTANCE, ErrorConsumer.INSTANCE, new Action() {
					@Override
					public final void run() {
						// The controller's fields are set only when no sync is running, so a
						// running sync keeps its own progress bar and done callback.
						DeviceSyncController mSyncUtil = syncUtil;
						ProgressBar progressBar = (ProgressBar) SplashActivity.this.findCachedView(ViewIds.Id.progressBar);
						// Callback stored in the controller; calling it finishes the splash
						// screen.
						final class FinishOnSyncDone extends Lambda<Unit> implements Function0<Unit> {
							@Override
							public final Unit invoke() {
								SplashActivity.finishSplash(SplashActivity.this);
								return Unit.INSTANCE;
							}

							FinishOnSyncDone() {
								super(0);
							}
						}
						Function0<Unit> onDone = new FinishOnSyncDone();
						boolean started;
						if (mSyncUtil.syncing) {
							ErrorLogger.logMessage("Already in syncing");
							started = false;
						} else {
							mSyncUtil.progressBar = progressBar;
							mSyncUtil.subscription = onDone;
							mSyncUtil.eventBus.subscribe((Broadcaster.Listener) mSyncUtil);
							// The syncing flag takes the result of connecting to the stored device
							// address, so a failed connect leaves the controller idle.
							mSyncUtil.syncing = mSyncUtil.bleSender.connect(mSyncUtil.settings.getDeviceAddress());
							started = mSyncUtil.syncing;
						}
						// Progress is shown only while a sync is under way; otherwise the splash
						// ends at once.
						if (started)
						{
							progressBar = (ProgressBar) SplashActivity.this.findCachedView(ViewIds.Id.progressBar);
							progressBar.setVisibility(View.VISIBLE);
						} else
						{
							SplashActivity.finishSplash(SplashActivity.this);
						}
					}
				}, FlowableInternalHelper.RequestMax.INSTANCE);
		disposables.add(subscription);

		((ProgressBar) findCachedView(ViewIds.Id.progressBar)).postDelayed(new Runnable() {
			@Override
			public final void run() {
				// Leave the splash screen if no progress has been made yet.
				ProgressBar progressBar = (ProgressBar) SplashActivity.this.findCachedView(ViewIds.Id.progressBar);
				// If progress is still zero after 10000 ms, the splash ends here; any progress
				// leaves the ending to the sync callback.
				if (progressBar.getProgress() == 0)
					SplashActivity.finishSplash(SplashActivity.this);
			}
		}, 10000);
	}

	@Override public final void onDestroy()
	{
		disposables.dispose();
		super.onDestroy();
	}

	public static final void finishSplash(SplashActivity splashActivity)
	{
		// Both the timer and the sync callback reach this method, and the destroyed check stops
		// calls that arrive after the activity is gone.
		if (!splashActivity.isDestroyed()) {
			splashActivity.setResult(Activity.RESULT_OK);
			splashActivity.finish();
		}
	}

	/**
	 * The map is created on the first call, and each id is looked up once and then reused; a null
	 * result is stored too, so a missing id is looked up again on every call.
	 */
	public final View findCachedView(int id)
	{
		if (this.viewCache == null) {
			this.viewCache = new HashMap<>();
		}
		View view = this.viewCache.get(id);
		if (view == null) {
			view = findViewById(id);
			this.viewCache.put(id, view);
		}
		return view;
	}

}
