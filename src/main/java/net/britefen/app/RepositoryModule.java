/*
 * Dagger module that maps the shared DAO onto each repository interface. Its provider methods are
 * static and take their inputs as parameters, so Dagger supplies the DAO and the Room nutrition
 * repository. The context field is read by the DAO factory when it opens the database.
 */
package net.britefen.app;

import android.content.Context;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;
import kotlin.jvm.internal.Intrinsics;

@Module
public final class RepositoryModule {
  final Context context;

  public RepositoryModule(@NonNull Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    this.context = context;
  }

  @Provides
  static BaseRepository<?, ?, ?> provideBaseRepository(BriteFenDao dao) {
    Intrinsics.checkNotNullParameter(dao, "dao");
    return new PreloadDataFactory(dao);
  }

  @Provides
  static RoomNutritionRepository provideRoomNutritionRepo(BriteFenDao dao) {
    Intrinsics.checkNotNullParameter(dao, "dao");
    return new RoomNutritionRepository(dao);
  }

  @Provides
  static NutritionRepo provideNutritionRepo(RoomNutritionRepository roomNutritionRepo) {
    Intrinsics.checkNotNullParameter(roomNutritionRepo, "roomNutritionRepo");
    // The nutrition interface is served by the same Room object passed in, not a new one.
    return roomNutritionRepo;
  }

  @Provides
  static RecipeRepository provideRecipeRepo(BriteFenDao dao, RoomNutritionRepository nutritionRepo) {
    Intrinsics.checkNotNullParameter(dao, "dao");
    Intrinsics.checkNotNullParameter(nutritionRepo, "nutritionRepo");
    // Recipe and weight repositories both receive the Room nutrition repository alongside the DAO.
    return new RoomRecipeRepository(dao, nutritionRepo);
  }

  @Provides
  static WeightRecordRepository provideWeightRepo(BriteFenDao dao, RoomNutritionRepository nutritionRepo) {
    Intrinsics.checkNotNullParameter(dao, "dao");
    Intrinsics.checkNotNullParameter(nutritionRepo, "nutritionRepo");
    return new RoomWeightRecordRepository(dao, nutritionRepo);
  }

  @Provides
  static TemperatureRepo provideTemperatureRepo(BriteFenDao dao) {
    Intrinsics.checkNotNullParameter(dao, "dao");
    return new RoomTemperatureRepo(dao);
  }

}
