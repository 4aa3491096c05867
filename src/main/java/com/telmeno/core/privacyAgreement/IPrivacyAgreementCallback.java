package com.telmeno.core.privacyAgreement;

/** The user's answer to the privacy agreement. */
public interface IPrivacyAgreementCallback {
    /** The user agreed (now or before): the app may go on. */
    void doAfterAgreed();

    /** What the dialog did: 0 shown, 1 agreed, 2 refused. */
    void callbackAction(int action);
}
