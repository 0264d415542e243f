package net.britefen.app

/**
 * Events on the app's Broadcaster: the scale's link going up or down, the scale entering manual
 * mode, and its battery level.
 */
sealed class AppEvent {
    class ConnectionEvent(@JvmField val connected: Boolean) : AppEvent()

    object ManualModeEvent : AppEvent()

    /**
     * level holds the value exactly as it was received.
     */
    class BatteryLevelEvent(val level: Int) : AppEvent()
}
