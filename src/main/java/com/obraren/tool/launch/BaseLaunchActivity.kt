package com.obraren.tool.launch

import androidx.appcompat.app.AppCompatActivity
import com.telmeno.core.adcore.core.SceneAdSdk
import com.telmeno.core.privacyAgreement.IPrivacyAgreementCallback

/**
 * The launch screen's steps: the privacy agreement (the SDK's dialog on a first start), then the
 * permissions (applyPermission; the subclass calls doAfterObtainPermission when they are settled),
 * then the work after the store-review check (doSomethingAfterAuditRequest) and the ads (loadAd).
 */
abstract class BaseLaunchActivity : AppCompatActivity() {

    fun checkPrivacy() {
        SceneAdSdk.checkPrivacyAgreement(this, object : IPrivacyAgreementCallback {
            override fun doAfterAgreed() {
                applyPermission()
            }

            override fun callbackAction(action: Int) {}
        })
    }

    abstract fun applyPermission()

    fun doAfterObtainPermission() {
        doSomethingAfterAuditRequest(SceneAdSdk.isInAuditMode())
        loadAd()
    }

    abstract fun doSomethingAfterAuditRequest(isReview: Boolean)

    abstract fun loadAd()
}
