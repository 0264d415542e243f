/*
 * Shows one recipe's totals and its list of materials. onCreate binds the views once, installs the
 * list's decorations and wires the share button. onResume reloads the recipe by the id in the
 * launching intent each time the screen returns, filling the header, the nutrient totals and a
 * fresh material adapter from current data. The options menu either opens the editor for the
 * loaded recipe or goes back on the home item.
 */
package net.britefen.app.ui.recipe_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.List;

import net.britefen.app.BaseActivity;
import net.britefen.app.CaloricUnitSettings;
import net.britefen.app.ComponentHolder;
import net.britefen.app.EdgeShadowDecoration;
import kotlin.jvm.internal.Intrinsics;
import net.britefen.app.LargeItemSpacingDecoration;
import net.britefen.app.MaterialDetailAdapter;
import net.britefen.app.Recipe;
import net.britefen.app.RecipeRepository;
import net.britefen.app.SmallItemSpacingDecoration;
import net.britefen.app.ViewUtilsKt;
import net.britefen.app.ui.recipe_editor.RecipeEditorActivity;

import weight.ble.bleweighter.R;

public final class RecipeDetailActivity extends BaseActivity {
    /**
     * View fields are bound in onCreate and read through uninitialized-property checks, so
     * touching one earlier throws.
     */
    public CollapsingToolbarLayout collapsingToolbarLayout;
    public Toolbar toolbarView;
    public RecyclerView listView;
    public View shareButton;
    public TextView recipeWeightView;
    public TextView recipeCaloricView;
    public TextView fatView;
    public TextView sugarsView;
    public TextView saltView;
    public TextView saturateView;
    /**
     * calorieUtil and recipeRepo are filled by the injection call in onCreate; recipe is loaded
     * anew in every onResume.
     */
    public CaloricUnitSettings calorieUtil;
    public Recipe recipe;
    public RecipeRepository recipeRepo;
    /**
     * Intent extra key that onResume reads the recipe id from; the static block below assigns the
     * same value again.
     */
    private static String recipeIdKey = "RECIPE_ID";
    /**
     * Single shared Companion instance built through the byte constructor.
     */
    public static final Companion companion = new Companion((byte) 0);

