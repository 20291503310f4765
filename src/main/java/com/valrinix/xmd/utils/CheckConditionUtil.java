/*
 * Validates phone numbers, SMS codes, passwords and identity details. On the first problem found,
 * a check shows a centered long toast and returns false; it returns true when nothing fails.
 * Within a method, checks run in a fixed order and stop at the first failure, so each call shows
 * at most one message.
 */
package com.valrinix.xmd.utils;

import java.util.Map;

public class CheckConditionUtil {

    //检查手机号码是否正确
    public static boolean checkPhoneNumber(String phoneNumber) {
        boolean success = true;
        if (ObjectUtils.isEmpty(phoneNumber)) {
            ToastUtil.showCenterLongToast("手机号不能为空");
            success = false;
        } else if (phoneNumber.length() != 11) {
            ToastUtil.showCenterLongToast("请输入11位手机号");
            success = false;
        }
        return success;
    }

    //检查手机号是否正确，以及验证码是否填写
    public static boolean checkPhoneAndSms(String phoneNumber, String sms, String sentCode) {
        boolean success = true;
        if (ObjectUtils.isEmpty(phoneNumber)) {
            ToastUtil.showCenterLongToast("手机号不能为空");
            success = false;
        } else if (ObjectUtils.isEmpty(sms)) {
            ToastUtil.showCenterLongToast("验证码不能为空");
            success = false;
        } else if (ObjectUtils.isEmpty(sentCode)) {
            ToastUtil.showCenterLongToast("请先获取验证码");
            success = false;
        }
        return success;
    }

    //检查密码是否符合要求
    public static boolean checkPassword(String password) {
        boolean success = true;
        if (ObjectUtils.isEmpty(password)) {
            ToastUtil.showCenterLongToast("密码不能为空");
            success = false;
        } else if (password.length() < 6) {
            ToastUtil.showCenterLongToast("密码不能少于6位");
            success = false;
        } else if (password.length() > 16) {
            ToastUtil.showCenterLongToast("密码不能超过16位");
            success = false;
        }
        return success;
    }

    //检查两次输入密码是否一样
    public static boolean checkPasswordSame(String password1, String password2) {
        boolean success = true;
        // password1 must not be null, and the comparison is case-sensitive.
        if (!password1.equals(password2)) {
            ToastUtil.showCenterLongToast("两次输入密码不一致");
            success = false;
        }
        return success;
    }

    //检查实名认证信息是否填写完毕
    public static boolean checkCertification(Map<String, Object> certification) {
        boolean success = true;
        // A field is checked only when its key is present, so a map without "name" skips that
        // check; present values are cast to String.
        if (certification.containsKey("name") && ObjectUtils.isEmpty((String) certification.get("name"))) {
            ToastUtil.showCenterLongToast("姓名不能为空！");
            success = false;
        } else if (certification.containsKey("id_number")) {
            String idNumber = (String) certification.get("id_number");
            if (ObjectUtils.isEmpty(idNumber)) {
                ToastUtil.showCenterLongToast("身份证号不能为空！");
                success = false;
            } else if (idNumber.length() != 18) {
                ToastUtil.showCenterLongToast("身份证号长度必须是18位！");
                success = false;
            }
        }
        // An identity error returns before the address and work checks run.
        if (!success) {
            return false;
        }
        // Keys are tested in the order addr_province, address, work_company, work_position, and
        // the first one that is present but empty gives the message.
        if (certification.containsKey("addr_province") && ObjectUtils.isEmpty((String) certification.get("addr_province"))) {
            ToastUtil.showCenterLongToast("请选择所在地区！");
            success = false;
        } else if (certification.containsKey("address") && ObjectUtils.isEmpty((String) certification.get("address"))) {
            ToastUtil.showCenterLongToast("详细地址不能为空！");
            success = false;
        } else if (certification.containsKey("work_company") && ObjectUtils.isEmpty((String) certification.get("work_company"))) {
            ToastUtil.showCenterLongToast("工作单位不能为空！");
            success = false;
        } else if (certification.containsKey("work_position") && ObjectUtils.isEmpty((String) certification.get("work_position"))) {
            ToastUtil.showCenterLongToast("工作职务不能为空！");
            success = false;
        }
        return success;
    }

}
