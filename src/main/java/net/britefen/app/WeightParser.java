/*
 * Splits a weight string into its number text and a unit for a DisplayedAmount, through the static
 * parseWeight or the INSTANCE singleton.
 */
package net.britefen.app;

public final class WeightParser {
    public static final WeightParser INSTANCE;

    private WeightParser() {
    }

    static {
        final WeightParser weightParser = new WeightParser();
        INSTANCE = weightParser;
    }

    public static DisplayedAmount parseWeight(final String raw) {
        final CalorieUnit unit;
        String value;
        // A two-letter lb or oz suffix is cut off, so 2.5lb gives the text 2.5 with LB.
        if (FloatParser.endsWith(raw, "lb")) {
            unit = CalorieUnit.LB;
            value = raw.substring(0, raw.length() - 2);
        } else if (FloatParser.endsWith(raw, "oz")) {
            unit = CalorieUnit.OZ;
            value = raw.substring(0, raw.length() - 2);
        } else {
            // Grams are the default unit.
            unit = CalorieUnit.G;
            final String parseWeight;
            // The text is cut at the position FloatParser.indexOfUnit reports, or kept whole when
            // that position is negative.
            if (FloatParser.indexOfUnit((CharSequence) raw) >= 0) {
                String str = raw.substring(0, FloatParser.indexOfUnit((CharSequence) raw));
                parseWeight = str;
            } else {
                parseWeight = raw;
            }
            value = parseWeight;
        }
        return new DisplayedAmount(value, unit);
    }

}
