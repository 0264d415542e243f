/*
 * Declares one callback that receives the NutritionListActivity when the nutrition list is opened.
 */
package net.britefen.app;

import net.britefen.app.ui.nutrition_list.NutritionListActivity;

public interface NutritionListNavigator {

    void onNutritionListOpened(NutritionListActivity nutritionListActivity);
}
