/*
 * Bundles a device's IP address, MAC, IMEI and model as strings. Because an explicit four-argument
 * constructor exists, Lombok @Data adds accessors but no other constructor.
 */
package com.valrinix.xmd.bens.enteny;

import lombok.Data;

@Data
public class DeviceInfo {
    private String ipaddress;
    private String mac;
    private String imei;
    private String model;

    public DeviceInfo(String ipaddress, String mac, String imei, String model) {
        this.ipaddress = ipaddress;
        this.mac = mac;
        this.imei = imei;
        this.model = model;
    }
}
