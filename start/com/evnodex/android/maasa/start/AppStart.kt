/*
 * Runs the screen walk as a JUnit test from a plain main, so that Robolectric's runner builds the
 * application: main starts the stub servers first, picks the test class by processor, runs it
 * through JUnitCore and exits with its result. Both test classes share the device qualifiers and
 * only tell Host whether their graphics mode can save screenshots.
 */
package com.evnodex.android.maasa.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.evnodex.android.maasa.stubs.StubServers
import java.io.File
import java.time.Duration

/**
 * The app's start with Robolectric as its host: starts the replacement servers of stubs/ with their example
 * data, launches the manifest's LAUNCHER activity inside the application class, lets the clock run and, for each
 * screen reached, prints the activity's class and its texts and writes a PNG screenshot to target/screens/.
 * Run it with `mvn test-compile exec:exec@start`.
 */
object AppStart {
    @JvmStatic
    fun main(args: Array<String>) {
        StubServers.start(File("stubs/data"))
        // Robolectric's native graphics library is there for x86 only; elsewhere the texts are printed alone.
        val native = System.getProperty("os.arch") in setOf("amd64", "x86_64")
        val result = JUnitCore.runClasses(if (native) NativeStart::class.java else LegacyStart::class.java)
        // runClasses attaches no listener, so failures are printed here or not at all.
        result.failures.forEach { println(it.trace) }
        StubServers.stop()
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }
}

/**
 * xhdpi scales by 2, so the 360×640 dp screen comes out as 720×1280 pixels in the screenshots.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NativeStart {
    @Test
    fun start() = Host(screenshots = true).run()
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LegacyStart {
    @Test
    fun start() = Host(screenshots = false).run()
}

private class Host(val screenshots: Boolean) {
    /**
     * This is Robolectric's application for the running test, so a Host can only be built inside
     * one.
     */
    private val app = RuntimeEnvironment.getApplication()

    fun run() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // A manifest with no LAUNCHER activity in this package makes this throw a
        // NullPointerException.
        val info = app.packageManager.resolveActivity(launcher, 0)!!.activityInfo
        var intent: Intent? = launcher.setClassName(info.packageName, info.name)
        // Counts the screens shown and caps the walk at three, so activities that keep starting
        // one another cannot loop forever.
        var screen = 0
        // splash, then the screens it hands on to (onboarding on a fresh install; its "skip" leads on)
        while (intent != null && screen < 3) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            // Advances the virtual clock one second, so work the activity posted runs before its
            // screen is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            show(++screen, activity)
            // Three more seconds let timed work fire, so any startActivity it makes is recorded
            // for the next step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            // nextStartedActivity removes the intent it returns. If there is none, the skip button
            // is clicked. performClick is true only when a click listener ran, and only then is
            // the intent it started taken.
            intent = shadowOf(app).nextStartedActivity
                ?: activity.findViewById<View>(activity.resources.getIdentifier("button_skip_notes", "id", app.packageName))
                    ?.takeIf { it.performClick() }?.let { shadowOf(app).nextStartedActivity }
        }
    }

    private fun show(screen: Int, activity: Activity) {
        val root = activity.window.decorView
        println("Screen $screen: ${activity.javaClass.name}")
        texts(root).forEach { println("    $it") }
        if (!screenshots) return
        // createBitmap rejects a zero size, so a view that was never measured gives a 1×1 image
        // instead of an exception.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Screen 2 of class Foo goes to target/screens/2-Foo.png, and the folder is made first.
        val file = File("target/screens/$screen-${activity.javaClass.simpleName}.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("    -> $file")
    }

    /**
     * Walks depth-first in child order. A view that is not VISIBLE hides its whole subtree, and
     * blank texts are dropped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
