package com.evnodex.android.maasa.helpers

/**
 * Groups app-wide compile-time constants in one object.
 */
object Settings {
    const val LOADING_SCREEN_DURATION = 3000
    const val PUSH_NOTIFICATION = "pushNotification"
    const val NOTIFICATION_ID = 100
    const val TEST_STARTNOTE_SCREENS = false
}
