/*
 * Lets the user create a nutrition record or edit an existing one, typing the values in or filling
 * the barcode by scan. onCreate injects the repository, fills the name and barcode from intent
 * extras, and attaches autocomplete adapters that ask the repository for matching brands and
 * categories. If the repository finds a record by the passed name, the screen switches to edit
 * mode: the name field is locked and the other fields are filled from that record. Saving starts
 * from the menu's save item or the keyboard's done action on the barcode field. saveNutrition
 * checks each field in turn and either stops at the first bad one or stores a new Nutrition and
 * closes. Every view lookup goes through a lazily filled id-to-view cache.
 */
package weight.ble.bleweighter.select_nutrition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import net.britefen.app.BarcodeScanner;
import net.britefen.app.BaseActivity;
import net.britefen.app.BrandChoice;
import net.britefen.app.CategoryChoice;
import net.britefen.app.ComponentHolder;
import net.britefen.app.FilterableListAdapter;
import net.britefen.app.Nutrition;
import net.britefen.app.NutritionRepo;
import net.britefen.app.ViewIds;

import weight.ble.bleweighter.R;

/**
 * The intent extra keys and the scan request code are static, so they are read through static
 * getters rather than from an instance.
 */
public final class AddNutritionActivity extends BaseActivity
{
    public static final Companion companion;

    /**
     * Key of the string extra holding the name to prefill; the same value also selects edit mode
     * in onCreate. Assigned in the static block.
     */
    private static String nameExtra;
    /**
     * Key of the string extra holding a barcode to prefill. Assigned in the static block.
     */
    private static String barcodeExtra;

    /**
     * Request code 0, passed to startActivityForResult and checked again in onActivityResult so
     * that only the scan result fills the barcode.
     */
    private static final int scanRequestCode;

    /**
     * Lets the inner adapters reach the injected repository; it returns null until onCreate has
     * run the injection.
     */
    public final NutritionRepo getNutritionRepo()
    {
        NutritionRepo nutritionRepo = this.nutritionRepo;
        return nutritionRepo;
    }

    public static final String getNameExtra()
    {
        return nameExtra;
    }

    public static final String getBarcodeExtra()
    {
        return barcodeExtra;
    }

    public static final int getScanRequestCode()
    {
        return scanRequestCode;
    }

