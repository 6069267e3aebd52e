/*
 * Checks, under Robolectric, that the app's launcher entry is the splash screen and that it leaves
 * for the web page in two ways: by itself once two seconds pass, or at once when the start card is
 * tapped. Both tests share launch(), which resolves the launcher activity from the package manager
 * rather than naming it, so a manifest change is caught. Timing is checked by idling the paused
 * main looper.
 */
package com.example.ssbe

import android.app.Activity
import android.app.ActivityOptions
import android.os.SystemClock
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit.MILLISECONDS

@RunWith(RobolectricTestRunner::class)
class StartScreenTest {

    /** Starts the activity that the manifest names for the launcher, as Android does. */
    private fun launch(): Activity {
        val context = RuntimeEnvironment.getApplication()
        // The double-bang fails the test at once if the manifest declares no launcher entry.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() runs create, start and resume, so any delayed post made during startup is
        // already queued.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun launcherShowsSplashThenOpensWebPageAfterTwoSeconds() {
        val before = SystemClock.uptimeMillis()
        val activity = launch()
        val after = SystemClock.uptimeMillis()
        assertEquals(Start_Screen::class.java, activity.javaClass)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.lay_lt).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.start_btn).visibility)

        // The delay was posted somewhere between before and after, so idling until before + 1999
        // stays under two seconds for any post time; with before 100 and after 105 this idles 1994
        // ms to 2099.
        ShadowLooper.idleMainLooper(before + 1999 - after, MILLISECONDS)
        assertNull(shadowOf(activity).nextStartedActivity)
        // Idling until after + 2000 passes two seconds for any post time, here reaching 2105.
        ShadowLooper.idleMainLooper(after + 2000 - SystemClock.uptimeMillis(), MILLISECONDS)
        assertEquals(Web_Activity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun startCardOpensWebPageOnceWithWebTransition() {
        val activity = launch()
        activity.findViewById<View>(R.id.start_btn).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Web_Activity::class.java.name, started.intent.component!!.className)
        // The started options bundle is rebuilt as ActivityOptions so its animation type and
        // shared element names can be read.
        val options = ActivityOptions(started.options)
        assertEquals(ActivityOptions.ANIM_SCENE_TRANSITION, options.animationType)
        assertEquals(listOf("web"), options.sceneTransitionInfo.sharedElementNames)
        // A second empty read proves a single click started only one activity.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }
}
