/*
 * Drives the home screen for a Bluetooth scale. It shows the live weight, temperature and battery
 * level read from the device, lets the user pick a food item, works out that item's calories from
 * the weight, and saves the reading as a record. Connection and manual-mode events from the event
 * bus, along with visibility changes, start or stop two RxJava interval polls kept in one
 * CompositeDisposable. Every weight, whether polled or typed in, goes through setWeightData into
 * updateWeightViews, which redraws the number, the dial and the calories. The manualWeight flag
 * stops polled readings from overwriting a typed weight until cancel, store or the dialog's cancel
 * clears it.
 */
package net.britefen.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.max
import net.britefen.app.CaloricUnitSettings as CalorieCalculator
import net.britefen.app.DisplayedAmount as WeightData
import net.britefen.app.ExerciseSuggestionDialog as ExerciseDialog
import net.britefen.app.FitnessSync as HealthDataRepo
import net.britefen.app.Nutrition as NutritionItem
import net.britefen.app.SportInfo as ExerciseArgs
import net.britefen.app.WeightRecordRepository as WeightRecordRepo
import net.britefen.app.ui.main.MainActivity
import net.britefen.app.ui.nutrition_list.NutritionListActivity
import net.britefen.app.ui.widget.DashView
import weight.ble.bleweighter.R
import weight.ble.bleweighter.import_record.ImportRecordActivity
import weight.ble.bleweighter.temp_monitor.TempMonitorActivity

class HomeFragment : BaseFragment(), Broadcaster.Listener<Any> {

    @Inject
    lateinit var eventBus: Broadcaster<AppEvent>
    @Inject
    lateinit var settingsUtil: SettingsUtil
    @Inject
    lateinit var bleUtil: BleCommandSender
    @Inject
    lateinit var tempUtil: TempUtil
    @Inject
    lateinit var calorieUtil: CalorieCalculator
    @Inject
    lateinit var nutritionRepo: NutritionRepo
    @Inject
    lateinit var weightRecordRepo: WeightRecordRepo
    @Inject
    lateinit var healthDataRepo: HealthDataRepo

    /**
     * Full scale of the dial: updateWeightViews sets the dial degree to base amount / 5000, so a
     * base amount of 1250 gives 0.25.
     */
    private val dashMaxValue = 5 * 1000
    /**
     * Weight is polled every 1000 ms. Observable.interval waits one period before its first tick,
     * so the first reading arrives about a second after polling starts.
     */
    private val weightPollDelayMs = 1 * 1000L
    /**
     * Temperature is polled every 600000 ms. Its first poll comes only after that period, so until
     * then the shown temperature comes from refreshConnectionViews.
     */
    private val tempPollDelayMs = 10 * 60 * 1000L
    private val nutritionRequestCode = 1001
    /**
     * Holds only the two polling subscriptions. startPolling treats an empty container as not
     * polling, and clear() both disposes and empties it, so polling can start again later.
     */
    private val disposables = CompositeDisposable()

    /**
     * The last weight shown, from the device or typed in. Its unit also labels the manual-entry
     * dialog and is reused for typed weights.
     */
    private var weightData = WeightData()
    /**
     * The calories last worked out by updateWeightViews, which are passed to the exercise dialog.
     */
    private var calories = 0.0
    private var selectedNutrition: NutritionItem? = null
    /**
     * The last value from onVisibilityChanged. onViewCreated reads it to decide whether to start
     * polling right away.
     */
    private var visible = false
    /**
     * While this is true, polled weights are dropped so a typed weight stays on screen.
     */
    private var manualWeight = false

