/*
 * Temperature repository backed by the Room DAO. insert converts a domain reading into a
 * RoomTemperature row. queryTemperatureRecords passes startTime to the DAO's observation and
 * exposes the stored rows as an Observable of domain readings. Both methods wrap their work in a
 * Firebase Performance trace.
 */
package net.britefen.app;

import androidx.annotation.NonNull;

import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.List;
import com.google.firebase.perf.FirebasePerformance;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RoomTemperatureRepo implements TemperatureRepo {
  private final BriteFenDao dao;

  public RoomTemperatureRepo(@NonNull BriteFenDao dao) {
    Intrinsics.checkNotNullParameter(dao, "dao");
    this.dao = dao;
  }

  @Override
  public void insert(@NonNull Temperature temperature) {
    final Trace trace = FirebasePerformance.startTrace("RoomTemperatureRepo.saveTemperature");
    Intrinsics.checkNotNullParameter(temperature, "temperature");

    dao.insertTemperatures(
      new RoomTemperature(temperature.timeStamp, temperature.value)
    );
    trace.stop();
  }

  @NonNull
  @Override
  public Observable<List<Temperature>> queryTemperatureRecords(long startTime) {
    final Trace trace = FirebasePerformance.startTrace("RoomTemperatureRepo.queryTemperatureRecord");

    // The DAO's stream is converted to an Observable, and each emitted list is mapped element by
    // element into Temperature objects.
    final Observable<List<Temperature>> map =
      dao.observeTemperaturesAfter(startTime)
        .toObservable()
        .map(
          new Function<List<? extends RoomTemperature>, List<Temperature>>() {
            @Override
            public List<Temperature> apply(List<? extends RoomTemperature> it) {
              Intrinsics.checkNotNullParameter(it, "it");
              // Pre-sizes the list to the input's size, falling back to 10 only for a
              // non-collection, to avoid regrowth.
              List<Temperature> temperatures = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(it, 10));
              for (RoomTemperature record : it) {
                Intrinsics.checkNotNullExpressionValue(record, "it");
                temperatures.add(new Temperature(record.timeStamp, record.value));
              }
              return temperatures;
            }
          });
    Intrinsics.checkNotNullExpressionValue(map, "dao.queryTemperature(sta\u2026 { it.toTemperature() } }");
    // The trace stops once the stream is assembled and before any subscription, so it times setup
    // rather than the query itself.
    trace.stop();
    return map;
  }
}
