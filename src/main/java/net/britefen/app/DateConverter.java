package net.britefen.app;

import java.util.Date;

public final class DateConverter {
    public static final Companion Companion = new Companion((byte) 0);

    /**
     * Null maps to null in both directions. Otherwise the value is milliseconds since the epoch,
     * so dateToTimestamp(fromTimestamp(t)) returns t.
     */
    public static final Date fromTimestamp(Long timestamp) {
        Date date = timestamp != null ? new Date(timestamp.longValue()) : null;
        return date;
    }

    public static final Long dateToTimestamp(Date date) {
        Long timestamp = date != null ? date.getTime() : null;
        return timestamp;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
