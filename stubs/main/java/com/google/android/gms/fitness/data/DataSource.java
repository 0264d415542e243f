// Stand-in for com.google.android.gms.fitness.data.DataSource of Google Fit: where data points come
// from (an app, a data type, raw data).
package com.google.android.gms.fitness.data;

import android.content.Context;

public class DataSource {
    public static final int TYPE_RAW = 0;

    private final DataType dataType;

    private DataSource(Builder builder) {
        dataType = builder.dataType;
    }

    public DataType getDataType() {
        return dataType;
    }

    public static final class Builder {
        private DataType dataType;
        private int type = -1;

        /**
         * The context is ignored and no package name is kept, unlike Google Fit's builder, which
         * records the app's package as the data source's owner.
         */
        public Builder setAppPackageName(Context appContext) {
            return this;
        }

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public DataSource build() {
            if (dataType == null || type < 0) {
                throw new IllegalStateException("a data source needs a data type and a type");
            }
            return new DataSource(this);
        }
    }
}
