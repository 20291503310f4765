/*
 * Holds the look of one swipe menu button; SwipeMenuListView reads these values when it builds a
 * row's menu and turns each item into a TextView.
 */
package com.valrinix.xmd.view.mum;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: an id chosen by the caller, its background, width in px and title.
 */
public class SwipeMenuItem {

    private int id;
    private Drawable background;
    /**
     * Width in px of the button; zero or less makes the button wrap its title instead.
     */
    private int width;
    private String title;
    /**
     * In sp.
     */
    private int titleSize;
    /**
     * Defaults to white, while titleSize defaults to 0, which leaves the button's text at the
     * TextView's default size.
     */
    private int titleColor = Color.WHITE;

    public SwipeMenuItem(Context context) {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
