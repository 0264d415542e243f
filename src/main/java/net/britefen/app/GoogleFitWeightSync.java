/*
 * Sends food-weight records to the Google Fit history API as nutrition data points, and deletes
 * them again by timestamp. getSignInIntent first checks Play services and the account's fitness
 * permission. If permission is already granted, it stores the account and returns null; otherwise
 * it returns a sign-in intent, and handleSignInResult stores the account that comes back from it.
 * insertWeights and remove both use that stored account and do nothing while it is null, so one of
 * the two sign-in paths must run first.
 */
package net.britefen.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataDeleteRequest;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class GoogleFitWeightSync implements FitnessSync {
    /**
     * Set by getSignInIntent or handleSignInResult and null until then. A failed sign-in leaves
     * the previous value in place.
     */
    private GoogleSignInAccount account;
    private final Context context;

    public GoogleFitWeightSync(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    // Returns null when the account already has the fitness permissions or Play services cannot be used.
    @Override
    public final Intent getSignInIntent(BaseActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        int availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.context);
        // 0: services available, 2: services available but need an update
        if (availability == ConnectionResult.SUCCESS || availability == 2) {
            // Only the nutrition data type is requested, and the same type is used for the inserts
            // and deletions below.
            FitnessOptions fitnessOptions = FitnessOptions.builder().addDataType(DataType.TYPE_NUTRITION).build();
            Intrinsics.checkNotNullExpressionValue(fitnessOptions, "FitnessOptions.builder()\u2026                 .build()");
            Context activityContext = (Context) activity;
            GoogleSignInOptionsExtension options = (GoogleSignInOptionsExtension) fitnessOptions;
            GoogleSignInAccount account = GoogleSignIn.getAccountForExtension(activityContext, options);
            Intrinsics.checkNotNullExpressionValue(account, "GoogleSignIn.getAccountF\u2026ivity, getFitnessOptions)");
            // Storing the account here lets insertWeights and remove work without going through
            // handleSignInResult.
            if (GoogleSignIn.hasPermissions(account, options)) {
                this.account = account;
                return null;
            }
            // The fitness options are added as an extension, so the nutrition scope is requested
            // together with the default sign-in.
            GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).addExtension(options).build();
            GoogleSignInClient signInClient = GoogleSignIn.getClient((Activity) activity, signInOptions);
            Intrinsics.checkNotNullExpressionValue(signInClient, "signInClient");
            return signInClient.getSignInIntent();
        }
        return null;
    }

    @Override
    public final void handleSignInResult(Intent intent) {
        // Reads the signed-in account from the sign-in result intent.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);

        try {
            // getResult throws ApiException when sign-in failed. The error is then logged and the
            // account field keeps its earlier value, which may be null.
            this.account = task.getResult(ApiException.class);
        } catch (ApiException e) {
            ErrorLogger.recordError((Throwable) e);
        }

    }

    @Override
    public final void insertWeights(WeightRecord... weightRecords) {
        Intrinsics.checkNotNullParameter(weightRecords, "weightRecords");
        if (this.account != null) {
            // The raw data source is tied to this app's package and the nutrition type. The same
            // source builds every point and the set that holds them.
            DataSource dataSource = (new DataSource.Builder()).setAppPackageName(this.context).setDataType(DataType.TYPE_NUTRITION).setType(DataSource.TYPE_RAW).build();
            Intrinsics.checkNotNullExpressionValue(dataSource, "DataSource.Builder()\n   \u2026                 .build()");
            Collection<DataPoint> dataPoints = new ArrayList<>(weightRecords.length);

            for (WeightRecord wr : weightRecords) {
                DataPoint dataPoint = DataPoint.create(dataSource);
                // Each record becomes one point at its own millisecond timestamp, named after its
                // food item and with an unknown meal type.
                dataPoint.setTimestamp(wr.timeStamp, TimeUnit.MILLISECONDS);
                dataPoint.getValue(Field.FIELD_FOOD_ITEM).setString(wr.nutrition.name);
                dataPoint.getValue(Field.FIELD_MEAL_TYPE).setInt(Field.MEAL_TYPE_UNKNOWN);
                // Nutrient values are the food's per-100 amounts scaled by the record's weight.
                // For example, totalFat 10 and weight 250 give 10*250/100 = 25.
                dataPoint.getValue(Field.FIELD_NUTRIENTS).setKeyValue("fat.total", (float)wr.getTotalFat());
                dataPoint.getValue(Field.FIELD_NUTRIENTS).setKeyValue("cholesterol", (float)wr.getSalt());
                // Sodium is derived from the salt value scaled by 23/58.5. Example: 58.5
                // gives 23.
                dataPoint.getValue(Field.FIELD_NUTRIENTS).setKeyValue("sodium", (float)(wr.getSalt() * 23.0D / 58.5D));
                dataPoint.getValue(Field.FIELD_NUTRIENTS).setKeyValue("fat.saturated", (float)wr.getSaturatedFat());
                dataPoint.getValue(Field.FIELD_NUTRIENTS).setKeyValue("carbs.total", (float)wr.getCarbs());
                dataPoint.getValue(Field.FIELD_NUTRIENTS).setKeyValue("calories", (float)wr.getCalories());
                dataPoints.add(dataPoint);
            }

            // The points are built first and then added to a single set, so the whole batch goes
            // out in one insertData call.
            DataSet dataSet = DataSet.create(dataSource);

            for (DataPoint dataPoint : dataPoints) {
                dataSet.add(dataPoint);
            }

            Fitness.getHistoryClient(this.context, this.account).insertData(dataSet);
        }

    }

    @Override
    public final void remove(WeightRecord... weightRecords) {
        Intrinsics.checkNotNullParameter(weightRecords, "weightRecords");
        if (this.account != null) {
            Collection<Object> requests = new ArrayList<>(weightRecords.length);

            for (WeightRecord it : weightRecords) {
                // Each record gets its own delete request for nutrition data from 1 ms before to 1
                // ms after its timestamp. For example, timestamp 1000 covers 999 to 1001.
                requests.add(Fitness.getHistoryClient(this.context, this.account).deleteData(new DataDeleteRequest.Builder().setTimeInterval(it.timeStamp - 1L, 1L + it.timeStamp, TimeUnit.MILLISECONDS).addDataType(DataType.TYPE_NUTRITION).build()));
            }
        }

    }
}
