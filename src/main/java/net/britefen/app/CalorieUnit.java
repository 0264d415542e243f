/*
 * Converts an amount in grams, pounds or ounces to grams, with each constant overriding toGrams;
 * LB turns 2 into 907.2, and G returns its input.
 */
package net.britefen.app;

public enum CalorieUnit {
    G((byte)0) {
        @Override
        public double toGrams(double x) {
            return x;
        }
    },
    LB((byte)0) {
        @Override
        public double toGrams(double x) {
            return 453.6 * x;
        }
    },
    OZ((byte)0) {
        @Override
        public double toGrams(double x) {
            return 28.35 * x;
        }
    },
    ;

    CalorieUnit() {
    }

    CalorieUnit(byte marker) {
        this();
    }

    public abstract double toGrams(double input);
}
