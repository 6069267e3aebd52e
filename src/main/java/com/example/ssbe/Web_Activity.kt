/*
 * Shows the storefront page in a WebView with JavaScript enabled and hides the lay_lt layout.
 * Downloads from the page go to the system DownloadManager, tel: links open the dialer after a
 * CALL_PHONE permission check, and other non-web schemes are consumed without action. A back press
 * opens a custom dialog that can reload the home URL, close the task's activities or cancel. The
 * alertDialog field is reassigned each time that dialog is built.
 */
package com.example.ssbe

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class Web_Activity : AppCompatActivity() {


    lateinit var w: WebView
    /**
     * lateinit, so reading it before the first back press throws.
     */
    lateinit var alertDialog: AlertDialog
    val URL="https://www.storefront.example/"



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)

        // permitAll turns off StrictMode thread checks for the main thread, so disk or network
        // calls there are not flagged.
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)

        val layout: ConstraintLayout = findViewById(R.id.lay_lt)
        layout.setVisibility(View.GONE)
        w = findViewById(R.id.web_view)
        w.visibility = View.VISIBLE
        w.loadUrl(URL)
        // Together with useWideViewPort, this zooms a wide page out to fit the screen width.
        w.settings.loadWithOverviewMode = true
        w.settings.useWideViewPort = true
        w.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            val request = DownloadManager.Request(Uri.parse(url))
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // Every download is saved in the public Downloads folder under this one fixed name,
            // whatever its URL or type; userAgent, contentDisposition, mimetype and contentLength
            // go unused.
            request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                "Service_Hero.pdf"
            )
            val dm =
                getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            dm.enqueue(request)
        }
        w.settings.javaScriptEnabled = true
        w.webViewClient = object : WebViewClient() {
            // Returning false lets the WebView load the URL itself, and true marks it handled; for
            // example, an intent: URL fails both checks below and returns true, so nothing opens.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Web links stay in the WebView; tel: links open the dialer
                if (url != null && (url.startsWith("http:") || url.startsWith("https:"))) {
                    return false
                }
                if (url == null || !url.startsWith("tel:")) {
                    return true
                }
                // Without CALL_PHONE, a tel link also requests the permission (request code 1).
                if (ContextCompat.checkSelfPermission(
                        this@Web_Activity,
                        Manifest.permission.CALL_PHONE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Both branches issue the same request, so the rationale answer does not
                    // change behaviour here.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this@Web_Activity,
                            Manifest.permission.CALL_PHONE
                        )
                    ) {
                        ActivityCompat.requestPermissions(
                            this@Web_Activity,
                            arrayOf(Manifest.permission.CALL_PHONE),
                            1
                        )
                    } else {
                        ActivityCompat.requestPermissions(
                            this@Web_Activity,
                            arrayOf(Manifest.permission.CALL_PHONE),
                            1
                        )
                    }
                }
                // ACTION_DIAL needs no permission and only fills in the number; the user still
                // places the call.
                val intent =
                    Intent(Intent.ACTION_DIAL, Uri.parse(url))
                // Runs right after the request, without waiting for the user's permission answer.
                startActivity(intent)
                return true
            }
        }
        w.loadUrl(URL)
        // This calls the activity's own method, not the client's: for the https URL it calls
        // loadUrl again and returns true, which is ignored.
        shouldOverrideUrlLoading(w, URL)
    }
    /**
     * Back never walks WebView history; it only shows the exit dialog.
     */
    override fun onBackPressed() {
      show_exit_alert()
    }

    /**
     * Every path returns true, and any scheme other than http, https or tel does nothing.
     */
    fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if (url.startsWith("http:") || url.startsWith("https:")) {
            view.loadUrl(url)
        } else if (url.startsWith("tel:")) {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse(url)
            startActivity(intent)
        }
        return true
    }

    private fun show_exit_alert() {
        var alert: AlertDialog.Builder = AlertDialog.Builder(this@Web_Activity)
        val mview = layoutInflater.inflate(R.layout.exit_alert, null)

        alert.setCancelable(true)
        alert.setView(mview)
        alertDialog=alert.create()
        // A transparent window lets the inflated layout's own shape show instead of the default
        // dialog panel.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));

        val exit_btn=mview.findViewById<TextView>(R.id.exit_btn)
        val cancel_btn=mview.findViewById<TextView>(R.id.cancel_btn)
        val home_btn=mview.findViewById<TextView>(R.id.home_btn)
        home_btn.setOnClickListener {


            // Reloads the fixed home URL rather than going back in history.
            w.loadUrl(URL)
            alertDialog.dismiss()
        }

        exit_btn.setOnClickListener {
            // Finishes this activity and those below it in the task with the same affinity.
            finishAffinity()
            alertDialog.dismiss()
        }

        cancel_btn.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.show()

    }

}