    /**
     * Holds no state; the byte constructor only forwards to the private one, and the static block
     * creates the single instance.
     */
    public static final class Companion
    {
        private Companion()
        {
        }
        public Companion(byte b) {
            this();
        }
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        ComponentHolder.getComponent().inject(this);
        setContentView(R.layout.activity_add_nutrition);
        setSupportActionBar((Toolbar)findCachedView(ViewIds.ViewId.toolbarView));
        // Null when the launching intent has no name extra; the edit lookup below then searches
        // for the empty string instead.
        String name = getIntent().getStringExtra(nameExtra);
        if (name != null)
        {
            ((EditText)findCachedView(ViewIds.ViewId.name_input)).append(name);
        }
        AutoCompleteTextView brand_input = (AutoCompleteTextView)findCachedView(ViewIds.ViewId.brand_input);
        // Android applies a threshold of 1 when given 0 or less, so brand suggestions appear after
        // the first typed character.
        brand_input.setThreshold(0);
        ((AutoCompleteTextView)findCachedView(ViewIds.ViewId.brand_input)).setAdapter(new BrandAdapter(this));
        AutoCompleteTextView category_input = (AutoCompleteTextView)findCachedView(ViewIds.ViewId.category_input);
        // Same threshold rule for the category suggestions.
        category_input.setThreshold(0);
        ((AutoCompleteTextView)findCachedView(ViewIds.ViewId.category_input)).setAdapter(new CategoryAdapter(this));
        String barcode = getIntent().getStringExtra(barcodeExtra);
        if (barcode != null)
        {
            ((EditText)findCachedView(ViewIds.ViewId.barcode_input)).append(barcode);
        }
        ((EditText)findCachedView(ViewIds.ViewId.barcode_input)).setOnEditorActionListener((TextView.OnEditorActionListener)new BarcodeEditorListener());
        NutritionRepo nutritionRepo = this.nutritionRepo;
        // A found record switches the screen to editing; with no match the fields keep only the
        // extras filled in above.
        Nutrition nutrition = nutritionRepo.findByName(name == null ? "" : name);
        if (nutrition != null)
        {
            ((Toolbar)findCachedView(ViewIds.ViewId.toolbarView)).setTitle(R.string.edit);
            EditText name_input = (EditText)findCachedView(ViewIds.ViewId.name_input);
            // Locking the name keeps the saved record under the same name that was passed in.
            name_input.setEnabled(false);
            ((EditText)findCachedView(ViewIds.ViewId.fat_input)).append(String.valueOf(nutrition.totalFat));
            ((EditText)findCachedView(ViewIds.ViewId.saturates_input)).setText(String.valueOf(nutrition.saturatedFat));
            ((EditText)findCachedView(ViewIds.ViewId.sugar_input)).setText(String.valueOf(nutrition.carbs));
            ((EditText)findCachedView(ViewIds.ViewId.salt_input)).setText(String.valueOf(nutrition.salt));
            ((EditText)findCachedView(ViewIds.ViewId.caloric_input)).setText(String.valueOf(nutrition.calories));
            ((AutoCompleteTextView)findCachedView(ViewIds.ViewId.brand_input)).setText((CharSequence)nutrition.source);
            ((AutoCompleteTextView)findCachedView(ViewIds.ViewId.category_input)).setText((CharSequence)nutrition.code);
            ((EditText)findCachedView(ViewIds.ViewId.barcode_input)).setText((CharSequence)nutrition.note);
        }
        ((ImageButton)findCachedView(ViewIds.ViewId.scan_barcode)).setOnClickListener((View.OnClickListener)new ScanClickListener());
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning true makes the inflated menu, including the save item, show in the toolbar.
        getMenuInflater().inflate(R.menu.add_nutrition_activity_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem)
    {
        // Up navigation closes the screen without saving and consumes the event.
        if (menuItem != null && menuItem.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }
        // After a save attempt control still falls through to super, so the method returns super's
        // result. A successful save has already called finish, while a failed one leaves the
        // screen open with the error shown.
        if (menuItem != null && menuItem.getItemId() == R.id.add_nutrition_activity_menu_save)
        {
            saveNutrition();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only a result for this activity's own scan request counts, and only when it reports
        // success (-1 is RESULT_OK). The field is cleared first because append adds to what is
        // there. Without a result intent or barcode the field stays empty.
        if (requestCode == scanRequestCode && resultCode == -1)
        {
            ((EditText)findCachedView(ViewIds.ViewId.barcode_input)).setText((CharSequence)"");
            ((EditText)findCachedView(ViewIds.ViewId.barcode_input)).append(Objects.toString(data != null ? data.getStringExtra(BarcodeScanner.getScanResultKey()) : null, ""));
        }
        // Forwarded in every case so that results for other request codes still reach the base
        // class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    final class BarcodeEditorListener implements TextView.OnEditorActionListener
    {
        BarcodeEditorListener()
        {
        }

        @Override
        public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent)
        {
            // IME "done" action
            if (i == 6)
            {
                // Pressing done on the barcode field, the last one, saves just as the menu item
                // does; returning true consumes the action, while returning false for other
                // actions leaves them to the default handling.
                saveNutrition();
                return true;
            }
            return false;
        }
    }

    final class ScanClickListener implements View.OnClickListener
    {
        ScanClickListener()
        {
        }

        @Override
        public final void onClick(View view)
        {
            // Builds the scanner's intent; its result is read under
            // BarcodeScanner.getScanResultKey() once the request code matches.
            Intent scanIntent = BarcodeScanner.createScanIntent((Context) AddNutritionActivity.this);
            AddNutritionActivity.this.startActivityForResult(scanIntent, AddNutritionActivity.getScanRequestCode());
        }
    }

    /**
     * Suggestion list for the brand field; the base class is expected to call filterItems with the
     * typed text.
     */
    public final class BrandAdapter extends FilterableListAdapter<BrandChoice>
    {
        BrandAdapter(Context context)
        {
            super(context);
        }

        @Override
        public final List<BrandChoice> filterItems(CharSequence charSequence)
        {
            // Passes null to the repository when there is no typed text.
            return getNutritionRepo().findBrands(charSequence != null ? charSequence.toString() : null);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent)
        {
            View view = super.getView(position, convertView, parent);
            // A row that is not a TextView is returned unchanged; otherwise its text is replaced
            // with the brand string of the item at that position.
            TextView textView = (TextView) (view instanceof TextView ? view : null);
            if (textView != null)
            {
                BrandChoice brandChoice = getItem(position);
                textView.setText((CharSequence)(brandChoice != null ? brandChoice.brand : null));
            }
            return view;
        }
    }

    /**
     * Suggestion list for the category field, the same as BrandAdapter but querying categories.
     */
    public final class CategoryAdapter extends FilterableListAdapter<CategoryChoice>
    {
        CategoryAdapter(Context context)
        {
            super(context);
        }

        @Override
        public final List<CategoryChoice> filterItems(CharSequence charSequence)
        {
            // Passes null to the repository when there is no typed text.
            return getNutritionRepo().findCategories(charSequence != null ? charSequence.toString() : null);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent)
        {
            View view = super.getView(position, convertView, parent);
            // A row that is not a TextView is returned unchanged; otherwise its text is replaced
            // with the category string of the item.
            TextView textView = (TextView) (view instanceof TextView ? view : null);
            if (textView != null)
            {
                CategoryChoice categoryChoice = getItem(position);
                textView.setText((CharSequence)(categoryChoice != null ? categoryChoice.category : null));
            }
            return view;
        }
    }

    /**
     * Checks fields in a fixed order: name, fat, saturates, sugar, salt, calories, brand,
     * category. The first failure sets an error on that field, shows the same text as a toast and
     * returns with nothing saved. The barcode is never checked and may be empty.
     */
    private final void saveNutrition()
    {
        EditText name_input = (EditText) findCachedView(ViewIds.ViewId.name_input);
        String name = name_input.getText().toString();
        if (name.length() == 0)
        {
            // The error text is error_empty formatted with the field's label.
            name_input.setError((CharSequence)getString(R.string.error_empty, new Object[]{getString(R.string.material_name_hint)}));
            Toast.makeText((Context) this, name_input.getError(), Toast.LENGTH_SHORT).show();
            return;
        }
        EditText fat_input = (EditText) findCachedView(ViewIds.ViewId.fat_input);
        String fatString = fat_input.getText().toString();
        if (fatString.length() == 0)
        {
            fat_input.setError((CharSequence)getString(R.string.error_empty, new Object[]{getString(R.string.label_fat)}));
            Toast.makeText((Context) this, fat_input.getError(), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Parsed here only as a check and discarded; "12.5" or "1e2" pass, while "abc" lands
            // in the catch and gets the same error_empty message as a blank field.
            Double.parseDouble(fatString);
        }
        catch (Exception e)
        {
            fat_input.setError((CharSequence)getString(R.string.error_empty, new Object[]{getString(R.string.label_fat)}));
            Toast.makeText((Context)this, fat_input.getError(), Toast.LENGTH_SHORT).show();
            return;
        }
        EditText saturates_input = (EditText) findCachedView(ViewIds.ViewId.saturates_input);
        String saturates = saturates_input.getText().toString();
        if (saturates.length() == 0)
        {
            saturates_input.setError((CharSequence)getString(R.string.error_empty, new Object[]{getString(R.string.label_saturated_fat)}));
            Toast.makeText((Context)this, saturates_input.getError(), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // Same check-only parse for saturates.
            Double.parseDouble(saturates);
        }
        catch (Exception e)
        {
            saturates_input.setError((CharSequence)getString(R.string.error_empty, new Object[]{getString(R.string.label_saturated_fat)}));
            Toast.makeText((Context)this, saturates_input.getError(), Toast.LENGTH_SHORT).show();
            return;
        }

        EditText sugar_input = (EditText) findCachedView(ViewIds.ViewId.sugar_input);
        String s = sugar_input.getText().toString();
        if (s.length() == 0)
        {
            sugar_input.setError((CharSequence)getString(R.string.error_empty, new Object[]{getString(R.string.label_sugar)}));
            Toast.makeText((Context)this, sugar_input.getError(), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Same check-only parse for sugar.
            Double.parseDouble(s);
        }
        catch (Exception e)
        {
            sugar_input.setError((CharSequence)getString(R.string.error_empty, new Object[]{getString(R.string.label_sugar)}));
            Toast.makeText((Context)this, sugar_input.getError(), Toast.LENGTH_SHORT).show();
            return;
        }

        EditText  salt_input = (EditText) findCachedView(ViewIds.ViewId.salt_input);
        String salt = salt_input.getText().toString();
        if (salt.length() == 0)
        {
            salt_input.setError((CharSequence)getString(R.string.error_empty, new Object[]{getString(R.string.label_salt)}));
            Toast.makeText((Context)this, salt_input.getError(), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Same check-only parse for salt.
            Double.parseDouble(salt);
        }
        catch (Exception e)
        {
            salt_input.setError((CharSequence)getString(R.string.error_empty, new Object[]{getString(R.string.label_salt)}));
            Toast.makeText((Context)this, salt_input.getError(), Toast.LENGTH_SHORT).show();
            return;
        }

        EditText caloric_input = (EditText) findCachedView(ViewIds.ViewId.caloric_input);
        String caloric = caloric_input.getText().toString();
        if (caloric.length() == 0)
        {
            caloric_input.setError((CharSequence)getString(R.string.error_empty, new Object[]{getString(R.string.material_caloric_hint)}));
            Toast.makeText((Context)this, caloric_input.getError(), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Same check-only parse for calories.
            Double.parseDouble(caloric);
        }
        catch (Exception e)
        {
            caloric_input.setError((CharSequence)getString(R.string.error_empty, new Object[]{getString(R.string.material_caloric_hint)}));
            Toast.makeText((Context)this, caloric_input.getError(), Toast.LENGTH_SHORT).show();
            return;
        }

        AutoCompleteTextView brand_input = (AutoCompleteTextView) findCachedView(ViewIds.ViewId.brand_input);
        String brand = brand_input.getText().toString();
        // Brand and category need some text but no number check; any typed value is accepted, not
        // only one from the suggestions.
        if (brand.length() == 0)
        {
            brand_input.setError((CharSequence)getString(R.string.error_empty, new Object[]{getString(R.string.label_brand)}));
            Toast.makeText((Context)this, brand_input.getError(), Toast.LENGTH_SHORT).show();
            return;
        }

        AutoCompleteTextView category_input = (AutoCompleteTextView) findCachedView(ViewIds.ViewId.category_input);
        String category = category_input.getText().toString();
        if (category.length() == 0)
        {
            category_input.setError((CharSequence)getString(R.string.error_empty, new Object[]{getString(R.string.label_category)}));
            Toast.makeText((Context)this, category_input.getError(), Toast.LENGTH_SHORT).show();
            return;
        }

        EditText barcode_input = (EditText) findCachedView(ViewIds.ViewId.barcode_input);
        // Taken as typed, with no check.
        String barcode = barcode_input.getText().toString();

        // Every numeric string passed its check above, so these second parses cannot throw.
        double parsedFat = Double.parseDouble(fatString);
        double parsedSaturates = Double.parseDouble(saturates);

        double parsedSugar = Double.parseDouble(s);
        double parsedSalt = Double.parseDouble(salt);
        double parsedCaloric = Double.parseDouble(caloric);
        // Current time at the moment of saving, given to the new record.
        Date creationUpdatedTime = new Date();

        // The boolean argument is true on every save from this screen.
        Nutrition nutrition = new Nutrition(name, parsedFat, parsedSaturates, parsedSugar, parsedSalt, parsedCaloric, barcode, true, brand, category, creationUpdatedTime);
        NutritionRepo nutritionRepo = this.nutritionRepo;
        nutritionRepo.save(nutrition);
        // Closing happens only after the save call returns normally.
        finish();
    }

    /**
     * Filled by ComponentHolder's component during onCreate; it is null before that.
     */
    @Inject
    public NutritionRepo nutritionRepo;

    /**
     * Maps view id to View and is created on first use.
     */
    private HashMap viewCache;

    /**
     * On a miss it calls findViewById and stores the result. A stored null is looked up again on
     * the next call, because get returns null for it as well.
     */
    private View findCachedView(int id)
    {
        if (this.viewCache == null)
            this.viewCache = new HashMap();
        View view = (View) viewCache.get(id);
        if (view == null)
        {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    static {
        // The final values are "name" and "barcode" for the extras and 0 for the scan request
        // code.
        nameExtra = "name";
        barcodeExtra = "barcode";
        scanRequestCode = 0;
        companion = new Companion((byte)0);
        nameExtra = "name";
        barcodeExtra = "barcode";
    }
}
