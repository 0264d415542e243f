/*
 * Room entity for one temperature reading, stored in the RoomTemperature table and keyed by its
 * timestamp, so two readings with the same timestamp share one row key.
 */
package net.britefen.app;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "RoomTemperature")
public final class RoomTemperature {
  @PrimaryKey
  long timeStamp;
  double value;

  public RoomTemperature(long timeStamp, double value) {
    this.timeStamp = timeStamp;
    this.value = value;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof RoomTemperature)) return false;
    RoomTemperature temperature = (RoomTemperature) other;
    // Values are compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0, which
    // keeps equality consistent with Double.hashCode below.
    return timeStamp == temperature.timeStamp &&
        Double.compare(value, temperature.value) == 0;
  }

  @Override public int hashCode() {
    int result = Long.hashCode(timeStamp);
    result = 31 * result + Double.hashCode(value);
    return result;
  }

  @Override
  public String toString() {
    return "RoomTemperature(" +
        "timeStamp=" + timeStamp +
        ", value=" + value +
        ")";
  }
}
