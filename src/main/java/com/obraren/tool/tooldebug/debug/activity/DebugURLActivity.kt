/*
 * Lets the user type or scan a URL, stores it in PrefsStore and opens it in CommonWebViewActivity
 * only when it starts with one of two accepted prefixes. The scan button starts CaptureActivity
 * for a result, and onActivityResult sends the scanned text down the same startWebActivity path as
 * the confirm button. On creation the last stored URL is put back into the edit field.
 */
package com.obraren.tool.tooldebug.debug.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.king.zxing.CaptureActivity
import com.telmeno.core.adcore.web.CommonWebViewActivity
import com.obraren.tool.tooldebug.R
import unnamed.PrefsStore
import unnamed.StringDecoder

class DebugURLActivity : AppCompatActivity() {

    private lateinit var editUrl: EditText
    private lateinit var tvHint: TextView

    /**
     * Read from PrefsStore on every access, so it always reflects the last saveUrl call; it is an
     * empty string when nothing has been stored.
     */
    private val url : String get() = PrefsStore.getString(StringDecoder.decode(""),"")

    private fun saveUrl(url : String) {
        PrefsStore.putString(StringDecoder.decode(""),url)
    }

    /**
     * The field is filled and the URL saved before validation, so a rejected URL is still shown
     * and kept for the next visit.
     */
    private fun startWebActivity(url: String) {
        editUrl.setText(url)
        saveUrl(url)
        // 校验
        if (url.startsWith(StringDecoder.decode("")) || url.startsWith(StringDecoder.decode(""))) {
            tvHint.visibility = View.GONE
        } else {
            tvHint.visibility = View.VISIBLE
            return
        }
        val intent = Intent(this, CommonWebViewActivity::class.java)
        // The web activity receives the URL as an extra under a decoded key.
        intent.putExtra(StringDecoder.decode(""), url)
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result for the scan request is handled here; a cancelled scan or any
        // other request code goes to super.
        if (CAPTURE_REQUEST_CODE == requestCode && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // A missing extra becomes an empty string, which the next check skips.
                val result = data.getStringExtra(StringDecoder.decode(""))?:""
                if (!TextUtils.isEmpty(result)) {
                    startWebActivity(result)
                }
            }
            // Returning here consumes the scan result even when data is null.
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.huyi_activity_debug_url)

        editUrl = findViewById(R.id.edit_url)
        editUrl.setText(url)
        tvHint = findViewById(R.id.tv_hint)

        findViewById<Button>(R.id.btn_qrcode).setOnClickListener {
            startActivityForResult(Intent(this, CaptureActivity::class.java), CAPTURE_REQUEST_CODE)
        }

        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            val editable: Editable = editUrl.text
            val url = editable.toString()
            // Trimming keeps leading or trailing spaces from failing the prefix check.
            startWebActivity(url.trim())
        }

        findViewById<ImageView>(R.id.iv_exit).setOnClickListener {
            finish()
        }
    }

    companion object {
        /**
         * Ties the scan launch to its result in onActivityResult.
         */
        const val CAPTURE_REQUEST_CODE = 17
    }

}
