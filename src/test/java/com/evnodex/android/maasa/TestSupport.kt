/*
 * Gives the Robolectric tests their shared setup. ServerData writes JSON into a temporary folder,
 * and serve() restarts the stub servers on that folder. newProcess() drops the app's cached
 * connectivity view model. idleUntil() drains the main looper until a condition holds. A test
 * builds its data, calls serve(), then drives screens and waits with idleUntil().
 */
package com.evnodex.android.maasa

import android.os.Looper
import com.evnodex.android.maasa.mvvm.ConnectivityViewModelFactory
import com.evnodex.android.maasa.stubs.StubServers
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.google.firebase.messaging.FirebaseMessaging
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.RandomAccessFile
import java.nio.file.Files

/** A test's own data for the replacement servers of stubs/, in a temporary folder, in their data format. */
class ServerData {
    /**
     * Each instance gets a fresh folder, so serving a new ServerData replaces all earlier data
     * instead of adding to it.
     */
    val dir: File = Files.createTempDirectory("server-data").toFile()

    /** One country file; fields as the content server hands them on (see stubs/data/country). */
    fun country(id: String, code: String, name: String, vararg fields: Pair<String, Any?>) =
        write("country/$id.json", mapOf("countryCode" to code, "name" to name, "flagUrl" to "", "messageWarning" to "0", "lastModified" to 1L) + fields)

    /** emergency, travelpreparation or aboutus: entries keyed by contentId. */
    fun list(name: String, vararg entries: Pair<String, String>) = write("$name.json",
        entries.associate { (id, title) -> id to mapOf("title" to title, "content" to "<p>$title</p>", "lastModified" to 1L) })

    fun holidays(calendar: String, vararg days: Pair<String, String>) =
        write("holidays/$calendar.json", days.map { (date, summary) -> mapOf("date" to date, "summary" to summary) })

    /**
     * Parent folders are made first so paths such as country/ and holidays/ can be written; apply
     * returns this ServerData so calls chain up to serve().
     */
    fun write(path: String, value: Any) = apply {
        File(dir, path).apply { parentFile.mkdirs() }.writeText(jacksonObjectMapper().writeValueAsString(value))
    }

    /** (Re)starts the servers on the ports of the app's settings, on this data. */
    fun serve() = apply {
        // Reading the lazy value takes the file lock once per JVM, blocking while another test JVM
        // holds it; the lock is kept until this JVM ends.
        portsLock
        // Stopping first lets a test serve changed data in the middle of a run.
        StubServers.stop()
        StubServers.start(dir)
        // Cleared so push subscriptions from an earlier test don't appear in a later test's
        // checks.
        FirebaseMessaging.getInstance().topics.clear()
    }
}

/** The ports are fixed: test runs on one machine take turns, each holding them until its JVM ends. */
private val portsLock by lazy { RandomAccessFile(File(System.getProperty("java.io.tmpdir"), "stub-ports.lock"), "rw").channel.lock() }

/**
 * The app keeps one ConnectivityViewModel per process, while Robolectric gives each test a new application in the
 * same process: call this in @Before so a test doesn't see the last one's.
 */
fun newProcess() {
    // The static field is set on a null receiver; if it is renamed, getDeclaredField throws
    // NoSuchFieldException.
    ConnectivityViewModelFactory::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}

/** Lets the main looper and the app's background threads run until [condition] holds. */
fun idleUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        // check throws IllegalStateException and fails the test; with the default 10_000 ms and 20
        // ms sleeps that allows roughly 500 rounds.
        check(System.currentTimeMillis() < end) { "condition not reached in $timeoutMs ms" }
        // The sleep lets the app's background threads progress, which draining the looper alone
        // does not do.
        Thread.sleep(20)
    }
}
