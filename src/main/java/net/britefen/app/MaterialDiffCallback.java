/*
 * DiffUtil callback that compares the adapter's current materials list with a new list. Both item
 * identity and content are decided by Material equality. So an item whose equals result changes is
 * reported as a removal plus an insertion, not as an update.
 */
package net.britefen.app;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Differentiation to update the material list.
 */
public final class MaterialDiffCallback extends DiffUtil.Callback {
    /**
     * The old list is read live from adapter.materials, so that field must not be replaced until
     * the diff has been calculated.
     */
    final MaterialEditorAdapter adapter;
    final List newMaterials;

    public MaterialDiffCallback(MaterialEditorAdapter adapter,
                                List newMaterials) {
        super();
        this.adapter = adapter;
        this.newMaterials = newMaterials;
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition,
                           int newItemPosition) {
        return Intrinsics.areEqual(
                (Material) this.adapter.materials.get(oldItemPosition),
                (Material) this.newMaterials.get(newItemPosition));
    }

    @Override
    public final int getOldListSize() {
        return this.adapter.materials.size();
    }

    @Override
    public final int getNewListSize() {
        return this.newMaterials.size();
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition,
                           int newItemPosition) {
        return Intrinsics.areEqual(
                (Material) this.adapter.materials.get(oldItemPosition),
                (Material) this.newMaterials.get(newItemPosition));
    }
}
