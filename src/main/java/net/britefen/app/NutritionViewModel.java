/*
 * Backs a searchable, paged list of foods and turns user actions into Event objects posted to
 * events. A filter string held in filterQuery drives nutritionList through a switchMap: each new
 * filter value makes the repository's search produce a new paged LiveData of PAGE_SIZE rows per
 * page, and that LiveData replaces the previous one. Taps, barcode lookups, deletes and add
 * requests each post an Event subclass. readOnly decides whether a chosen food opens the editor or
 * is marked as last used and posted back. selectedNutrition keeps the last food deleted through
 * the row binding, so that undoDelete can save it again.
 */
package net.britefen.app;

import androidx.lifecycle.LiveData;
import androidx.arch.core.util.Function;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NutritionViewModel extends ViewModel {
    /**
     * Rows loaded per page of search results.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Set by the row binding's delete branch before ShowUndoEvent is posted. undoDelete saves
     * whatever this holds, which is null until the first delete.
     */
    public Nutrition selectedNutrition;

    public final NutritionRepo nutritionRepo;
    /**
     * When true, choosing a food posts ShowEditorEvent instead of ReturnNutritionEvent, and the
     * flag is also passed to every repository search.
     */
    final boolean readOnly;
    private final MutableLiveData<String> filterQuery;
    public final LiveData<PagedList<Nutrition>> nutritionList;
    public final SingleLiveEvent<NutritionViewModel.Event> events;

    public static final NutritionRepo getNutritionRepo(NutritionViewModel viewModel) {
        return viewModel.nutritionRepo;
    }

    public static final boolean isReadOnly(NutritionViewModel viewModel) {
        return viewModel.readOnly;
    }

    public NutritionViewModel(NutritionRepo nutritionRepo, boolean readOnly) {
        super();
        Intrinsics.checkNotNullParameter(nutritionRepo, "nutritionRepo");

        this.nutritionRepo = nutritionRepo;
        this.readOnly = readOnly;

        final MutableLiveData<String> filterQuery = new MutableLiveData<String>();
        // Because the filter starts with a value, the switchMap runs as soon as nutritionList
        // gains an observer, so the first search uses an empty filter.
        filterQuery.setValue("");
        this.filterQuery = filterQuery;

        final LiveData<String> filterLiveData = (LiveData<String>) this.filterQuery;
        final Function1 switchMapFunction = new FilterSwitchMapFunction();

        Intrinsics.checkNotNullParameter(filterLiveData, "$this$switchMap");
        Intrinsics.checkNotNullParameter(switchMapFunction, "block");
        // Each new filter value swaps the source of nutritionList to a freshly built paged list,
        // and switchMap stops observing the previous one.
        final LiveData switchMap = Transformations.switchMap(filterLiveData, (Function) new FunctionAdapter(switchMapFunction));

        Intrinsics.checkNotNullExpressionValue(switchMap, "Transformations.switchMap(this, Function(block))");
        this.nutritionList = (LiveData<PagedList<Nutrition>>) switchMap;
        this.events = new SingleLiveEvent<Event>();
    }

    public final void setFilter(String filter) {
        Intrinsics.checkNotNullParameter(filter, "filter");
        // setValue must run on the main thread. It starts a new search through the switchMap and
        // also changes the name that addFromFilter hands to the editor.
        filterQuery.setValue(filter);
    }

    public static void addFromFilter(NutritionViewModel nutritionViewModel) {
        // Passing null makes onBarcodeScanned use the current filter text as the name for the
        // editor.
        nutritionViewModel.onBarcodeScanned((String) null);
    }

    public final void onBarcodeScanned(String barcode) {
        String value;
        // With a barcode the name stays null; without one, the filter text becomes the name. For
        // example, filter "oats" and a null barcode give ShowEditorEvent(null, "oats", null).
        if (barcode != null) {
            value = null;
        }
        else {
            value = filterQuery.getValue();
        }
        final Event.ShowEditorEvent value2 = new Event.ShowEditorEvent(null, value, barcode);
        events.setValue(value2);
    }

    /**
     * A scanned code is looked up first: a known food is taken as if its row was tapped, an
     * unknown one is offered for adding, and onBarcodeScanned then opens the editor with it.
     */
    public final void lookUpBarcode(String barcode) {
        Intrinsics.checkNotNullParameter(barcode, "barcode");
        final Nutrition nutrition = nutritionRepo.findByBarcode(barcode);
        if (nutrition == null) {
            events.setValue(new Event.ShowAddDialogEvent(barcode));
        } else if (readOnly) {
            events.setValue(new Event.ShowEditorEvent(nutrition));
        } else {
            // Marks the food as last used before posting it back, as a row tap does in the
            // binding.
            nutritionRepo.updateLastUsed(nutrition.name);
            events.setValue(new Event.ReturnNutritionEvent(nutrition));
        }
    }

    /**
     * Saves the last deleted food again (the undo of a delete).
     */
    public final void undoDelete() {
        nutritionRepo.save(selectedNutrition);
    }

    /**
     * Base of the events posted to events. Each subclass defines value equality over its fields,
     * so two events with equal contents compare equal and share a hash code.
     */
    public abstract static class Event {
        private Event() {}

        public Event(byte marker) {
            this();
        }

        public static final class ReturnNutritionEvent extends Event {
            public final Nutrition nutrition;

            public ReturnNutritionEvent(Nutrition nutrition) {
                super((byte) 0);
                Intrinsics.checkNotNullParameter(nutrition, "nutrition");
                this.nutrition = nutrition;
            }

            @Override
            public final String toString() {
                return "ReturnNutrition(nutrition=" + this.nutrition + ")";
            }

            @Override
            public final int hashCode() {
                final Nutrition nutrition = this.nutrition;
                int hashCode;
                if (nutrition != null) {
                    hashCode = nutrition.hashCode();
                }
                else {
                    hashCode = 0;
                }
                return hashCode;
            }

            @Override
            public final boolean equals(Object clazz) {
                if (this != clazz) {
                    if (clazz instanceof ReturnNutritionEvent && Intrinsics.areEqual((Object)this.nutrition, (Object)((ReturnNutritionEvent)clazz).nutrition)) {
                        return true;
                    }
                    return false;
                }
                return true;
            }
        }

        public static final class ShowUndoEvent extends Event {
            public final Nutrition nutrition;

            public ShowUndoEvent(Nutrition nutrition) {
                super((byte) 0);
                Intrinsics.checkNotNullParameter(nutrition, "nutrition");
                this.nutrition = nutrition;
            }

            @Override
            public final String toString() {
                return "ShowUndo(nutrition=" + this.nutrition + ")";
            }

            @Override
            public final boolean equals(Object o) {
                if (this != o) {
                    return o instanceof ShowUndoEvent && Intrinsics.areEqual((Object)this.nutrition, (Object)((ShowUndoEvent)o).nutrition);
                }
                return true;
            }

            @Override
            public final int hashCode() {
                final Nutrition nutrition = this.nutrition;
                int hashCode;
                if (nutrition != null) {
                    hashCode = nutrition.hashCode();
                }
                else {
                    hashCode = 0;
                }
                return hashCode;
            }
        }

        public static final class ShowAddDialogEvent extends Event {
            public final String barcode;

            public ShowAddDialogEvent(String barcode) {
                super((byte) 0);
                Intrinsics.checkNotNullParameter(barcode, "barcode");

                this.barcode = barcode;
            }

            @Override
            public final String toString() {
                return "ShowAddNutritionDialog(barcode=" + this.barcode + ")";
            }

            @Override
            public final boolean equals(Object o) {
                return (this == o || (o instanceof ShowAddDialogEvent && Intrinsics.areEqual((Object)this.barcode, (Object)((ShowAddDialogEvent)o).barcode)));
            }

            @Override
            public final int hashCode() {
                final String barcode = this.barcode;
                int hashCode;
                if (barcode != null) {
                    hashCode = barcode.hashCode();
                }
                else {
                    hashCode = 0;
                }
                return hashCode;
            }
        }

        public static final class ShowEditorEvent extends Event {
            public final String barcode;
            public final String name;
            public final Nutrition nutrition;

            @Override
            public final String toString() {
                return "ShowNutritionEditor(nutrition=" + this.nutrition + ", name=" + this.name + ", barcode=" + this.barcode + ")";
            }

            @Override
            public final int hashCode() {
                final Nutrition nutrition = this.nutrition;
                int hashCode2 = 0;
                int hashCode3;
                if (nutrition != null) {
                    hashCode3 = nutrition.hashCode();
                }
                else {
                    hashCode3 = 0;
                }
                // The hash follows the usual 31-multiplier scheme, (h(nutrition) * 31 + h(name)) *
                // 31 + h(barcode), with 0 for a null field. For example, hashes 1, 2 and 3 give
                // (31 + 2) * 31 + 3 = 1026.
                int n = hashCode3 * 31;
                final String s2 = this.name;
                int hashCode4;
                if (s2 != null) {
                    hashCode4 = s2.hashCode();
                }
                else {
                    hashCode4 = 0;
                }
                final String barcode = this.barcode;
                if (barcode != null) {
                    hashCode2 = barcode.hashCode();
                }
                return (n + hashCode4) * 31 + hashCode2;
            }

            @Override
            public final boolean equals(Object o) {
                if (this != o) {
                    if (o instanceof Event.ShowEditorEvent) {
                        final Event.ShowEditorEvent showEditorEvent = (Event.ShowEditorEvent)o;
                        if (Intrinsics.areEqual((Object)this.nutrition, (Object)showEditorEvent.nutrition) && Intrinsics.areEqual((Object)this.name, (Object)showEditorEvent.name) && Intrinsics.areEqual((Object)this.barcode, (Object)showEditorEvent.barcode)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            /**
             * Any of the three may be null. onBarcodeScanned passes a null nutrition with a name
             * or barcode, while row taps and lookups pass a food with null name and barcode.
             */
            public ShowEditorEvent(Nutrition nutrition, String name, String barcode) {
                super((byte) 0);
                this.nutrition = nutrition;
                this.name = name;
                this.barcode = barcode;
            }

            public ShowEditorEvent(Nutrition nutrition) {
                this(nutrition, null, null);
            }
        }
    }

    /**
     * Runs for each filter value. It asks the repository for a DataSource.Factory matching the
     * text and the readOnly flag, then wraps that factory in a LivePagedListBuilder.
     */
    private final class FilterSwitchMapFunction extends Lambda implements Function1 {
        @Override
        public final Object invoke(Object o) {
            String it = (String) o;
            NutritionRepo repo = NutritionViewModel.getNutritionRepo(NutritionViewModel.this);
            // setFilter already rejects null, so this check only fails if filterQuery is set to
            // null some other way.
            Intrinsics.checkNotNullExpressionValue(it, "it");
            final DataSource.Factory search = repo.search(it, NutritionViewModel.isReadOnly(NutritionViewModel.this));
            // Each call builds a new LiveData, which the switchMap then observes in place of the
            // old one.
            return new LivePagedListBuilder<>(search, PAGE_SIZE).build();
        }

        FilterSwitchMapFunction() {
            super(1);
        }
    }
}
