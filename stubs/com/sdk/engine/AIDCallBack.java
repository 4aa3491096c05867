// Stand-in for the uuid callback of the risk-control (AID) SDK (com.sdk.engine), which Maven Central does not serve.
package com.sdk.engine;

public interface AIDCallBack {
    void onFinish(String uuid, int aidVerifyStateV2);
}
