/*
 * Carries one identity submission: user id, name, avatar and phone, real name, ID card, file,
 * status and submit time. Lombok @Data adds the accessors.
 */
package com.valrinix.xmd.bens.enteny;

import java.sql.Timestamp;

import lombok.Data;

@Data
public class CertBean {
    private Integer id;
    private Integer userid;
    private String username;
    private String useravatar;
    private String phone;
    private String realname;
    private String idcard;
    private String file;
    private Integer status;
    private Timestamp submit_time;
}
