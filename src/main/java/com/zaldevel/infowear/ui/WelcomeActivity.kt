package com.zaldevel.infowear.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zaldevel.infowear.R

/**
 * The launcher. It shows the app's name while it decides where the user goes next.
 */
class WelcomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
    }
}