    override fun onEvent(event: Any) {
        // Every event is cast to AppEvent, so an event of any other type would throw
        // ClassCastException here.
        event as AppEvent
        when (event) {
            is AppEvent.ConnectionEvent -> {
                refreshConnectionViews()
                if (event.connected) {
                    startPolling()
                } else {
                    // A disconnect stops both polls by clearing the container.
                    disposables.clear()
                }
            }
            is AppEvent.ManualModeEvent -> {
                refreshConnectionViews()
                // startPolling returns at once if the polls are already running, so repeated
                // events do not stack them.
                startPolling()
            }
            // The battery level this fragment emits itself comes back here and needs nothing.
            is AppEvent.BatteryLevelEvent -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before onViewCreated reads settingsUtil, bleUtil and the
        // repositories.
        ComponentHolder.getComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_home_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(ViewIds.ViewIdList.unit_text_view).text = settingsUtil.getWeightUnitLabel()

        // The recent names are read once per click. The adapter and the item handler both index
        // into that same list, so a position always maps to the name the user saw.
        view.findViewById<ImageView>(ViewIds.ViewIdList.dropdown_button).setOnClickListener {
            val dialog = ListDialog(context!!)
            val list = nutritionRepo.getRecentNames()
            val adapter = object : BaseAdapter() {
                override fun getView(position: Int, convertView: View?, container: ViewGroup?): View {
                    // Reuses the recycled row when one is given and inflates item_simple_textview
                    // otherwise.
                    val view = convertView ?: inflateLayout(context!!, R.layout.item_simple_textview, container)
                    (view as? TextView)?.text = list[position]
                    return view
                }

                override fun getItemId(position: Int): Long { return position.toLong() }

                override fun getItem(position: Int): String { return list[position] }

                override fun getCount(): Int { return list.size }
            }
            dialog.prepare()
            dialog.setAdapter(adapter)
            dialog.setAnchor(view.findViewById<RelativeLayout>(ViewIds.ViewIdList.food_selector))
            dialog.setOnItemClickListener { _, _, position, _ ->
                updateNutrition(nutritionRepo.findByName(list[position]))
                dialog.dismiss()
            }
            dialog.show()
        }

        val commandButtons = arrayOf<TextView>(view.findViewById(ViewIds.ViewIdList.on_textview), view.findViewById(ViewIds.ViewIdList.zero_textview), view.findViewById(ViewIds.ViewIdList.off_textview))
        for (button in commandButtons) {
            button.setOnClickListener {
                // Zero sends ZeroCommand and off sends SleepCommand. Every other button, which is
                // only "on" here, sends WakeupCommand. Any command also clears the selected item.
                val command = when (it) {
                    view.findViewById<TextView>(ViewIds.ViewIdList.zero_textview) -> {
                        ZeroCommand.INSTANCE
                    }
                    view.findViewById<Button>(ViewIds.ViewIdList.off_textview) -> {
                        SleepCommand()
                    }
                    else -> {
                        WakeupCommand.INSTANCE
                    }
                }
                // The send is subscribed with an empty handler, so the device's reply is not used.
                bleUtil.send(command).subscribe(RequestObserver<Any> {  })
                updateNutrition(null)
            }
        }

        updateNutrition(null)
        view.findViewById<TextView>(ViewIds.ViewIdList.nutrition_textview).setOnClickListener {
            startActivityForResult(Intent(context, NutritionListActivity::class.java), nutritionRequestCode)
        }
        view.findViewById<ImageView>(ViewIds.ViewIdList.add_button).setOnClickListener {
            startActivityForResult(Intent(context, NutritionListActivity::class.java), nutritionRequestCode)
        }
        view.findViewById<LinearLayout>(ViewIds.ViewIdList.status_container).setOnClickListener {
            MainActivity.forceBluetoothConnect(activity as MainActivity)
        }
        view.findViewById<LinearLayout>(ViewIds.ViewIdList.temperature_view).setOnClickListener {
            startActivity(Intent(context, TempMonitorActivity::class.java))
        }
        view.findViewById<TextView>(ViewIds.ViewIdList.import_records_textview).setOnClickListener {
            startActivity(Intent(context, ImportRecordActivity::class.java))
        }
        view.findViewById<TextView>(ViewIds.ViewIdList.manual_mode_textview).setOnClickListener {
            val dialog = AlertDialog.Builder(context!!)
                .setTitle(getString(R.string.input_tip))
                .setView(R.layout.dialog_input_weight)
                .setPositiveButton(android.R.string.ok) { dialog, _ ->
                    dialog as AlertDialog
                    val editText = dialog.findViewById<EditText>(R.id.weight_text_view)
                    // Empty or non-numeric text gives null. Null, zero and negative values are
                    // ignored, and the dialog still closes with the weight unchanged.
                    val value = editText?.text.toString().toDoubleOrNull()
                    if (value != null && value > 0) {
                        // The typed value is stored as the double's string, so "72" becomes
                        // "72.0", and it keeps the current unit.
                        setWeightData(WeightData(value.toString(), weightData.unit))
                        manualWeight = true
                    }
                }
                .setNegativeButton(android.R.string.cancel) { _, _ ->
                    manualWeight = false
                }
                .create()
            // The unit label and input listeners are set only after show(), because the views are
            // looked up from the shown dialog.
            dialog.show()
            dialog.findViewById<TextView>(R.id.weight_unit_text_view)?.text = weightData.unit.name.uppercase(Locale.getDefault())
            dialog.findViewById<EditText>(R.id.weight_text_view)?.apply {
                onFocusChangeListener = View.OnFocusChangeListener { _, focus ->
                    if (focus) {
                        // keep the soft keyboard open while the input has focus
                        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                    }
                }
                // On a valid Done this dismisses the dialog and returns true to consume the
                // action. Returning false keeps the dialog open with the text as typed.
                setOnEditorActionListener { textView, action, _ ->
                    when (action) {
                        EditorInfo.IME_ACTION_DONE -> {
                            val value = textView.text.toString().toDoubleOrNull()
                            if (value != null && value > 0) {
                                setWeightData(WeightData(value.toString(), weightData.unit))
                                manualWeight = true
                                dialog.dismiss()
                                true
                            } else {
                                false
                            }
                        }
                        else -> false
                    }
                }
            }
        }
        view.findViewById<TextView>(ViewIds.ViewIdList.cancel_textview).setOnClickListener {
            // This leaves manual mode, so the next polled reading replaces the typed weight.
            manualWeight = false
        }
        view.findViewById<TextView>(ViewIds.ViewIdList.store_textview).setOnClickListener {
            // Without a selected item, or with a base amount of exactly zero, a toast is shown
            // instead of saving.
            if (selectedNutrition != null && weightData.baseAmount != 0.0) {
                // The record is saved to both repositories before the device is sent CancelCommand.
                // Then the selection and manual mode are reset for the next item.
                val record = WeightRecord(weightData.baseAmount, System.currentTimeMillis(), selectedNutrition!!)
                weightRecordRepo.save(record)
                healthDataRepo.insertWeights(record)
                bleUtil.send(CancelCommand.INSTANCE).subscribe(RequestObserver<Any> {  })
                updateNutrition(null)
                manualWeight = false
            } else {
                context?.let { Toast.makeText(it, R.string.food_or_weight_invalid, Toast.LENGTH_SHORT).show() }
            }
        }
        view.findViewById<TextView>(ViewIds.ViewIdList.caloric_number_view).setOnClickListener {
            val profile = PersonalInfo(settingsUtil)
            // The exercise dialog needs a full profile, so any of age, height or weight at zero
            // or below sends the user to settings instead.
            if (profile.age > 0 && profile.height > 0 && profile.weight > 0){
                // If there is no fragment manager, the click does nothing.
                val transaction = fragmentManager?.beginTransaction() ?: return@setOnClickListener
                // The dialog gets the calories from the latest updateWeightViews run, which are
                // zero when no item is selected.
                transaction.add(ExerciseDialog(ExerciseArgs(calories, profile)), "ExecrciseSuggestionDialogFragment")
                transaction.commit()
            } else {
                AlertDialog.Builder(context!!)
                        .setMessage(R.string.alert_complete_profile)
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                            val activity = activity as MainActivity
                            // This switches the main screen to the settings tab so the user can
                            // fill in the profile.
                            activity.selectNavigationItem(R.id.action_settings)
                        }
                        .setNegativeButton(R.string.cancel, null)
                        .show()
            }
        }

        // Placeholders are shown before subscribing, so the screen shows them until device data
        // arrives.
        showPlaceholderValues()
        // This is paired with the unsubscribe in onDestroyView.
        eventBus.subscribe(this)
        if (visible) {
            if (bleUtil.isConnected()) {
                startPolling()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Polls and events are stopped along with the view, because their handlers call
        // requireView, which throws once the view is gone.
        disposables.clear()
        eventBus.unsubscribe(this)
    }

    override fun onPause() {
        super.onPause()
        // Redraws the connection views on each pause, which also asks a connected device for
        // temperature and battery level.
        refreshConnectionViews()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        ErrorLogger.log("HomeFragment visible $visible")
        this.visible = visible
        // Polling runs only while the fragment is shown, attached and connected. Every other case
        // falls through and clears both polls.
        if (visible && isAdded) {
            if (bleUtil.isConnected()) {
                startPolling()
                return
            }
        }
        disposables.clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Any request that ends with RESULT_OK is treated as a food pick. The result must
            // carry the nutrition_name extra, or the !! throws.
            val nutritionName = data?.getStringExtra("nutrition_name")!!
            val nutrition = nutritionRepo.findByName(nutritionName)
            updateNutrition(nutrition)
        }
    }

    // shows the device views while connected, the placeholders otherwise
    private fun refreshConnectionViews() {
        // A connected device shows the import, Bluetooth and battery views and hides the connect
        // prompt. Otherwise the reverse applies and placeholders are shown.
        if (bleUtil.isConnected()) {
            requireView().findViewById<TextView>(ViewIds.ViewIdList.import_records_textview).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(ViewIds.ViewIdList.bluetooth_image).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(ViewIds.ViewIdList.battery_image).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.ViewIdList.connect_text_view).visibility = View.GONE

            // Temperature and battery level are requested together. Only parsed replies reach the
            // handler, which tells them apart by command type.
            bleUtil.send(GetTempCommand.INSTANCE, GetPowerCommand.INSTANCE)
                .filter { it.parsed }
                .subscribe(RequestObserver<Any> {
                    // A result that is not a Number, or a missing view, is caught and logged
                    // instead of ending the subscription with an error.
                    try {
                        if (it is GetTempCommand) {
                            requireView().findViewById<TextView>(ViewIds.ViewIdList.temperature_text_view).text =
                                tempUtil.logTemperature((it.result as Number).toDouble()) + settingsUtil.getTemperatureUnitLabel()
                        } else if (it is GetPowerCommand) {
                            requireView().findViewById<ImageView>(ViewIds.ViewIdList.battery_image).setImageLevel((it.result as Number).toInt())
                            // The battery level is rebroadcast on the bus so other listeners can
                            // show it.
                            eventBus.emit(AppEvent.BatteryLevelEvent((it.result as Number).toInt()))
                        }
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    }
                })
        } else {
            showPlaceholderValues()
            requireView().findViewById<TextView>(ViewIds.ViewIdList.import_records_textview).visibility = View.GONE
            requireView().findViewById<ImageView>(ViewIds.ViewIdList.bluetooth_image).visibility = View.GONE
            requireView().findViewById<ImageView>(ViewIds.ViewIdList.battery_image).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.ViewIdList.connect_text_view).visibility = View.VISIBLE
        }
    }

    private fun showPlaceholderValues() {
        // The placeholder still carries the temperature unit label, matching the format of real
        // readings.
        requireView().findViewById<TextView>(ViewIds.ViewIdList.temperature_text_view).text = getString(R.string.label_na) + settingsUtil.getTemperatureUnitLabel()
        requireView().findViewById<TextView>(ViewIds.ViewIdList.weight_number_view).text = getString(R.string.label_na)
        requireView().findViewById<TextView>(ViewIds.ViewIdList.caloric_number_view).text = getString(R.string.label_na)
    }

    private fun updateNutrition(nutritionItem: NutritionItem?) {
        selectedNutrition = nutritionItem
        if (nutritionItem != null) {
            requireView().findViewById<TextView>(ViewIds.ViewIdList.nutrition_textview).text = nutritionItem.name
            // This zero-calorie text is only a starting value. updateWeightViews below replaces it
            // with the amount for the current weight.
            requireView().findViewById<TextView>(ViewIds.ViewIdList.caloric_number_view).text = calorieUtil.createValue(0.0).formatAmount()

            // The item is stamped as used now and saved, and the recent-names list comes from the
            // same repository.
            nutritionItem.lastUsedDate = Date()
            nutritionRepo.save(nutritionItem)
            updateWeightViews()
        } else {
            // Clearing the item resets only these two labels. The weight views and the calories
            // field keep their values.
            requireView().findViewById<TextView>(ViewIds.ViewIdList.caloric_number_view).text = "0.0"
            requireView().findViewById<TextView>(ViewIds.ViewIdList.nutrition_textview).setText(R.string.select_nutrition)
        }
    }

    private fun startPolling() {
        // only start the polling when none is running yet
        if (disposables.size() == 0) {
            // The guard is size 0 rather than a flag, because clear() empties the container.
            // GetDwCommand is sent every second, with sending on the io scheduler and results
            // delivered on the main thread, where the views are updated. Unparsed replies are
            // dropped, and so is any reply that arrives after the fragment is detached.
            var disposable = Observable.interval(weightPollDelayMs, TimeUnit.MILLISECONDS)
                .flatMap { bleUtil.send(GetDwCommand.INSTANCE) }
                .filter { isAdded && it.parsed }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { results ->
                    val weight = results.result as String
                    if (!manualWeight) {
                        // The reply string is parsed into a WeightData, and that replaces the
                        // shown weight.
                        setWeightData(WeightParser.parseWeight(weight))
                    }
                }
            disposables.add(disposable)

            // This uses the same chain as the weight poll, but with GetTempCommand on the
            // ten-minute period.
            disposable = Observable.interval(tempPollDelayMs, TimeUnit.MILLISECONDS)
                .flatMap { bleUtil.send(GetTempCommand.INSTANCE) }
                .filter { isAdded && it.parsed }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    requireView().findViewById<TextView>(ViewIds.ViewIdList.temperature_text_view).text = tempUtil.logTemperature((it.result as Number).toDouble()) + settingsUtil.getTemperatureUnitLabel()
                }
            disposables.add(disposable)
        }
    }

    private fun updateWeightViews() {
        requireView().let {
            it.findViewById<TextView>(ViewIds.ViewIdList.unit_text_view).text = weightData.unit.name.uppercase(Locale.getDefault())
            // Negative readings are clamped, so a display value of -0.4 shows 0.0.
            val reading = max(0.0, weightData.displayValue.toDouble())
            it.findViewById<TextView>(ViewIds.ViewIdList.weight_number_view).text = reading.toString()
            val weight = max(0.0, weightData.baseAmount)
            // For example, a base amount of 2500 sets the dial to 2500 / 5000 = 0.5.
            it.findViewById<DashView>(ViewIds.ViewIdList.dash_view).setDegree(weight / dashMaxValue)
            // The item's calories are taken per 100 base units: a base amount of 150 with an item
            // value of 52 gives 150 * 52 / 100 = 78.0. With no item selected the result is 0.
            calories = weight * (selectedNutrition?.calories ?: 0.0) / 100.0
            it.findViewById<TextView>(ViewIds.ViewIdList.caloric_number_view).text = calorieUtil.createValue(calories).formatAmount()
            it.findViewById<TextView>(ViewIds.ViewIdList.caloric_unit_view).text = settingsUtil.getCaloricUnitLabel()
        }
    }

    private fun setWeightData(weightData: WeightData) {
        // Every weight change goes through here, so the stored reading and the views stay in step.
        this.weightData = weightData
        updateWeightViews()
    }

}
