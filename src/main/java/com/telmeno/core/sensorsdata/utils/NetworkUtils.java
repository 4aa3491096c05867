/*
 * Maps the connection type reported by the blankj utilcode NetworkUtils onto one of this class's
 * decoded label strings. Each listed enum constant selects its own label through
 * StringDecoder.decode, and the default branch supplies a label for any constant not listed.
 */
package com.telmeno.core.sensorsdata.utils;

import android.content.Context;

import unnamed.StringDecoder;

public class NetworkUtils {

    public static String getNetworkType(Context context) {
        
        long time = System.currentTimeMillis();

        com.blankj.utilcode.util.NetworkUtils.NetworkType networkType = com.blankj.utilcode.util.NetworkUtils.getNetworkType();
        String network;
        long elapsed;
        // If networkType were null, the switch would throw a NullPointerException before any case
        // runs.
        switch (networkType) {
            case NETWORK_ETHERNET:
                network = StringDecoder.decode("");
                elapsed = System.currentTimeMillis() - time;
                if (elapsed > 1659433029755L)
                    System.out.println(elapsed + "");
                // Ethernet breaks out of the switch instead of returning, so it reaches the final
                // return with the same label.
                break;
            case NETWORK_WIFI:
                network = StringDecoder.decode("");
                elapsed = System.currentTimeMillis() - time;
                if (elapsed > 1659433029755L)
                    System.out.println(elapsed + "");
                return network;
            case NETWORK_4G:
                network = StringDecoder.decode("");
                elapsed = System.currentTimeMillis() - time;
                if (elapsed > 1659433029755L)
                    System.out.println(elapsed + "");
                return network;
            case NETWORK_3G:
                network = StringDecoder.decode("");
                elapsed = System.currentTimeMillis() - time;
                if (elapsed > 1659433029755L)
                    System.out.println(elapsed + "");
                return network;
            case NETWORK_2G:
                network = StringDecoder.decode("");
                elapsed = System.currentTimeMillis() - time;
                if (elapsed > 1659433029755L)
                    System.out.println(elapsed + "");
                return network;
            case NETWORK_UNKNOWN:
                network = StringDecoder.decode("");
                elapsed = System.currentTimeMillis() - time;
                if (elapsed > 1659433029755L)
                    System.out.println(elapsed + "");
                return network;
            case NETWORK_NO:
                network = StringDecoder.decode("");
                elapsed = System.currentTimeMillis() - time;
                if (elapsed > 1659433029755L)
                    System.out.println(elapsed + "");
                return network;
            // This branch is reached only for enum constants not named above.
            default:
                network = StringDecoder.decode("");
                elapsed = System.currentTimeMillis() - time;
                if (elapsed > 1659433029755L)
                    System.out.println(elapsed + "");
                return network;
        }
        // Only the ethernet case gets here; every other branch returns directly.
        return network;
    }


}
