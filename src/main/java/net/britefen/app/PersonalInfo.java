/*
 * Exposes the stored personal settings (plan, gender, age, height, weight, activity level, target
 * weight and per-nutrient maxima) together with a change stream. observe first emits the current
 * settings object. Then, for as long as a subscriber stays, it emits once per change to the
 * backing SharedPreferences. Each subscription registers its own listener and records it in the
 * subscribing thread's count table; cancel unregisters the listener and lowers that count.
 */
package net.britefen.app;

import android.content.SharedPreferences;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Cancellable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableConcatMap;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.internal.util.ErrorMode;
import io.reactivex.plugins.RxJavaPlugins;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every getter and setter forwards to settingsUtil.dataStore, captured once at construction.
 * observe adds change notification on top.
 */
public final class PersonalInfo implements PersonalInfo2 {
    /**
     * observe reads settingsUtil.dataStore again on every emission, while the getters and setters
     * use this reference captured at construction.
     */
    private final PersonalInfo2 delegate;
    final SettingsUtil settingsUtil;

    /**
     * Per-thread table counting how many times each listener was registered by observe.
     */
    final ThreadLocal<IdentityCounts<SharedPreferences.OnSharedPreferenceChangeListener>> listenerCounts = new ListenerCounter();

    public PersonalInfo(SettingsUtil settingsUtil) {
        Intrinsics.checkNotNullParameter(settingsUtil, "settingsUtil");
        this.delegate = settingsUtil.dataStore;
        this.settingsUtil = settingsUtil;
    }

    // Emits the current settings first, then again on every preference change
    public final Observable<PersonalInfo2> observe() {
        // subscribe runs once per subscriber, so every subscription creates and registers its own
        // new listener.
        ObservableOnSubscribe source = new ObservableOnSubscribe() {
            @Override
            public final void subscribe(final ObservableEmitter emitter) {
                Intrinsics.checkNotNullParameter(emitter, "emitter");
                // Any key change emits the whole settings object. The changed key and the
                // preferences argument are ignored, so changing three keys gives three emissions.
                final SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                    @Override
                    public final void onSharedPreferenceChanged(SharedPreferences pref, String key) {
                        emitter.onNext(settingsUtil.dataStore);
                    }
                };

                // SharedPreferences holds registered listeners only weakly. The cancellable below
                // keeps a strong reference, which keeps the listener alive while the subscription
                // lasts.
                settingsUtil.preferences.registerOnSharedPreferenceChangeListener(listener);
                // Because the listener was just created, its count is normally absent, so the
                // entry starts at 1.
                IdentityCounts identityCounts = (IdentityCounts) listenerCounts.get();
                if (identityCounts != null) {
                    Integer count = (Integer) identityCounts.counts.get(listener);
                    if (count == null) {
                        identityCounts.counts.put(listener, 1);
                    } else {
                        identityCounts.counts.put(listener, count.intValue() + 1);
                    }
                }

                // On cancel the listener is unregistered, and the count drops by one and the entry
                // is removed at one. A missing count or a count below one throws
                // IllegalStateException.
                emitter.setCancellable((Cancellable) (new Cancellable() {
                    @Override
                    public void cancel() {
                        settingsUtil.preferences.unregisterOnSharedPreferenceChangeListener(listener);
                        IdentityCounts identityCounts = (IdentityCounts) listenerCounts.get();
                        if (identityCounts == null) {
                            return;
                        }

                        // Example: after two registrations of the same listener the count is 2;
                        // the first cancel stores 1 and the second removes the entry.
                        Integer count = (Integer) identityCounts.counts.get(listener);
                        if (count == null) {
                            throw new IllegalStateException("Object does not have any references: " + listener);
                        }
                        if (count.intValue() > 1) {
                            identityCounts.counts.put(listener, count.intValue() - 1);
                        } else {
                            if (count.intValue() != 1) {
                                throw new IllegalStateException("Invalid reference count: " + count);
                            }
                            identityCounts.counts.remove(listener);
                        }
                    }
                }));
            }
        };

