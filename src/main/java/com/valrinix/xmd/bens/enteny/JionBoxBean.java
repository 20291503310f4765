/*
 * Mutable holder that links a userid to a boxid under a row id. Its hand-written getters and
 * setters store and return values unchanged, with no checks.
 */
package com.valrinix.xmd.bens.enteny;

public class JionBoxBean {

    /**
     * The int fields read 0 until set, so an unset id cannot be told apart from a real 0.
     */
    private int id;
    private int boxid;
    private int userid;
    /**
     * sex, isTop and toptime are typed Object, so any value or null is stored as given and callers
     * must cast what they read back.
     */
    private Object sex;
    private Object isTop;
    private Object toptime;
    /**
     * addtime stays a String; no parsing or format check happens here.
     */
    private String addtime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBoxid() {
        return boxid;
    }

    public void setBoxid(int boxid) {
        this.boxid = boxid;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public Object getSex() {
        return sex;
    }

    public void setSex(Object sex) {
        this.sex = sex;
    }

    public Object getIsTop() {
        return isTop;
    }

    public void setIsTop(Object isTop) {
        this.isTop = isTop;
    }

    public Object getToptime() {
        return toptime;
    }

    public void setToptime(Object toptime) {
        this.toptime = toptime;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
