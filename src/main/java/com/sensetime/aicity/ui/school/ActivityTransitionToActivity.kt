/*
 * Shows one image full screen in a PhotoView. Glide loads the image from the URL passed in the
 * launching intent, and start() is the entry point that puts that URL under EXTRA_URL. A tap on
 * the photo goes to a BackClickListener built with this activity.
 */
package com.sensetime.aicity.ui.school

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import uk.co.senab.photoview.PhotoView
import com.sensetime.aicity.R
import app.parent.bind.BackClickListener
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import androidx.appcompat.app.AppCompatActivity

class ActivityTransitionToActivity : AppCompatActivity() {

    var url: String? = null

    companion object {
        const val EXTRA_URL = "extra_url"
        fun start(activity: Activity, url: String) {
            val intent = Intent()
            intent.putExtra(EXTRA_URL, url)
            intent.setClass(activity, ActivityTransitionToActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_view_holder)

        ImmersionBar.with(this).apply {
            statusBarColor(android.R.color.white)
            statusBarDarkFont(true, 0.2f)
            statusBarAlpha(0.0f)
        }.init()
        // If the intent has no EXTRA_URL, url stays null and is handed to Glide as is.
        url = intent.getStringExtra(EXTRA_URL)
        Glide.with(this).load(url).into(findViewById<PhotoView>(R.id.iv_photo))
        findViewById<PhotoView>(R.id.iv_photo).setOnClickListener(BackClickListener(this))
    }
}
