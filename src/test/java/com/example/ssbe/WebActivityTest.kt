/*
 * Checks, under Robolectric, how the web screen behaves: the start page and WebView settings,
 * which links stay in the WebView, which dial, the PDF download, and the exit dialog shown on
 * back. Each test method gets a fresh class instance under JUnit, so the activity and its WebView
 * are built anew for every test. Started activities are read from the activity shadow in the order
 * they were started.
 */
package com.example.ssbe

import android.Manifest
import android.app.DownloadManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.view.View
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    private val start = "https://www.storefront.example/"
    private val activity = Robolectric.buildActivity(Web_Activity::class.java).setup().get()
    private val web = activity.findViewById<WebView>(R.id.web_view)

    /**
     * Consumes the next started activity and checks that it is a dial intent carrying the given
     * tel URI.
     */
    private fun assertDialed(number: String) {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, intent.action)
        assertEquals(Uri.parse(number), intent.data)
    }

    @Test
    fun showsStartPageWithJavaScriptAndWideViewport() {
        assertEquals(View.GONE, activity.findViewById<View>(R.id.lay_lt).visibility)
        assertEquals(View.VISIBLE, web.visibility)
        assertEquals(start, shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)
        assertTrue(web.settings.loadWithOverviewMode)
        assertTrue(web.settings.useWideViewPort)
    }

    @Test
    fun clientKeepsWebLinksDialsTelAndSwallowsTheRest() {
        // From the client, false lets the WebView load the link itself and true means it was
        // handled or dropped.
        val client = web.webViewClient
        assertFalse(client.shouldOverrideUrlLoading(web, "http://www.storefront.example/a"))
        assertFalse(client.shouldOverrideUrlLoading(web, "https://www.storefront.example/b"))
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:shop@storefront.example"))
        // A null URL is swallowed as well.
        assertTrue(client.shouldOverrideUrlLoading(web, null as String?))
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:5550100"))
        // With CALL_PHONE not yet granted, the tel link asks for it with request code 1.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(1, request.requestCode)
        assertEquals(listOf(Manifest.permission.CALL_PHONE), request.requestedPermissions.toList())
        // The dial intent is started before the permission prompt, so it must be consumed first.
        assertDialed("tel:5550100")
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).nextStartedActivity.action)

        // Once granted, a tel link dials again and no further prompt is checked.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CALL_PHONE)
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:5550100"))
        assertDialed("tel:5550100")
    }

    @Test
    fun publicOverrideLoadsWebLinksAndDialsTel() {
        // The activity's own override loads web links into the WebView itself and returns true,
        // unlike the client.
        assertTrue(activity.shouldOverrideUrlLoading(web, "https://www.storefront.example/c"))
        assertEquals("https://www.storefront.example/c", shadowOf(web).lastLoadedUrl)
        assertTrue(activity.shouldOverrideUrlLoading(web, "tel:5550101"))
        assertDialed("tel:5550101")
        assertTrue(activity.shouldOverrideUrlLoading(web, "mailto:shop@storefront.example"))
        // A mailto link returns true but starts nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun downloadIsEnqueuedToServiceHeroPdf() {
        // The content disposition is empty and the MIME type is PDF, so the saved name must come
        // from the activity.
        shadowOf(web).downloadListener.onDownloadStart("https://www.storefront.example/f", "ua", "", "application/pdf", 10)
        val manager = shadowOf(activity.getSystemService(DownloadManager::class.java))
        assertEquals(1, manager.requestCount)
        val request = shadowOf(manager.getRequest(0))
        assertEquals(Uri.parse("https://www.storefront.example/f"), request.uri)
        // The file always lands in the public Downloads folder as Service_Hero.pdf, whatever the
        // URL is.
        assertTrue(request.destination.path!!.endsWith("/${Environment.DIRECTORY_DOWNLOADS}/Service_Hero.pdf"))
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, request.notificationVisibility)
    }

    @Test
    fun backShowsExitDialogWithHomeCancelAndExit() {
        // Each back press must show a new dialog, and the chosen button must close it.
        fun back(button: Int) {
            activity.onBackPressed()
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            dialog.findViewById<View>(button).performClick()
            assertFalse(dialog.isShowing)
        }
        web.loadUrl("https://www.storefront.example/d")
        back(R.id.home_btn)
        // Home reloads the start page over the page loaded before.
        assertEquals(start, shadowOf(web).lastLoadedUrl)
        back(R.id.cancel_btn)
        // Cancel only closes the dialog, so the activity keeps running.
        assertFalse(activity.isFinishing)
        back(R.id.exit_btn)
        assertTrue(activity.isFinishing)
    }
}