    /**
     * Rejects null, matching the non-null checks on every read of shareButton.
     */
    public final void setShareButton(View shareButton) {
        Intrinsics.checkParameterIsNotNull(shareButton, "<set-?>");
        this.shareButton = shareButton;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes before any view setup so the injected fields are ready when onResume
        // runs.
        ComponentHolder.getComponent().inject(this);
        this.setContentView(R.layout.activity_recipe_detail);
        View view = this.findViewById(R.id.collapsing_toolbar_layout);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.collapsing_toolbar_layout)");
        this.collapsingToolbarLayout = (CollapsingToolbarLayout) view;
        view = this.findViewById(R.id.toolbarView);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.toolbarView)");
        this.toolbarView = (Toolbar) view;
        view = this.findViewById(R.id.material_list);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.material_list)");
        this.listView = (RecyclerView) view;
        view = this.findViewById(R.id.share_button);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.share_button)");
        // Kept as a plain View, since only its click listener is used.
        this.shareButton = view;
        view = this.findViewById(R.id.weight_value);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.weight_value)");
        this.recipeWeightView = (TextView) view;
        view = this.findViewById(R.id.caloric_value);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.caloric_value)");
        this.recipeCaloricView = (TextView) view;
        view = this.findViewById(R.id.fat_value);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.fat_value)");
        this.fatView = (TextView) view;
        view = this.findViewById(R.id.sugars_value);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.sugars_value)");
        this.sugarsView = (TextView) view;
        view = this.findViewById(R.id.salt_value);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.salt_value)");
        this.saltView = (TextView) view;
        view = this.findViewById(R.id.saturate_value);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.saturate_value)");
        this.saturateView = (TextView) view;
        CollapsingToolbarLayout toolbarLayout = this.collapsingToolbarLayout;
        if (toolbarLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("collapsingToolbarLayout");
        }

        // Shows the expanded title of the collapsing toolbar in white.
        toolbarLayout.setExpandedTitleColor(ViewUtilsKt.getActivityColor(this, R.color.white));
        Toolbar toolbar = this.toolbarView;
        if (toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbarView");
        }

        // The toolbar becomes the action bar, so the menu inflated in onCreateOptionsMenu and the
        // home item appear on it.
        this.setSupportActionBar(toolbar);
        RecyclerView list = this.listView;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listView");
        }

        // A vertical linear layout manager is installed before the decorations and the adapter.
        list.setLayoutManager(new LinearLayoutManager(this));
        list = this.listView;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listView");
        }

        Context context = (Context) this;
        EdgeShadowDecoration.Companion shadowCompanion = EdgeShadowDecoration.companion;
        int topDirection = EdgeShadowDecoration.getTopDirection();
        // Four decorations are added in order; RecyclerView applies item decorations in the order
        // they are added, so their offsets add up and later ones draw over earlier ones.
        list.addItemDecoration(new EdgeShadowDecoration(context, 2, topDirection, 8));
        list = this.listView;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listView");
        }

        list.addItemDecoration(new EdgeShadowDecoration(context, 4, 0, 12));
        list = this.listView;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listView");
        }

        list.addItemDecoration(new LargeItemSpacingDecoration(context));
        list = this.listView;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listView");
        }

        list.addItemDecoration(new SmallItemSpacingDecoration(context));
        View button = this.shareButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("shareButton");
        }

        // A tap passes this activity to shareScreenShot.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ViewUtilsKt.shareScreenShot(RecipeDetailActivity.this);
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();

        // A missing RECIPE_ID extra yields 0; whatever the repository returns for that id goes
        // through the null check below.
        long recipeId = this.getIntent().getLongExtra(recipeIdKey, 0L);
        RecipeRepository repo = this.recipeRepo;
        if (repo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recipeRepo");
        }

        Recipe loaded = repo.getRecipe(recipeId);
        // A missing recipe throws a NullPointerException here, and the screen never shows.
        if (loaded == null) {
            Intrinsics.throwNpe();
        }

        // Stored in the field so the menu handler can read its id later.
        this.recipe = loaded;
        CollapsingToolbarLayout toolbarLayout = this.collapsingToolbarLayout;
        if (toolbarLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("collapsingToolbarLayout");
        }

        Recipe titled = this.recipe;
        if (titled == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recipe");
        }

        // The recipe name becomes the collapsing toolbar title, shown large when expanded and in
        // the bar when collapsed.
        toolbarLayout.setTitle(titled.name);
        Recipe current = this.recipe;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recipe");
        }

        TextView weightView = this.recipeWeightView;
        if (weightView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recipeWeightView");
        }

        // Weight and the four nutrient totals share the format_2_f_g string, each given one Double
        // from the recipe's total getters.
        weightView.setText(this.getString(R.string.format_2_f_g, Double.valueOf(current.getTotalEquivalent())));
        TextView caloricView = this.recipeCaloricView;
        if (caloricView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recipeCaloricView");
        }

        CaloricUnitSettings caloricSettings = this.calorieUtil;
        if (caloricSettings == null) {
            Intrinsics.throwUninitializedPropertyAccessException("calorieUtil");
        }

        // Calories go through calorieUtil, which builds a value from the total and formats it with
        // its unit instead of the shared format string.
        caloricView.setText(caloricSettings.createValue(current.getTotalCalories()).formatWithUnit());
        TextView fat = this.fatView;
        if (fat == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fatView");
        }

        fat.setText(this.getString(R.string.format_2_f_g, Double.valueOf(current.getTotalFat())));
        TextView sugars = this.sugarsView;
        if (sugars == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sugarsView");
        }

        sugars.setText(this.getString(R.string.format_2_f_g, Double.valueOf(current.getTotalCarbs())));
        TextView salt = this.saltView;
        if (salt == null) {
            Intrinsics.throwUninitializedPropertyAccessException("saltView");
        }

        salt.setText(this.getString(R.string.format_2_f_g, Double.valueOf(current.getTotalSalt())));
        TextView saturate = this.saturateView;
        if (saturate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("saturateView");
        }

        saturate.setText(this.getString(R.string.format_2_f_g, Double.valueOf(current.getTotalSaturatedFat())));
        RecyclerView list = this.listView;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listView");
        }

        Recipe shown = this.recipe;
        if (shown == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recipe");
        }

        // The materials list is handed straight to the adapter together with the calorie settings.
        List materials = shown.materials;
        CaloricUnitSettings adapterSettings = this.calorieUtil;
        if (adapterSettings == null) {
            Intrinsics.throwUninitializedPropertyAccessException("calorieUtil");
        }

        // A new adapter is built on every resume and replaces the previous one, so the list
        // reflects the freshly loaded materials.
        list.setAdapter(new MaterialDetailAdapter(materials, adapterSettings));

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.recipe_detail_activity_menu, menu);
        // Returns the base class result after adding this screen's menu items.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // A null item gives a null id and falls through to the base class.
        Integer id = item != null ? item.getItemId() : null;
        if (id == null || id != android.R.id.home) {
            // Items other than home and edit are left to the base class; both handled items return
            // true.
            if (id == null || id != R.id.recipe_detail_activity_menu_edit) {
                return super.onOptionsItemSelected(item);
            }

            // The editor is opened with the loaded recipe's id under the editor's own extra key;
            // on return, onResume reloads the recipe.
            Intent editorIntent = new Intent((Context) this, RecipeEditorActivity.class);
            RecipeEditorActivity.Companion editorCompanion = RecipeEditorActivity.Companion;
            String recipeIdExtraKey = RecipeEditorActivity.recipeIdExtraKey;
            Recipe current = this.recipe;
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recipe");
            }

            editorIntent.putExtra(recipeIdExtraKey, current.id);
            this.startActivity(editorIntent);
        } else {
            // The home (up) item acts like the back button.
            this.onBackPressed();
        }

        return true;
    }

    static {
        // Reassigns the key with the value its declaration already gives it.
        recipeIdKey = "RECIPE_ID";
    }

    /**
     * Holds no members beyond its constructors; the public byte constructor only delegates to the
     * private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
