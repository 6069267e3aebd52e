/*
 * Shows a start screen whose card button opens Web_Activity with a shared-element transition.
 * Separately, a timed callback posted in onCreate opens the same activity without a transition
 * after two seconds, so both paths reach the web page.
 */
package com.example.ssbe

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Pair
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView

class Start_Screen : AppCompatActivity() {

    /**
     * Bound in onCreate before the click listener and the transition use it.
     */
    lateinit var start_btn: CardView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)

        start_btn=findViewById(R.id.start_btn)
        start_btn.setOnClickListener { move_toWebPage() }
        // Open the web page after a short splash delay
        Handler().postDelayed({
            startActivity(Intent(this, Web_Activity::class.java))
        }, 2000)
    }

    fun move_toWebPage(){

        val i= Intent(this, Web_Activity::class.java)
        // The name "web" pairs start_btn with the view that has the same transition name in
        // Web_Activity's layout, so the card appears to morph into it.
        val options: ActivityOptions = ActivityOptions.makeSceneTransitionAnimation(this, Pair.create<View, String>(start_btn, "web"))
        startActivity(i, options.toBundle());
    }
}
