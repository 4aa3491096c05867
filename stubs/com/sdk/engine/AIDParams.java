// Stand-in for the init parameters of the risk-control (AID) SDK (com.sdk.engine), which Maven Central does not serve.
package com.sdk.engine;

public class AIDParams {
    public void setIDParams(IDParams idParams) {
    }
}
