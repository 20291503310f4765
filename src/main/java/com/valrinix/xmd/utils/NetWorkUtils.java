package com.valrinix.xmd.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetWorkUtils {

    /**
     * The device's IPv4 address: the Wi-Fi address when connected to Wi-Fi, else the first
     * non-loopback IPv4 address of any interface (e.g. mobile data); "" when there is none.
     */
    public static String getLocalIpAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            // 0 means no Wi-Fi connection or no address assigned.
            int ip = info == null ? 0 : info.getIpAddress();
            if (ip != 0) {
                // WifiInfo holds the address little-endian.
                return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
            }
        } catch (Exception ignored) {
        }
        try {
            // Interfaces are scanned in the order the system returns them, so the first match may
            // be any interface.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        // An IPv4 address prints in dotted form, such as 10.0.0.2.
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
