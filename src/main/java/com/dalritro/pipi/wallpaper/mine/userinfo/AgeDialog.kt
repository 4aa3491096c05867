/*
 * Bottom popup that shows age options in a two-column grid, keeps the tapped option as the
 * selected age, and on confirm sends it through UserInfoRequest with itself as the callback. The
 * callback reports the age, or null on failure, to the listener and closes the popup. Closing with
 * the close button also reports null. The submitted flag is set before the request and decides
 * whether dismissal shows its toast.
 */
package com.dalritro.pipi.wallpaper.mine.userinfo

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import org.json.JSONObject
import unnamed.AgeListener
import unnamed.StringDecoder
import unnamed.UserInfoCallbacks
import unnamed.UserInfoRequest

class AgeDialog(var mContext: Context,  var data: ArrayList<String>,   var listener: AgeListener? ) :
    BaseBottomPopupView(mContext), UserInfoCallbacks.Callback {
    private val adapter: AgeAdapter = AgeAdapter()
    private var selectedAge: String? = null
    /**
     * Set only by submit; once true, onDismiss skips its toast.
     */
    private var submitted: Boolean = false
    private var selectedIndex = 0

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_age
    }
    override fun onDismiss() {
        super.onDismiss()
        if(submitted) return
        Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
    }
    override fun onSuccess(json: JSONObject?) {
        listener?.onResult(selectedAge)
        Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
        dismiss()
    }

    override fun onFailure(error: JSONObject?) {
        listener?.onResult(null)
        Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
        dismiss()
    }

    private fun submit() {
        submitted = true
        val params = JSONObject()
        params.put(StringDecoder.decode(""), selectedAge)
        val request = UserInfoRequest()
        request.updateAge(params, this)
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<RecyclerView>(R.id.ageRecyclerView).layoutManager = GridLayoutManager(context,2)
        adapter.setNewData(data)
        findViewById<RecyclerView>(R.id.ageRecyclerView).adapter = adapter
        findViewById<ImageView>(R.id.close).setOnClickListener { 
            listener?.onResult(null)
            dismiss()
        }
        findViewById<TextView>(R.id.confirm).setOnClickListener {
            // submit sets submitted before dismiss runs, so this dismissal shows no toast; the
            // request result later calls dismiss again from the callback.
            submit()
            dismiss()
        }
        adapter.setOnItemClickListener { _, _, pos ->
            selectedIndex = pos
            adapter.selectPosition(pos)
            selectedAge = adapter.data[pos]
        }
        // Defaults the selection to the first option, so data must hold at least one entry or this
        // index fails.
        selectedAge = adapter.data[selectedIndex]
    }
}
