package net.britefen.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

/**
 * Writes WeightRecords as nutrition data points to Google Fit; nothing is sent until an account
 * has been stored.
 */
public final class GoogleFitWeightSync implements FitnessSync {
    private GoogleSignInAccount account;
    private final Context context;

    public GoogleFitWeightSync(Context context) {
        Intrinsics.b(context, "context");
        this.context = context;
    }

    // Returns null when the account already has the fitness permissions or Play services cannot be used.
    @Override
    public final Intent getSignInIntent(BaseActivity activity) {
        Intrinsics.b(activity, "activity");
        int availability = abh.a().a(this.context);
        // 0: services available, 2: services available but need an update
        if (availability == 0 || availability == 2) {
            aky fitnessOptions = aky.d().a(DataType.G).a();
            Intrinsics.a(fitnessOptions, "FitnessOptions.builder()\u2026                 .build()");
            Context activityContext = (Context) activity;
            zp options = (zp) fitnessOptions;
            GoogleSignInAccount account = zm.a(activityContext, options);
            Intrinsics.a(account, "GoogleSignIn.getAccountF\u2026ivity, getFitnessOptions)");
            // Permissions are already granted, so the account is kept and no sign-in screen is
            // needed.
            if (zm.a(account, options)) {
                this.account = account;
                return null;
            }
            // The sign-in request asks for the same fitness options that were checked above.
            GoogleSignInOptions signInOptions = new GoogleSignInOptions.a(GoogleSignInOptions.f).a(options).b();
            zo signInClient = zm.a((Activity) activity, signInOptions);
            Intrinsics.a(signInClient, "signInClient");
            return signInClient.a();
        }
        return null;
    }

    @Override
    public final void handleSignInResult(Intent intent) {
        csm<GoogleSignInAccount> task = zm.a(intent);

        try {
            this.account = task.a(abr.class);
        } catch (abr e) {
            ErrorLogger.recordError((Throwable) e);
        }

    }

    @Override
    public final void insertWeights(WeightRecord... weightRecords) {
        Intrinsics.b(weightRecords, "weightRecords");
        if (this.account != null) {
            // One data source serves every point in this batch, and the data set must be built
            // from that same source.
            alf dataSource = (new alf.a()).a(this.context).a(DataType.G).a().b();
            Intrinsics.a(dataSource, "DataSource.Builder()\n   \u2026                 .build()");
            Collection<DataPoint> dataPoints = new ArrayList<>(weightRecords.length);

            for (WeightRecord wr : weightRecords) {
                DataPoint dataPoint = DataPoint.a(dataSource);
                // The record's timestamp is taken as milliseconds.
                dataPoint.a(wr.timeStamp, TimeUnit.MILLISECONDS);
                dataPoint.a(alh.E).a(wr.nutrition.name);
                dataPoint.a(alh.D).a();
                dataPoint.a(alh.F).a("fat.total", (float)wr.getTotalFat());
                dataPoint.a(alh.F).a("cholesterol", (float)wr.getCholesterol());
                // Sodium is derived from the cholesterol value scaled by 23/58.5. Example: 58.5
                // gives 23.
                dataPoint.a(alh.F).a("sodium", (float)(wr.getCholesterol() * 23.0D / 58.5D));
                dataPoint.a(alh.F).a("fat.saturated", (float)wr.getSaturatedFat());
                dataPoint.a(alh.F).a("carbs.total", (float)wr.getCarbs());
                dataPoint.a(alh.F).a("calories", (float)wr.getCalories());
                dataPoints.add(dataPoint);
            }

            // The points are collected first and then added to a single data set, so the whole
            // batch is inserted in one call.
            DataSet dataSet = DataSet.a(dataSource);

            for (DataPoint dataPoint : dataPoints) {
                dataSet.a(dataPoint);
            }

            akx.a(this.context, this.account).a(dataSet);
        }

    }

    @Override
    public final void readWeights(WeightRecord... weightRecords) {
        Intrinsics.b(weightRecords, "weightRecords");
        if (this.account != null) {
            Collection<Object> requests = new ArrayList<>(weightRecords.length);

            for (WeightRecord it : weightRecords) {
                // Each query covers a 2 ms window around the record's timestamp, from timeStamp-1
                // to timeStamp+1.
                requests.add(akx.a(this.context, this.account).a(new amb.a().a(it.timeStamp - 1L, 1L + it.timeStamp, TimeUnit.MILLISECONDS).a(DataType.G).a()));
            }
        }

    }
}
