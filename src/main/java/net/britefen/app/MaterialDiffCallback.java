package net.britefen.app;

import java.util.List;

/**
 * Differentiation to update the material list.
 */
public final class MaterialDiffCallback extends DiffUtil.Callback {
    /**
     * The old list is read from the adapter, so it must be compared before the adapter's list is
     * replaced.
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
    public final boolean b(int oldItemPosition,
                           int newItemPosition) {
        // Both checks use equality, so identity and contents are treated the same way.
        return Intrinsics.a(
                (Material) this.adapter.materials.get(oldItemPosition),
                (Material) this.newMaterials.get(newItemPosition));
    }

    @Override
    public final int a() {
        return this.adapter.materials.size();
    }

    @Override
    public final int b() {
        return this.newMaterials.size();
    }

    @Override
    public final boolean c(int oldItemPosition,
                           int newItemPosition) {
        return Intrinsics.a(
                (Material) this.adapter.materials.get(oldItemPosition),
                (Material) this.newMaterials.get(newItemPosition));
    }
}
