package net.britefen.app

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * Makes date formatters from Joda patterns such as "MM-dd-yyyy".
 */
object DateFormatFactory {
    /** Null when the pattern is not a valid one. */
    @JvmStatic
    fun create(pattern: String): DateFormatter? =
        try {
            // Joda checks the pattern here rather than when printing, so a bad pattern fails once,
            // at creation.
            DateFormatter(DateTimeFormat.forPattern(pattern))
        } catch (e: IllegalArgumentException) {
            null
        }
}

class DateFormatter(private val formatter: DateTimeFormatter) {
    /**
     * The formatter sets no zone, so the date prints in its own zone.
     */
    fun format(date: DateTime): String = formatter.print(date)
}
