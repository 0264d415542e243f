/*
 * Hosts the settings screen, which edits stored settings and pushes most changes to a Bluetooth
 * device. Row clicks open pickers. Picks that concern the device go through sendWithProgress,
 * which stores a value only after the device returns a parsed result. The other picks are written
 * straight to settingsUtil. A ManualModeEvent from the event bus makes the screen send all stored
 * settings in one batch behind a progress dialog. Views are redrawn from settingsUtil by
 * refreshSettingsViews, which runs after view creation and on every shared-preference change.
 */
package net.britefen.app

import android.app.TimePickerDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import net.britefen.app.AppEvent as BleEvent
import net.britefen.app.BleCommand as BleResult
import net.britefen.app.BleCommandSender as BleUtil
import net.britefen.app.ui.main.MainActivity
import weight.ble.bleweighter.R

/**
 * Serves as its own listener for preference changes, row clicks, switch toggles and bus events, so
 * each callback must work out which view or event triggered it.
 */
class SettingsFragment : BaseFragment(), SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener, Broadcaster.Listener<BleEvent> {
    /**
     * Delivers connection, battery and manual-mode events to onEvent between onViewCreated and
     * onDestroyView.
     */
    @Inject lateinit var eventbus: Broadcaster<BleEvent>
    /**
     * Sends command batches and emits each command back once the exchange with the device
     * finishes.
     */
    @Inject lateinit var bleUtil: BleUtil
    @Inject lateinit var settingsUtil: SettingsUtil
    /**
     * Assigned in onViewCreated, so it must not be touched before the view exists.
     */
    lateinit var settingsSP: SharedPreferences
    /**
     * Carries brightness updates as Runnables so that debouncing can drop all but the last one; it
     * is recreated with each view.
     */
    lateinit var subject: Subject<Runnable>
    /**
     * Kept so that onDestroyView can cancel the debounced brightness stream.
     */
    private var subjectSubscription: Disposable? = null

