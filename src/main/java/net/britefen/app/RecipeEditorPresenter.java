package net.britefen.app;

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
        Intrinsics.b(view, "view");
        Intrinsics.b(recipeRepo, "recipeRepo");
        Intrinsics.b(nutritionRepo, "nutritionRepo");
        this.view = view;
        this.recipeId = recipeId;
        this.recipeRepo = recipeRepo;
        this.nutritionRepo = nutritionRepo;
    }

    public final void refresh() {
        this.view.render();
    }

    /**
     * The removed material and its index are kept, so the last removal can be traced back.
     */
    public final void removeMaterial(int materialIndex) {
        this.materialIndex = materialIndex;
        Recipe recipe = this.recipe;
        if (recipe == null) {
            Intrinsics.a("recipe");
        }
        // The index must be valid for the recipe's material list, or remove throws.
        this.removedMaterial = recipe.materials.remove(this.materialIndex);
        RecipeEditorView recipeEditorView = this.view;
        Recipe recipe2 = this.recipe;
        if (recipe2 == null) {
            Intrinsics.a("recipe");
        }
        recipeEditorView.showRecipe(recipe2);
        RecipeEditorView recipeEditorView2 = this.view;
        Material material = this.removedMaterial;
        if (material == null) {
            Intrinsics.a("removedMaterial");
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
