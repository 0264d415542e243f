/*
 * Contract for objects that attach themselves to a RecipeEditorActivity.
 */
package net.britefen.app;

import net.britefen.app.ui.recipe_editor.RecipeEditorActivity;

public interface RecipeEditorListener {
    void attachTo(RecipeEditorActivity activity);
}