    /**
     * Called by the event bus only while subscribed. A connection event passes -1, which refreshes
     * the device name and leaves the battery text as it is.
     */
    override fun onEvent(event: BleEvent) {
        when (event) {
            is BleEvent.ConnectionEvent -> updateConnectionStatus(-1)
            is BleEvent.BatteryLevelEvent -> updateConnectionStatus(event.level)
            is BleEvent.ManualModeEvent -> run {
                // Events can arrive while the fragment is detached, when context and resources
                // below are unavailable.
                if (isAdded) {
                    // Push every stored setting to the device, showing progress per request
                    val requests = arrayOf(
                            WakeupCommand.INSTANCE,
                            GetPowerCommand.INSTANCE,
                            SetDateCommand(Date()),
                            SetWeightUnitCommand(settingsUtil.weightUnitCode),
                            SetTempUnitCommand(settingsUtil.temperatureUnitCode),
                            SetBrightnessCommand(settingsUtil.lightBrightness),
                            SetAmHighCommand(settingsUtil.tempAlertMax),
                            SetAmLowCommand(settingsUtil.tempAlertMin),
                            SetAmCommand(1, settingsUtil.alarm1Setting!!),
                            SetAmCommand(2, settingsUtil.alarm2Setting!!),
                            SetAmCommand(3, settingsUtil.alarm3Setting!!),
                            SetSleepTimerCommand(1, resources.getIntArray(R.array.settings_sleeping_timer_value)[settingsUtil.sleepTimer1Index]),
                            SetSleepTimerCommand(2, resources.getIntArray(R.array.settings_sleeping_timer_value)[settingsUtil.sleepTimer2Index]),
                            SetSleepDelayCommand(settingsUtil.sleepDelay),
                            SetBeepCommand(settingsUtil.beepSetting!!))
                    // Built but not shown here; onSubscribe shows it, so its progress bar exists
                    // before the first onNext looks it up.
                    val alertDialog = AlertDialog.Builder(context!!)
                            .setView(R.layout.dialog_progress)
                            .setTitle(R.string.syncing_device_settings)
                            .create()
                    // The 15 commands are sent in array order. Each emitted result updates the
                    // bar, and completion or error closes the dialog.
                    bleUtil.send(*requests).subscribe(object : Observer<BleResult<*>> {
                        override fun onNext(it: BleResult<*>) {
                            // Uses the emitted command's position in the array. For example, the
                            // 8th of 15 commands gives (7 + 1) * 100 / 15 = 53, and the last gives
                            // 100.
                            val progress = (requests.indexOf(it) + 1) * 100 / requests.size
                            // The two-argument setProgress, which animates the change, exists only
                            // from API 24; older versions set the value directly.
                            if (Build.VERSION.SDK_INT >= 24) {
                                alertDialog.findViewById<ProgressBar>(ViewIds.ViewIdList.progressBar)!!.setProgress(progress, true)
                            } else {
                                alertDialog.findViewById<ProgressBar>(ViewIds.ViewIdList.progressBar)!!.progress = progress
                            }
                            // A parsed power reply also refreshes the battery text, so one sync
                            // updates both the settings and the status.
                            if (it is GetPowerCommand && it.parsed) {
                                updateConnectionStatus((it.result as Number).toInt())
                            }
                        }

                        // Showing the dialog before any onNext lets the progress-bar lookup find
                        // the dialog's installed layout.
                        override fun onSubscribe(disposable: Disposable) {
                            alertDialog.show()
                        }

                        // Keeps the dialog up for 300 ms after the last result, so the full bar
                        // can be seen before it closes.
                        override fun onComplete() {
                            Handler(Looper.getMainLooper()).postDelayed({ alertDialog.dismiss() }, 300)
                        }

                        override fun onError(throwable: Throwable) {
                            alertDialog.dismiss()
                        }
                    })
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the @Inject fields; this must run before onViewCreated uses eventbus, bleUtil or
        // settingsUtil.
        ComponentHolder.getComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        val view = inflater.inflate(R.layout.fragment_settings_layout, container, false)
        // Every direct child of the container gets this fragment as its click listener, and
        // onClick tells rows apart by comparing the clicked view with looked-up views.
        for (i in 0 until view.findViewById<LinearLayout>(ViewIds.ViewIdList.container).childCount) {
            view.findViewById<LinearLayout>(ViewIds.ViewIdList.container)
                    .getChildAt(i).setOnClickListener(this)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registering here and unregistering in onDestroyView ties preference-driven redraws to
        // the lifetime of the view.
        settingsSP = activity!!.getSharedPreferences(SettingsUtil.Companion.preferencesName(),
                Context.MODE_PRIVATE)
        settingsSP.registerOnSharedPreferenceChangeListener(this)
        // A new subject is made per view, because the old subscription was disposed when the
        // previous view was destroyed.
        subject = PublishSubject.create<Runnable>()
        // Only the last brightness change within the window is sent to the device
        subjectSubscription = subject.debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    it.run()
                }
        requireView().findViewById<SeekBar>(ViewIds.ViewIdList.light_seek_bar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Changes made from code, such as refreshSettingsViews setting progress, are not
                // sent back to the device.
                if (fromUser) {
                    subject.onNext(Runnable {
                        // The Runnable captures this drag's progress. The device receives the
                        // derived brightness, and the raw progress is stored only once the reply
                        // parses.
                        sendWithProgress({ settingsUtil.lightProgress = progress }, SetBrightnessCommand(settingsUtil.brightnessFromProgress(progress)))
                    })
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        // The beep switch and the three alarm switches all report to onCheckedChanged.
        for (it in arrayOf(requireView().findViewById<Switch>(ViewIds.ViewIdList.beep_switch_view),
                requireView().findViewById<Switch>(ViewIds.ViewIdList.alarm1_switch_view),
                requireView().findViewById<Switch>(ViewIds.ViewIdList.alarm2_switch_view),
                requireView().findViewById<Switch>(ViewIds.ViewIdList.alarm3_switch_view))) {
            it.setOnCheckedChangeListener(this)
        }
        // Returning true consumes the long press, so the same row's onClick, which opens the about
        // link, does not fire as well.
        requireView().findViewById<RelativeLayout>(ViewIds.ViewIdList.about_view).setOnLongClickListener {
            Toast.makeText(activity, "version 1.0.0.19090521-international", Toast.LENGTH_LONG).show()
            true
        }
        // Shows the connection state with no battery reading until an event or a battery tap
        // supplies one.
        updateConnectionStatus(-1)
        refreshSettingsViews()

        // Subscribing comes last so that no event reaches onEvent before the views and listeners
        // above exist.
        eventbus.subscribe(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the registrations from onViewCreated, so no callback touches a destroyed view.
        settingsSP.unregisterOnSharedPreferenceChangeListener(this)
        eventbus.unsubscribe(this)
        // A brightness change still waiting out its pause has no view left to report to.
        subjectSubscription?.dispose()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        // Redraws the whole screen whatever key changed.
        refreshSettingsViews()
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Switches are matched by identity against fresh lookups in the current view.
        if (buttonView == requireView().findViewById<Switch>(ViewIds.ViewIdList.beep_switch_view)) {
            // The beep setting is the string "on" or "off", and the same code goes both to the
            // device and into storage.
            val code = if (isChecked) "on" else "off"
            sendWithProgress({ settingsUtil.beepSetting = code }, SetBeepCommand(code))
        } else if (buttonView in arrayOf(requireView().findViewById<Switch>(ViewIds.ViewIdList.alarm1_switch_view),
                        requireView().findViewById<Switch>(ViewIds.ViewIdList.alarm2_switch_view),
                        requireView().findViewById<Switch>(ViewIds.ViewIdList.alarm3_switch_view))) {
            // Maps the switch to alarm slot 1 to 3 by its index in this array plus one.
            val position = arrayOf<CompoundButton>(requireView().findViewById<Switch>(ViewIds.ViewIdList.alarm1_switch_view),
                    requireView().findViewById<Switch>(ViewIds.ViewIdList.alarm2_switch_view),
                    requireView().findViewById<Switch>(ViewIds.ViewIdList.alarm3_switch_view)).indexOf(buttonView) + 1
            // Turning an alarm on only marks the slot "on" locally and sends nothing. Turning it
            // off sends "off" to the device and stores it once the reply parses.
            if (isChecked) {
                settingsUtil.setAlarm(position, "on")
            } else {
                sendWithProgress({ settingsUtil.setAlarm(position, "off") }, SetAmCommand(position, "off"))
            }
        }
    }

    override fun onClick(v: View) {
        // Each branch compares the clicked view with one row; a click that matches no row does
        // nothing.
        if (v == requireView().findViewById<RelativeLayout>(ViewIds.ViewIdList.gender_view)) {
            // The enum's ordinal indexes the label array, so the label order must follow the
            // Gender declaration order.
            AlertDialog.Builder(context!!)
                    .setSingleChoiceItems(R.array.settings_personal_info_gender, settingsUtil.personalInfo.gender.ordinal) { dialog, which ->
                        settingsUtil.personalInfo.gender = Gender.values()[which]
                        dialog.dismiss()
                    }
                    .show()
        } else if (v == requireView().findViewById<RelativeLayout>(ViewIds.ViewIdList.age_view)) {
            // Allows ages 1 to 100. Blocking descendant focus keeps the soft keyboard from editing
            // the wheel directly.
            val ageBox = NumberPicker(context!!).apply {
                descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                minValue = 1
                maxValue = 100
                wrapSelectorWheel = true
                // Holds exactly maxValue - minValue + 1 = 100 labels, the count NumberPicker
                // requires for displayedValues.
                displayedValues = Array<String>(100) {
                    "${it + 1}"
                }
                // If the stored age is outside 1..100, NumberPicker clamps the shown value into
                // range.
                value = settingsUtil.personalInfo.age
            }
            AlertDialog.Builder(context!!)
                    .setView(ageBox)
                    .setPositiveButton(R.string.save) { dialog, _ ->
                        settingsUtil.personalInfo.age = ageBox.value
                    }
                    .show()
        } else if (v == requireView().findViewById<RelativeLayout>(ViewIds.ViewIdList.height_view)) {
            // Heights run from 40 to 300, which gives 261 labels, each the value itself, e.g.
            // index 0 shows "40".
            val heightBox = NumberPicker(context!!).apply {
                descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                minValue = 40
                maxValue = 300
                wrapSelectorWheel = true
                displayedValues = Array(maxValue - minValue + 1) { "${minValue + it}" }
                value = settingsUtil.personalInfo.height
            }
            AlertDialog.Builder(context!!)
                    .setView(heightBox)
                    .setPositiveButton(R.string.save) { dialog, which -> settingsUtil.personalInfo.height = heightBox.value }
                    .show()
        } else if (v == requireView().findViewById<RelativeLayout>(ViewIds.ViewIdList.weight_view)) {
            // Weight is kept only locally; no device command is sent for it.
            val dialog = AlertDialog.Builder(context!!)
                    .setMessage(getString(R.string.input_tip))
                    .setView(R.layout.dialog_input_weight)
                    .setPositiveButton(android.R.string.ok) { dialogInterface, i ->
                        val weightText = (dialogInterface as AlertDialog).findViewById<EditText>(R.id.weight_text_view)
                        // Input that is blank or not a number becomes null and is ignored. For
                        // example, "72.5" is stored as 72.5f, while "0" and "300" are rejected by
                        // the bounds.
                        val weight = weightText?.text.toString().toDoubleOrNull()
                        if (weight != null && weight > 0 && weight < 300) {
                            settingsUtil.personalInfo.weight = weight.toFloat()
                        }
                    }
                    .create()
            // The dialog is shown before the lookup below, since its custom layout exists only
            // once it is shown.
            dialog.show()
            val unitTextView = dialog.findViewById<TextView>(R.id.weight_unit_text_view)
            unitTextView?.text = "KG"
        } else if (v == requireView().findViewById<RelativeLayout>(ViewIds.ViewIdList.exercise_view)) {
            AlertDialog.Builder(context!!)
                    .setSingleChoiceItems(R.array.settings_personal_info_exercise, settingsUtil.personalInfo.exercise.ordinal) { dialog, which ->
                        settingsUtil.personalInfo.exercise = ActivityLevel.values()[which]
                        dialog.dismiss()
                    }
                    .show()
        } else if (v == requireView().findViewById<RelativeLayout>(ViewIds.ViewIdList.connection_view)) {
            // Assumes the host activity is MainActivity, since the cast throws for any other host.
            MainActivity.forceBluetoothConnect(activity as MainActivity)
        } else if (v == requireView().findViewById<RelativeLayout>(ViewIds.ViewIdList.choose_courses_vendor_view)) {
            AlertDialog.Builder(context!!)
                    .setSingleChoiceItems(R.array.settings_courses_vendor_label, settingsUtil.coursesVendorIndex)
                    { dialog, which -> settingsUtil.coursesVendorIndex = which;dialog.dismiss() }
                    .show()
        } else if (v == requireView().findViewById<RelativeLayout>(ViewIds.ViewIdList.weight_unit_view)) {
            AlertDialog.Builder(context!!)
                    .setSingleChoiceItems(R.array.settings_weight_unit_label, settingsUtil.weightUnitIndex) { dialog, which ->
                        sendWithProgress({ settingsUtil.weightUnitIndex = which }, SetWeightUnitCommand(settingsUtil.weightUnitCodeAt(which)))
                        dialog.dismiss()
                    }
                    .show()
        } else if (v == requireView().findViewById<RelativeLayout>(ViewIds.ViewIdList.caloric_unit_view)) {
            // The caloric unit is stored only locally and has no device command.
            AlertDialog.Builder(context!!)
                    .setSingleChoiceItems(R.array.settings_caloric_unit_label, settingsUtil.caloricUnitIndex3) { dialog, which ->
                        settingsUtil.setCaloricUnitIndex(which)
                        dialog.dismiss()
                    }
                    .show()
        } else if (v == requireView().findViewById<RelativeLayout>(ViewIds.ViewIdList.temperature_unit_view)) {
            AlertDialog.Builder(context!!)
                    .setSingleChoiceItems(R.array.settings_temperature_unit_label, settingsUtil.temperatureUnitIndex) { dialog, which ->
                        sendWithProgress({ settingsUtil.temperatureUnitIndex = which }, SetTempUnitCommand(settingsUtil.temperatureUnitCodeAt(which)))
                        dialog.dismiss()
                    }
                    .show()
        } else if (v == requireView().findViewById<RelativeLayout>(ViewIds.ViewIdList.battery_view)) {
            // Replies that did not parse are dropped, and the parsed level is written into the
            // battery text.
            bleUtil.send(GetPowerCommand.INSTANCE)
                    .filter { it.parsed }
                    .subscribe(RequestObserver<Number> {
                        requireView().findViewById<TextView>(ViewIds.ViewIdList.battery_text_view).text = it.result.toInt().toString()
                    })
        } else if (v == requireView().findViewById<RelativeLayout>(ViewIds.ViewIdList.temperature_alert_view)) {
            // The picker returns both bounds, and one call sends the low and high commands
            // together.
            RangePickerDialog.showRangeDialog(context!!, settingsUtil.tempAlertMin, settingsUtil.tempAlertMax)
            { min, max ->
                sendWithProgress({
                    settingsUtil.tempAlertMin = min
                    settingsUtil.tempAlertMax = max
                }, SetAmLowCommand(min), SetAmHighCommand(max))
            }
        } else if (v in arrayOf(requireView().findViewById<RelativeLayout>(ViewIds.ViewIdList.alarm1_view),
                        requireView().findViewById<RelativeLayout>(ViewIds.ViewIdList.alarm2_view),
                        requireView().findViewById<RelativeLayout>(ViewIds.ViewIdList.alarm3_view))) {
            // Gives alarm slot 1 to 3 from the row's index plus one; rows are clickable only while
            // the slot is not off.
            val position = arrayOf<RelativeLayout>(requireView().findViewById<RelativeLayout>(ViewIds.ViewIdList.alarm1_view),
                    requireView().findViewById<RelativeLayout>(ViewIds.ViewIdList.alarm2_view),
                    requireView().findViewById<RelativeLayout>(ViewIds.ViewIdList.alarm3_view)).indexOf(v) + 1
            // The picker starts at the current time in 24-hour mode.
            val cal = Calendar.getInstance()
            val hour = cal.get(Calendar.HOUR_OF_DAY)
            val minute = cal.get(Calendar.MINUTE)
            TimePickerDialog(context, { view, hourOfDay, minute ->
                val time = "%02d%02d%02d".format(hourOfDay, minute, 0)
                sendWithProgress({ settingsUtil.setAlarm(position, time) }, SetAmCommand(position, time))
            }, hour, minute, true).show()
        } else if (v == requireView().findViewById<RelativeLayout>(ViewIds.ViewIdList.sleeping_timer1_view)) {
            AlertDialog.Builder(context!!)
                    .setSingleChoiceItems(R.array.settings_sleeping_timer_label, settingsUtil.sleepTimer1Index) { dialog, which ->
                        val minute = resources.getIntArray(R.array.settings_sleeping_timer_value)[which]
                        sendWithProgress({ settingsUtil.sleepTimer1Index = which }, SetSleepTimerCommand(1, minute))
                        dialog.dismiss()
                    }
                    .show()
        } else if (v == requireView().findViewById<RelativeLayout>(ViewIds.ViewIdList.sleeping_timer2_view)) {
            AlertDialog.Builder(context!!)
                    .setSingleChoiceItems(R.array.settings_sleeping_timer_label, settingsUtil.sleepTimer2Index) { dialog, which ->
                        val minute = resources.getIntArray(R.array.settings_sleeping_timer_value)[which]
                        sendWithProgress({ settingsUtil.sleepTimer2Index = which }, SetSleepTimerCommand(2, minute))
                        dialog.dismiss()
                    }
                    .show()
        } else if (v == requireView().findViewById<RelativeLayout>(ViewIds.ViewIdList.sleep_display_view)) {
            // The label index is turned into delay minutes by settingsUtil, and the index is
            // stored once the device accepts it.
            AlertDialog.Builder(context!!)
                    .setSingleChoiceItems(R.array.settings_sleep_display_label, settingsUtil.sleepDisplayIndex) { dialog, which ->
                        val minute: Int = settingsUtil.sleepDelayFromIndex(which)
                        dialog.dismiss()
                        sendWithProgress({ settingsUtil.sleepDisplayIndex = which }, SetSleepDelayCommand(minute))
                    }
                    .show()
        } else if (v == requireView().findViewById<RelativeLayout>(ViewIds.ViewIdList.help_view)) {
            openUrl(getString(R.string.help_url))
        } else if (v == requireView().findViewById<RelativeLayout>(ViewIds.ViewIdList.privacy_view)) {
            openUrl(getString(R.string.privacy_url))
        } else if (v == requireView().findViewById<RelativeLayout>(ViewIds.ViewIdList.about_view)) {
            openUrl(getString(R.string.about_url))
        }
    }

    /**
     * Requires an attached context.
     */
    private fun openUrl(url: String) {
        browseUrl(context!!, url)
    }

    /**
     * A battery value of -1 means there is no reading, and the battery text is then left
     * unchanged.
     */
    private fun updateConnectionStatus(battery: Int) {
        if (isAdded) {
            // When connected but the device has no name, the connection text is blank.
            val connect = if (bleUtil.isConnected()) {
                (bleUtil.getConnectedDevice())?.name ?: ""
            } else {
                resources.getString(R.string.settings_hardware_info_no_connection)
            }
            requireView().findViewById<TextView>(ViewIds.ViewIdList.connection_text_view).text = connect
            // Battery text is written only while connected and with a real reading, e.g. 87
            // becomes "87%".
            if (bleUtil.isConnected() && battery != -1) {
                requireView().findViewById<TextView>(ViewIds.ViewIdList.battery_text_view).text = "%d%%".format(battery)
            }
        }
    }

    /**
     * Rebuilds every row from settingsUtil and needs an existing view; it runs after view creation
     * and on each preference change.
     */
    private fun refreshSettingsViews() {
        val info = settingsUtil.personalInfo
        requireView().findViewById<TextView>(ViewIds.ViewIdList.gender_text_view).text = resources.getStringArray(R.array.settings_personal_info_gender)[info.gender.ordinal]
        // Non-positive values leave the layout's default text in place.
        if (info.age > 0) {
            requireView().findViewById<TextView>(ViewIds.ViewIdList.age_text_view).text = info.age.toString()
        }
        if (info.height > 0) {
            requireView().findViewById<TextView>(ViewIds.ViewIdList.height_text_view).text = "%dcm".format(info.height)
        }
        if (info.weight > 0) {
            requireView().findViewById<TextView>(ViewIds.ViewIdList.weight_text_view).text = "%.1fkg".format(info.weight)
        }

        requireView().findViewById<TextView>(ViewIds.ViewIdList.exercise_text_view).text = resources.getStringArray(R.array.settings_personal_info_exercise)[info.exercise.ordinal]

        requireView().findViewById<TextView>(ViewIds.ViewIdList.courses_vendor_text_view).text = settingsUtil.coursesVendorLabel

        requireView().findViewById<TextView>(ViewIds.ViewIdList.weight_unit_text_view).text = settingsUtil.weightUnitLabel

        requireView().findViewById<TextView>(ViewIds.ViewIdList.caloric_unit_text_view).text = settingsUtil.caloricUnitLabel

        requireView().findViewById<TextView>(ViewIds.ViewIdList.temperature_unit_text_view).text = settingsUtil.temperatureUnitLabel
        val timer = resources.getStringArray(R.array.settings_sleeping_timer_label)
        // Clamps a stored index past the end to the last label, e.g. index 9 with 6 labels shows
        // label 5.
        requireView().findViewById<TextView>(ViewIds.ViewIdList.sleeping_timer1_text_view).text = timer[Math.min(timer.size - 1, settingsUtil.sleepTimer1Index)]
        requireView().findViewById<TextView>(ViewIds.ViewIdList.sleeping_timer2_text_view).text = timer[Math.min(timer.size - 1, settingsUtil.sleepTimer2Index)]
        val alarm1 = SettingsUtil.Companion.alarmLabel(settingsUtil.alarm1Setting)
        requireView().findViewById<TextView>(ViewIds.ViewIdList.alarm1_text_view).text = alarm1
        // A slot whose label is "off" shows its switch off and makes its time row unclickable, so
        // no time can be picked until the switch is turned on.
        val alarm1Enable = alarm1 != "off"
        requireView().findViewById<Switch>(ViewIds.ViewIdList.alarm1_switch_view).setOnCheckedChangeListener(null)
        requireView().findViewById<Switch>(ViewIds.ViewIdList.alarm1_switch_view).isChecked = alarm1Enable
        requireView().findViewById<Switch>(ViewIds.ViewIdList.alarm1_switch_view).setOnCheckedChangeListener(this)
        // Together with the switch state, this keeps the row's tap in step with the alarm's on/off
        // status.
        requireView().findViewById<RelativeLayout>(ViewIds.ViewIdList.alarm1_view).isClickable = alarm1Enable
        val alarm2 = SettingsUtil.Companion.alarmLabel(settingsUtil.alarm2Setting)
        requireView().findViewById<TextView>(ViewIds.ViewIdList.alarm2_text_view).text = alarm2
        val alarm2Enable = alarm2 != "off"
        requireView().findViewById<Switch>(ViewIds.ViewIdList.alarm2_switch_view).setOnCheckedChangeListener(null)
        requireView().findViewById<Switch>(ViewIds.ViewIdList.alarm2_switch_view).isChecked = alarm2Enable
        requireView().findViewById<Switch>(ViewIds.ViewIdList.alarm2_switch_view).setOnCheckedChangeListener(this)
        requireView().findViewById<RelativeLayout>(ViewIds.ViewIdList.alarm2_view).isClickable = alarm2Enable

        val alarm3 = SettingsUtil.Companion.alarmLabel(settingsUtil.alarm3Setting)
        requireView().findViewById<TextView>(ViewIds.ViewIdList.alarm3_text_view).text = alarm3
        val alarm3Enable = alarm3 != "off"
        requireView().findViewById<Switch>(ViewIds.ViewIdList.alarm3_switch_view).setOnCheckedChangeListener(null)
        requireView().findViewById<Switch>(ViewIds.ViewIdList.alarm3_switch_view).isChecked = alarm3Enable
        requireView().findViewById<Switch>(ViewIds.ViewIdList.alarm3_switch_view).setOnCheckedChangeListener(this)
        requireView().findViewById<RelativeLayout>(ViewIds.ViewIdList.alarm3_view).isClickable = alarm3Enable
        requireView().findViewById<TextView>(ViewIds.ViewIdList.sleep_display_text_view).text = settingsUtil.sleepDisplayLabel
        // Detach the listener so setting the state does not send a command back to the device
        // (the alarm switches above likewise, so a stored alarm time is not overwritten)
        requireView().findViewById<Switch>(ViewIds.ViewIdList.beep_switch_view).setOnCheckedChangeListener(null)
        // Any stored value other than "on", matched ignoring case, shows the switch off.
        requireView().findViewById<Switch>(ViewIds.ViewIdList.beep_switch_view).isChecked = settingsUtil.beepSetting.equals("on", true)
        requireView().findViewById<Switch>(ViewIds.ViewIdList.beep_switch_view).setOnCheckedChangeListener(this)
        requireView().findViewById<TextView>(ViewIds.ViewIdList.light_text_view).text = settingsUtil.lightLabel
        // Set from code, so the seek-bar listener sees fromUser false and sends nothing.
        requireView().findViewById<SeekBar>(ViewIds.ViewIdList.light_seek_bar).progress = settingsUtil.lightProgress

        // Int.MIN_VALUE marks a bound that is not set. For example, min unset and max 38 shows the
        // off label, then " - 38°C".
        val max = if (settingsUtil.tempAlertMax == Int.MIN_VALUE) getString(R.string.label_off) else "${settingsUtil.tempAlertMax}\u00b0C"
        val min = if (settingsUtil.tempAlertMin == Int.MIN_VALUE) getString(R.string.label_off) else "${settingsUtil.tempAlertMin}\u00b0C"
        requireView().findViewById<TextView>(ViewIds.ViewIdList.temperature_alert_text_view).text = "$min - $max"
    }

    /**
     * Shows the blocking overlay that sendWithProgress uses while commands are in flight.
     */
    private fun showProgress() {
        requireView().findViewById<FrameLayout>(ViewIds.ViewIdList.progressView).visibility = View.VISIBLE
    }

    /**
     * Sends the requests and stores their values through onSuccess only for replies that parse.
     * Each unparsed reply shows a failure toast, and the overlay is hidden on completion or error.
     */
    private fun sendWithProgress(onSuccess: (result: BleResult<*>) -> Unit, vararg requests: BleResult<*>) {
        showProgress()
        bleUtil.send(*requests).subscribe(object : Observer<BleResult<*>> {
            override fun onNext(request: BleResult<*>) {
                // onSuccess runs once per parsed request, so a batch of n commands can call it up
                // to n times.
                if (request.parsed) {
                    onSuccess(request)
                } else {
                    Toast.makeText(context, R.string.settings_syncing_failed, Toast.LENGTH_SHORT).show()
                }
            }

            // The subscription is not kept, so leaving the screen does not cancel a send that is
            // under way.
            override fun onSubscribe(disposable: Disposable) = Unit

            override fun onComplete() {
                hideProgress()
            }

            // Errors are logged; no toast is shown for them, and nothing is stored.
            override fun onError(throwable: Throwable) {
                hideProgress()
                ErrorLogger.log(throwable)
            }
        })
    }

    /**
     * Hides the overlay again; this needs the view, so it assumes completion arrives while the
     * view exists.
     */
    private fun hideProgress() {
        requireView().findViewById<FrameLayout>(ViewIds.ViewIdList.progressView).visibility = View.GONE
    }
}
