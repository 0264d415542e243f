package net.britefen.app.ui.splash;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import net.britefen.app.Action;
import net.britefen.app.AndroidSchedulers;
import net.britefen.app.BaseActivity;
import net.britefen.app.Broadcaster;
import net.britefen.app.ComponentHolder;
import net.britefen.app.DeviceSyncController;
import net.britefen.app.Disposable;
import net.britefen.app.DisposableBag;
import net.britefen.app.ErrorLogger;
import net.britefen.app.Flowable;
import net.britefen.app.FlowableConcatMap;
import net.britefen.app.FlowableInternalHelper;
import net.britefen.app.Function0;
import net.britefen.app.Importer;
import net.britefen.app.Lambda;
import net.britefen.app.ObjectHelper;
import net.britefen.app.RxPlugins;
import net.britefen.app.Scheduler;
import net.britefen.app.Schedulers;
import net.britefen.app.Single;
import net.britefen.app.SingleCreate;
import net.britefen.app.SingleInternalHelper;
import net.britefen.app.SingleJust;
import net.britefen.app.SingleOnSubscribe;
import net.britefen.app.SingleSource;
import net.britefen.app.SingleTimer;
import net.britefen.app.Unit;
import net.britefen.app.ViewIds;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import weight.ble.bleweighter.R;

/**
 * Splash screen that runs the import first and then starts a device sync. It closes itself when
 * the sync ends, when the sync cannot start, or when the 10 s fallback finds no progress.
 */
public final class SplashActivity extends BaseActivity {
	private final DisposableBag disposables = new DisposableBag();

	@NotNull
	public DeviceSyncController syncUtil;

	@NotNull
	public Importer<?, ?, ?> importer;

	private HashMap<Integer, View> viewCache;

	@Override public final void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// Injection must come first, because syncUtil and importer are read right below and in the
		// completion action.
		ComponentHolder.getComponent().init(this);

		// Waits for the import, then for a delayed false value.
		SingleOnSubscribe importSource = new Importer.ImporterSource<>(importer);
		ObjectHelper.requireNonNull(importSource, "source is null");
		Single<Boolean> importResult = RxPlugins.onAssembly(new SingleCreate(importSource));
		Boolean initial = Boolean.FALSE;
		ObjectHelper.requireNonNull(initial, "item is null");
		Single<Boolean> justFalse = RxPlugins.onAssembly(new SingleJust(initial));
		TimeUnit unit = TimeUnit.SECONDS;
		Scheduler scheduler = Schedulers.computation();
		ObjectHelper.requireNonNull(unit, "unit is null");
		ObjectHelper.requireNonNull(scheduler, "scheduler is null");
		Single<Boolean> delayed = RxPlugins.onAssembly(new SingleTimer(justFalse, unit, scheduler));
		ObjectHelper.requireNonNull(importResult, "source1 is null");
		ObjectHelper.requireNonNull(delayed, "source2 is null");
		// The concat below subscribes to these in order, so the delayed false is only awaited
		// after the import finishes. The completion action therefore fires once both are done.
		Flowable sources = Flowable.fromArray(new SingleSource[]{importResult, delayed});
		ObjectHelper.requireNonNull(sources, "sources is null");

		Disposable subscription = RxPlugins.onAssembly(new FlowableConcatMap(sources, SingleInternalHelper.ToFlowable.INSTANCE, Flowable.bufferSize()))
				.subscribeOn(Schedulers.io())	// Import work runs on the IO scheduler.
				.observeOn(AndroidSchedulers.mainThread())	// Results are handled on the main thread.
				.subscribe(NoOpConsumer.INSTANCE, ErrorConsumer.INSTANCE, new Action() {
					@Override
					public final void run() {
						DeviceSyncController mSyncUtil = syncUtil;
						ProgressBar progressBar = (ProgressBar) SplashActivity.this.findCachedView(ViewIds.Id.progressBar);
						final class FinishOnSyncDone extends Lambda implements Function0<Unit> {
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
						// A sync already in progress is not restarted. The splash then closes at
						// once instead of waiting for a callback it never registered.
						if (mSyncUtil.syncing) {
							ErrorLogger.logMessage("Already in syncing");
							started = false;
						} else {
							mSyncUtil.progressBar = progressBar;
							mSyncUtil.onDone = onDone;
							mSyncUtil.broadcaster.addListener((Broadcaster.Listener) mSyncUtil);
							// syncing keeps whatever start() returned, so a refused start leaves
							// the controller free for a later attempt.
							mSyncUtil.syncing = mSyncUtil.syncer.start(mSyncUtil.settings.getDeviceAddress());
							started = mSyncUtil.syncing;
						}
						if (started)
						{
							progressBar = (ProgressBar) SplashActivity.this.findCachedView(ViewIds.Id.progressBar);
							progressBar.setVisibility(View.VISIBLE);
						} else
						{
							// Nothing will call onDone when the sync did not start, so the splash
							// must close here.
							SplashActivity.finishSplash(SplashActivity.this);
						}
					}
				}, FlowableInternalHelper.RequestMax.INSTANCE);
		// Held so that onDestroy can cut off the completion action once the activity is gone.
		disposables.add(subscription);

		((ProgressBar) findCachedView(ViewIds.Id.progressBar)).postDelayed(new Runnable() {
			@Override
			public final void run() {
				// Leave the splash screen if no progress has been made yet.
				ProgressBar progressBar = (ProgressBar) SplashActivity.this.findCachedView(ViewIds.Id.progressBar);
				// Progress still at 0 after 10000 ms means the sync never reported anything, so
				// the screen is not kept open.
				if (progressBar.getProgress() == 0)
					SplashActivity.finishSplash(SplashActivity.this);
			}
		}, 10000);
	}

	@Override public final void onDestroy()
	{
		// Disposing before super stops late callbacks from touching a destroyed activity.
		disposables.dispose();
		super.onDestroy();
	}

	/**
	 * Can be reached from the completion action, onDone and the timeout runnable. The destroyed
	 * check keeps a late call from acting on a dead activity.
	 */
	public static final void finishSplash(SplashActivity splashActivity)
	{
		if (!splashActivity.isDestroyed()) {
			splashActivity.setResult(Activity.RESULT_OK);
			splashActivity.finish();
		}
	}

	/**
	 * Lookups are cached by id. A null result is stored too but gets looked up again on the next
	 * call.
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
