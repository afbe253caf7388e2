// Starts the replacement servers (content, calendar, reverse geocoding) on the ports that the app's
// src/main/res/values/settings.xml names, all on one data folder: in-process through start/stop, or
// for a person through main [data folder, default stubs/data]. They run until the process ends.
package com.evnodex.android.maasa.stubs

import java.io.File

object StubServers {

    const val CONTENT_PORT = 18080
    const val CALENDAR_PORT = 18081
    const val MAPS_PORT = 18082

    val content = ContentServer()
    val calendar = CalendarServer()
    val geocoding = GeocodingServer()

    fun start(dataDir: File) {
        content.start(CONTENT_PORT, dataDir)
        calendar.start(CALENDAR_PORT, dataDir)
        geocoding.start(MAPS_PORT, dataDir)
    }

    fun stop() {
        content.stop()
        calendar.stop()
        geocoding.stop()
    }

    @JvmStatic
    fun main(args: Array<String>) {
        val dataDir = File(args.firstOrNull() ?: "stubs/data")
        start(dataDir)
        println("Serving ${dataDir.absolutePath} on ports $CONTENT_PORT, $CALENDAR_PORT and $MAPS_PORT")
    }
}
