package com.valrinix.xmd.bens.enteny;

/**
 * The logged-in user as api/user/login returns it; kept in MMKV as JSON and sent back whole or in
 * part as the JSON body of api/user/edit_user. password is the chat password.
 */
public class LoginBens {

    /**
     * An Integer, so it stays null when absent. Gson leaves null fields out of the edit_user body
     * by default.
     */
    private Integer id;
    private String token;
    private String phone;
    private String password;
    private String nickname;
    private String avatar;
    /**
     * 0 not set, 1 man, 2 woman.
     */
    private int sex;
    private String city;
    private String birthday;
    /**
     * Field names are the JSON keys both for parsing and for the MMKV copy.
     */
    private String userNumber;
    /**
     * 2 marks an agent.
     */
    private int status;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public int getStatus() {
        return status;
    }
}
