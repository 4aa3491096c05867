// Stand-in for the device-id parameters of the risk-control (AID) SDK (com.sdk.engine), which Maven Central does not serve.
package com.sdk.engine;

public interface IDParams {
    String getOaid();
}
