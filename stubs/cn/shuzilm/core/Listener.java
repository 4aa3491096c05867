// Stand-in for the callback of the Shuzilm (数盟) device-id SDK (cn.shuzilm.core), which Maven Central does not serve.
package cn.shuzilm.core;

public interface Listener {
    void handler(String id);
}
