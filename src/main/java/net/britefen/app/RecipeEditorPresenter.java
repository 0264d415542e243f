package net.britefen.app;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;

/**
 * This holds the recipe being edited and the last removed material, and sends display calls to the
 * view.
 */
public final class RecipeEditorPresenter {

    public final RecipeEditorView view;
    public final long recipeId;
    public final RecipeRepository recipeRepo;
    private final NutritionRepo nutritionRepo;

    /**
     * The recipe must be assigned before any material action. Those methods check it for null.
     */
    public Recipe recipe;

    public Material removedMaterial;

    /**
     * This is -1 until a material is removed, and then it holds the last removed index.
     */
    public int materialIndex = -1;

    public RecipeEditorPresenter(final RecipeEditorView view,
                                 final long recipeId,
                                 final RecipeRepository recipeRepo,
                                 final NutritionRepo nutritionRepo) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(recipeRepo, "recipeRepo");
        Intrinsics.checkParameterIsNotNull(nutritionRepo, "nutritionRepo");
        this.view = view;
        this.recipeId = recipeId;
        this.recipeRepo = recipeRepo;
        this.nutritionRepo = nutritionRepo;
    }

    public final void refresh() {
        this.view.render();
    }

    /**
     * Loads the recipe of recipeId, or starts a new empty one when there is none, and shows it.
     */
    public final void renderRecipe() {
        Recipe loaded = this.recipeRepo.getRecipe(this.recipeId);
        if (loaded == null) {
            loaded = new Recipe(0L, "", new ArrayList<Material>());
        }
        this.recipe = loaded;
        this.view.showRecipe(loaded);
    }

    /**
     * Moves a dragged material onto the place of the one it was dropped on.
     */
    public final void swapMaterials(int fromIndex, int toIndex) {
        Recipe recipe = this.recipe;
        if (recipe == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recipe");
        }
        Collections.swap(recipe.materials, fromIndex, toIndex);
        this.view.showRecipe(recipe);
    }

    /**
     * Stores the recipe under the given name. An empty name or an empty material list is refused
     * (the view tells which) and false is returned.
     */
    public final boolean saveRecipe(String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Recipe recipe = this.recipe;
        if (recipe == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recipe");
        }
        if (name.length() == 0) {
            this.view.showDeleteConfirm();
            return false;
        }
        if (recipe.materials.isEmpty()) {
            this.view.showError();
            return false;
        }
        recipe.name = name;
        this.recipeRepo.saveRecipe(recipe);
        return true;
    }

    /**
     * Opens the editor of one material; index -1 adds a new one.
     */
    public final void showMaterialEditor(int index, String name, Double equivalent) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.view.showMaterialEditor(index, name, equivalent);
    }

    /**
     * Puts the last removed material back at its place.
     */
    public final void undoMaterialDelete() {
        Recipe recipe = this.recipe;
        if (recipe == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recipe");
        }
        recipe.materials.add(this.materialIndex, this.removedMaterial);
        this.view.showRecipe(recipe);
    }

    /**
     * The removed material and its index are kept, so the last removal can be traced back.
     */
    public final void removeMaterial(int materialIndex) {
        this.materialIndex = materialIndex;
        Recipe recipe = this.recipe;
        if (recipe == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recipe");
        }
        // The index must be valid for the recipe's material list, or remove throws.
        this.removedMaterial = recipe.materials.remove(this.materialIndex);
        RecipeEditorView recipeEditorView = this.view;
        Recipe recipe2 = this.recipe;
        if (recipe2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recipe");
        }
        recipeEditorView.showRecipe(recipe2);
        RecipeEditorView recipeEditorView2 = this.view;
        Material material = this.removedMaterial;
        if (material == null) {
            Intrinsics.throwUninitializedPropertyAccessException("removedMaterial");
        }
        // The title is set to the removed material's name.
        recipeEditorView2.showTitle(material.nutrition.name);
    }

    /**
     * Display the current state of the recipe.
     */
    public interface RecipeEditorView {
        void showTitle(String title);

        void showDeleteConfirm();

        void showRecipe(Recipe recipe);

        void showMaterialEditor(int index, String name, Double equivalent);

        void showError();

        void showEmpty();

        void render();
    }
}
