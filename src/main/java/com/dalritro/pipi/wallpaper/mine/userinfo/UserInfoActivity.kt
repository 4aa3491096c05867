/*
 * Runs the profile screen. It fills the avatar, nickname, age and gender rows, shows the signed-in
 * nickname and icon or a default head image, and opens age and gender pickers. initView wires the
 * three row clicks and fills the screen from AdManager's login state, while initData registers for
 * events and attaches the shared HomePresenter as this UserInfoView. showUserInfo stores the age
 * option list and a gender code that the pickers need later, so the age picker will not open, and
 * asks for the data again, until that list has arrived. A LoginEvent with isLogin set updates the
 * nickname row and avatar and makes the nickname row unclickable, just as bindUserInfo does for a
 * user already signed in.
 */
package com.dalritro.pipi.wallpaper.mine.userinfo

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.telmeno.core.base.common.EventBusUtil
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.UserInfoBean
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdManager
import unnamed.AgeListener
import unnamed.DialogKit
import unnamed.EventTracker
import unnamed.GenderListener
import unnamed.ImageLoader
import unnamed.LoginEvent
import unnamed.StringDecoder
import unnamed.UserInfoView

class UserInfoActivity : BaseActivity(), UserInfoView {
    /**
     * Gender code handed to GenderDialog. It stays 0 until showUserInfo or a picker result sets it
     * to 1 or 2.
     */
    private var gender: Int = 0
    /**
     * Age options from the last showUserInfo call. It is null until then, and showAgeDialog takes
     * that as the sign that the data has not loaded.
     */
    private var ageDescList: ArrayList<String>? = null
    private var presenter: HomePresenter = HomePresenter()

    override fun getLayoutId(): Int {
        return R.layout.layout_user_info_activity
    }

    /**
     * Sets the fixed row titles, then picks the nickname text, clickability and avatar from the
     * login state; initView calls it once.
     */
    private fun bindUserInfo() {
        val pageTitle = StringDecoder.decode("")
        findViewById<TextView>(R.id.tvTitle).setText(pageTitle)

        findViewById<View>(R.id.userInfoAvatarInclude).findViewById<ImageView>(R.id.rulerId)
            .visibility = View.GONE

        val avatar = StringDecoder.decode("")
        findViewById<View>(R.id.userInfoAvatarInclude).findViewById<TextView>(R.id.title)
            .setText(avatar)

        val age = StringDecoder.decode("")
        findViewById<View>(R.id.userInfoAgeInclude).findViewById<TextView>(R.id.title)
            .setText(age)

        val gender = StringDecoder.decode("")
        findViewById<View>(R.id.userInfoGenderInclude).findViewById<TextView>(R.id.title)
            .setText(gender)

        val nick = StringDecoder.decode("")
        findViewById<View>(R.id.userInfoNameInclude).findViewById<TextView>(R.id.title)
            .setText(nick)

        // A signed-in user's name row is made unclickable so the login dialog cannot open from it,
        // while a signed-out user keeps it clickable and sees the default head image.
        if (AdManager.isLoggedIn()) {
            findViewById<View>(R.id.userInfoNameInclude).isClickable = false
            // The nickname comes through null-safe calls, so a missing login result or user info
            // sets the text to null.
            findViewById<View>(R.id.userInfoNameInclude).findViewById<TextView>(R.id.info)
                .text = AdManager.getLoginResult()?.getUserInfo()?.getNickName()
            ImageLoader.with(this)
                .load(AdManager.getLoginResult()?.getUserInfo()?.getIconUrl())
                .into(
                    findViewById<View>(R.id.userInfoAvatarInclude)
                        .findViewById<ImageView>(R.id.userInfoAvatar)
                )
        } else {
            findViewById<View>(R.id.userInfoNameInclude).findViewById<TextView>(R.id.info)
                .setText(StringDecoder.decode(""))
            findViewById<View>(R.id.userInfoNameInclude).isClickable = true
            ImageLoader.with(this)
                .load(R.mipmap.ic_head_w44)
                .into(
                    findViewById<View>(R.id.userInfoAvatarInclude)
                        .findViewById<ImageView>(R.id.userInfoAvatar)
                )
        }
    }

    override fun initView() {
        super.initView()
        findViewById<View>(R.id.userInfoGenderInclude).setOnClickListener { showGenderDialog(it) }
        findViewById<View>(R.id.userInfoAgeInclude).setOnClickListener { showAgeDialog(it) }
        findViewById<View>(R.id.userInfoNameInclude).setOnClickListener { showLoginDialog(it) }
        // This runs after the listeners are set, because setOnClickListener makes a view clickable
        // again and would undo the isClickable = false that bindUserInfo applies for a signed-in
        // user.
        bindUserInfo()
    }

