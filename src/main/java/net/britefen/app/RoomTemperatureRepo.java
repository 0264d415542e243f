package net.britefen.app;

import androidx.annotation.NonNull;

import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps between domain Temperature objects and Room rows.
 */
public final class RoomTemperatureRepo implements TemperatureRepo {
  private final BriteFenDao dao;

  public RoomTemperatureRepo(@NonNull BriteFenDao dao) {
    Intrinsics.checkNotNullParameter(dao, "dao");
    this.dao = dao;
  }

  @Override
  public void saveTemperature(@NonNull Temperature temperature) {
    // The trace only covers the insert; if the insert throws, stop is never called.
    final Trace trace = FirebasePerformance.startTrace("RoomTemperatureRepo.saveTemperature");
    Intrinsics.checkNotNullParameter(temperature, "temperature");

    dao.insertTemperatures(
      new RoomTemperature(temperature.getTimeStamp(), temperature.getValue())
    );
    trace.stop();
  }

  @NonNull
  @Override
  public Observable<List<Temperature>> queryTemperatureRecord(long startTime) {
    // This trace measures only building the observable chain, not the query, which runs on
    // subscription.
    final Trace trace = FirebasePerformance.startTrace("RoomTemperatureRepo.queryTemperatureRecord");

    final Observable<List<Temperature>> map =
      dao.queryTemperature(startTime)
        .toObservable()
        .map(
          new Function<List<? extends RoomTemperature>, List<Temperature>>() {
            @Override
            public List<Temperature> apply(List<? extends RoomTemperature> it) {
              Intrinsics.checkNotNullParameter(it, "it");
              // Presized to the row count so the list does not grow while copying.
              List<Temperature> temperatures = new ArrayList<>(CollectionsKt.a(it));
              for (RoomTemperature record : it) {
                Intrinsics.checkNotNullExpressionValue(record, "it");
                temperatures.add(new Temperature(record.timeStamp, record.value));
              }
              return temperatures;
            }
          });
    Intrinsics.checkNotNullExpressionValue(map, "dao.queryTemperature(sta\u2026 { it.toTemperature() } }");
    trace.stop();
    return map;
  }
}