        // These two steps do what Observable.create does: check the source and pass the new
        // Observable through any global RxJava assembly hook.
        ObjectHelper.requireNonNull(source, "source is null");
        Observable<PersonalInfo2> created = RxJavaPlugins.onAssembly(new ObservableCreate(source));

        PersonalInfo2 info = this.settingsUtil.dataStore;
        ObjectHelper.requireNonNull(info, "item is null");
        // Observable.just(info) supplies the first emission, so subscribers get a value before any
        // preference changes.
        Observable<PersonalInfo2> init = Observable.just(info);
        ObservableSource[] arr = new ObservableSource[]{init, created};

        // concatMap over [init, created] subscribes to created only after init completes, so the
        // initial value always comes before change events and the listener is registered after it.
        // bufferSize is the prefetch. ErrorMode.BOUNDARY delays an error until the current inner
        // source ends.
        Observable<PersonalInfo2> obs = RxJavaPlugins.onAssembly(new ObservableConcatMap(Observable.fromArray(arr), Functions.identity(), Flowable.bufferSize(), ErrorMode.BOUNDARY));
        // The message text is used only if obs is null.
        Intrinsics.checkNotNullExpressionValue(obs, "Observable.create<Person\u2026ettingsUtil.personalInfo)");
        return obs;
    }

    @Override
    public CalorieMode getSlimPlan() {
        return delegate.getSlimPlan();
    }

    @Override
    public void setSlimPlan(CalorieMode slimPlan) {
        // "<set-?>" is only the label in the exception. A null plan is rejected before reaching
        // the store, and gender and exercise are checked the same way.
        Intrinsics.checkNotNullParameter(slimPlan, "<set-?>");
        this.delegate.setSlimPlan(slimPlan);
    }

    @Override
    public Gender getGender() {
        return delegate.getGender();
    }

    @Override
    public void setGender(Gender gender) {
        Intrinsics.checkNotNullParameter(gender, "<set-?>");
        this.delegate.setGender(gender);
    }

    @Override
    public int getAge() {
        return delegate.getAge();
    }

    @Override
    public void setAge(int age) {
        // The numeric setters do no range check here and pass values straight to the delegate.
        delegate.setAge(age);
    }

    @Override
    public void setHeight(int value) {
        delegate.setHeight(value);
    }

    @Override
    public int getHeight() {
        return delegate.getHeight();
    }

    @Override
    public void setWeight(float value) {
        delegate.setWeight(value);
    }

    @Override
    public float getWeight() {
        return delegate.getWeight();
    }

    @Override
    public ActivityLevel getExercise() {
        return delegate.getExercise();
    }

    @Override
    public void setExercise(ActivityLevel exercise) {
        Intrinsics.checkNotNullParameter(exercise, "<set-?>");
        this.delegate.setExercise(exercise);
    }

    @Override
    public void setFatMax(float value) {
        delegate.setFatMax(value);
    }

    @Override
    public float getFatMax() {
        return delegate.getFatMax();
    }

    @Override
    public float getSaltMax() {
        return delegate.getSaltMax();
    }

    @Override
    public void setSaltMax(float value) {
        delegate.setSaltMax(value);
    }

    @Override
    public void setSaturatesMax(float value) {
        delegate.setSaturatesMax(value);
    }

    @Override
    public float getSaturatesMax() {
        return delegate.getSaturatesMax();
    }

    @Override
    public void setSugarMax(float value) {
        delegate.setSugarMax(value);
    }

    @Override
    public float getSugarMax() {
        return delegate.getSugarMax();
    }

    @Override
    public int getTargetWeight() {
        return delegate.getTargetWeight();
    }

    @Override
    public void setTargetWeight(int value) {
        delegate.setTargetWeight(value);
    }


}
