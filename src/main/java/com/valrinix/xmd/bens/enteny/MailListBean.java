/*
 * Holds one friend in two roles: Gson fills it from the server's friend list, and Room maps it to
 * a mailLis row. Each field becomes a column of the same name, with the table built and validated
 * in AppDatabase_Impl. Adding, removing or retyping a field therefore changes the schema that
 * AppDatabase_Impl creates and checks, so both must change together. The getters and setters exist
 * for Room, which reads and writes these private fields through them.
 */
package com.valrinix.xmd.bens.enteny;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A friend, as api/friend/friendlist returns it and as the local mailLis table keeps it; the
 * stored id is "bm" + the server user id. maillis_id is local only.
 */
@Entity(tableName = "mailLis")
public class MailListBean {

    /**
     * With autoGenerate, an insert with maillis_id 0 lets SQLite pick the key, so new rows do not
     * collide.
     */
    @PrimaryKey(autoGenerate = true)
    private int maillis_id;
    /**
     * Stored as text, so the "bm"-prefixed form fits in this column.
     */
    private String id;
    private String city;
    private String logintime;
    /**
     * Primitive ints cannot be null, which is why sex and type map to NOT NULL columns. A missing
     * JSON value leaves them at 0.
     */
    private int sex;
    private String addtime;
    private String balance;
    private String nickname;
    private String avatar;
    private String userNumber;
    private String phone;
    private String birthday;
    private int type;

    public int getMaillis_id() {
        return maillis_id;
    }

    public void setMaillis_id(int maillis_id) {
        this.maillis_id = maillis_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLogintime() {
        return logintime;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
