/*
 * Collects a short text the user types and submits it through HomePresenter.submitFeedback. The
 * screen closes when the presenter reports success through postSuggestSuccessful. A text watcher
 * caps the input at 50 characters, updates the counter label and recolours the submit button. The
 * click handler blocks empty submissions. The submit handler relies on homePresenter, which is
 * assigned only in initData.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Toast
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import kotlinx.android.synthetic.main.activity_suggest.*
import unnamed.SuggestInterface

class SuggestAct : BaseActivity(), SuggestInterface {
    override fun getLayout(): Int {
        return R.layout.activity_suggest
    }

    override fun initView() {
        super.initView()
        tvTitle.text = "素材反馈"
    }

    lateinit var homePresenter: HomePresenter
    override fun initData() {
        super.initData()
        homePresenter = HomePresenter(this)
    }

    override fun initEvent() {
        super.initEvent()
        edtSuggestInput.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Pasting 60 characters cuts the text to its first 50 and moves the cursor to the end.
            // setText fires this watcher again, and that second pass takes the else branch and
            // shows 50/50.
            override fun afterTextChanged(s: Editable?) {
                val str = s.toString()
                if (str.length > 50) {
                    val subSequence = str.subSequence(0, 50)
                    edtSuggestInput.setText(subSequence.toString())
                    edtSuggestInput.setSelection(subSequence.toString().length)
                } else {
                    tvSuggestNum.text = "${str.length}/50"
                }
                // Only the background changes here and the button stays clickable, so the empty
                // check in the click listener is what stops a blank submit.
                checkSubmitState(edtSuggestInput.text.toString())
            }
        })
        tvSuggestSubmit.setOnClickListener {
            val content = edtSuggestInput.text.toString()
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShort("请输入你想找的壁纸")
            } else {
                homePresenter.submitFeedback(content)
            }
        }
    }

    private fun checkSubmitState(inputStr: String) {
        if (inputStr.isNotEmpty()) {
            tvSuggestSubmit.setBackgroundResource(R.drawable.bg_fae14d_c24)
        } else {
            tvSuggestSubmit.setBackgroundResource(R.drawable.bg_e6e6e6_c24)
        }
    }

    override fun postError() {

    }

    override fun postSuggestSuccessful() {
        Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show()
        finish()
    }
}
