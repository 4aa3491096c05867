/*
 * Shows the charge animation by putting a ChargeFragment into the fl container, but only on a
 * fresh start, because the fragment manager restores it after recreation.
 */
package com.dalritro.pipi.wallpaper.charge

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.R

/**
 * 充电动画页面
 */
class ChargeAnimActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_charge_anim)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl, ChargeFragment()).commit()
        }
    }
}
