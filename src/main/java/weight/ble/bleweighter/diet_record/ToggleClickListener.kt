/*
 * Expands or collapses one day row's record list and swaps its status icon between remove and add
 * outlines. It acts on the captured row view, not on the click argument.
 */
package weight.ble.bleweighter.diet_record

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import net.britefen.app.ViewIds
import weight.ble.bleweighter.R

internal class ToggleClickListener(val view: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        val weightView = view.findViewById<LinearLayout>(ViewIds.weight_records_view)
        // Any state other than GONE, including INVISIBLE, counts as expanded and is collapsed.
        if (weightView.visibility == View.GONE) {
            weightView.visibility = View.VISIBLE
            view.findViewById<ImageView>(ViewIds.status_image_view).setImageResource(R.drawable.ic_remove_circle_outline_black_24dp)
        } else {
            weightView.visibility = View.GONE
            view.findViewById<ImageView>(ViewIds.status_image_view).setImageResource(R.drawable.ic_add_circle_outline_black_24dp)
        }
    }
}
