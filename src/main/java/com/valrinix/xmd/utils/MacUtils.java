/*
 * Reads the device's Wi-Fi hardware address. It tries the network interface list first and
 * WifiManager second, and each attempt swallows any exception, so the call always returns a
 * string.
 */
package com.valrinix.xmd.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.util.Collections;

public class MacUtils {

    /**
     * The Wi-Fi MAC as "aa:bb:cc:dd:ee:ff": read from the wlan0 interface, else from WifiManager
     * (which gives 02:00:00:00:00:00 from Android 6 on); "" when neither is available.
     */
    @SuppressLint("HardwareIds")
    public static String getMac(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 counts, in any letter case.
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] addr = ni.getHardwareAddress();
                if (addr == null || addr.length == 0) {
                    // A wlan0 without an address ends the loop and falls through to WifiManager;
                    // other interfaces are not tried.
                    break;
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : addr) {
                    if (mac.length() > 0) {
                        mac.append(':');
                    }
                    // Masking with 0xFF keeps bytes above 0x7F positive, so byte 0xAB prints as
                    // "ab".
                    mac.append(String.format("%02x", b & 0xFF));
                }
                return mac.toString();
            }
        } catch (Exception ignored) {
        }
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            if (info != null && info.getMacAddress() != null) {
                return info.getMacAddress();
            }
        } catch (Exception ignored) {
        }
        // Reached when both reads come back empty or throw.
        return "";
    }
}