    override fun initData() {
        super.initData()
        // Registration lets onMessageEvent receive LoginEvent.
        EventBusUtil.register(this)

        // Attaching the activity gives the presenter this UserInfoView to report to.
        presenter.attachView(this)

        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                source = StringDecoder.decode("")
            )
        )
    }

    override fun loadUserInfo() {
        // Forwards to the shared presenter; showAgeDialog calls it to retry when the age list is
        // missing.
        presenter.loadUserInfo()
    }

    /**
     * MAIN thread mode makes EventBus deliver on the UI thread, so the views can be touched
     * directly. Only a login is handled, and an event with isLogin false changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        if (event.isLogin) {
            findViewById<View>(R.id.userInfoNameInclude).findViewById<TextView>(R.id.info).text =
                AdManager.getLoginResult()?.getUserInfo()?.getNickName()
            ImageLoader.with(this)
                .load(AdManager.getLoginResult()?.getUserInfo()?.getIconUrl())
                .into(
                    findViewById<View>(R.id.userInfoAvatarInclude)
                        .findViewById<ImageView>(R.id.userInfoAvatar)
                )
            findViewById<View>(R.id.userInfoNameInclude).isClickable = false
        }
    }

    /**
     * The clicked view is not used; the dialog is built on this activity.
     */
    private fun showLoginDialog(view: View) {
        DialogKit.DialogBuilder(this)
            .setDialog(LoginDialog(this))
            .show()
    }

    private fun showAgeDialog(view: View) {
        // Without the age list there is nothing to offer, so a short toast is shown and the user
        // info is requested again; a later tap opens the dialog once showUserInfo has stored the
        // list.
        if (ageDescList == null) {
            Toast.makeText(
                applicationContext,
                StringDecoder.decode(""),
                Toast.LENGTH_SHORT
            ).show()
            loadUserInfo()
            return
        }
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        DialogKit.DialogBuilder(this)
            .setDialog(
                AgeDialog(this, ageDescList!!, object : AgeListener {
                    override fun onResult(age: String?) {
                        // A null result leaves the age row text unchanged; a non-null one is only
                        // shown, not stored in a field.
                        if (age == null) {
                            return
                        }
                        findViewById<View>(R.id.userInfoAgeInclude).findViewById<TextView>(R.id.info).text =
                            age
                    }
                })
            )
            .show()
    }

    private fun showGenderDialog(view: View) {
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        DialogKit.DialogBuilder(this)
            .setDialog(
                GenderDialog(this, gender, object : GenderListener {
                    override fun onResult(gender: String?) {
                        if (gender == null) {
                            return
                        }
                        // A label that matches one of the two decoded strings sets the stored code
                        // to 2 or 1. Any other label leaves the code as it was but is still shown
                        // in the row.
                        if (gender == StringDecoder.decode("")) {
                            this@UserInfoActivity.gender = 2
                        } else if (gender == StringDecoder.decode("")) {
                            this@UserInfoActivity.gender = 1
                        }
                        findViewById<View>(R.id.userInfoGenderInclude).findViewById<TextView>(R.id.info).text =
                            gender
                    }
                })
            )
            .show()
    }

    /**
     * Fills the gender and age rows and keeps the age list and gender code that the pickers read.
     */
    override fun showUserInfo(bean: UserInfoBean) {
        findViewById<View>(R.id.userInfoGenderInclude).findViewById<TextView>(R.id.info)
            .setText(bean.sexDesc)
        findViewById<View>(R.id.userInfoAgeInclude).findViewById<TextView>(R.id.info)
            .setText(bean.ageDesc)
        ageDescList = bean.ageDescList
        // orEmpty turns a null sexDesc into an empty string so contains can run. A match gives
        // code 2 and no match gives 1.
        gender =
            if (bean.sexDesc.orEmpty().contains(StringDecoder.decode(""))) 2 else
                1
    }

    /**
     * Both rows get replacement text, and the error code is not read. ageDescList keeps any
     * earlier value, so a list from a previous success still lets the age picker open.
     */
    override fun clearUserInfo(error: Int) {
        findViewById<View>(R.id.userInfoGenderInclude).findViewById<TextView>(R.id.info)
            .text = StringDecoder.decode("")
        findViewById<View>(R.id.userInfoAgeInclude).findViewById<TextView>(R.id.info).text =
            StringDecoder.decode("")
    }
}
