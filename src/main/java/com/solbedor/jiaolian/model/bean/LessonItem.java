/*
 * Describes one lesson offer with title, subtitle, count, price, cover, note, footer and an
 * availability flag, all set by the constructor. Only an enabled flag can change afterwards.
 */
package com.solbedor.jiaolian.model.bean;

import com.solbedor.jiaolian.model.base.BaseModel;

public class LessonItem extends BaseModel{

    private String title;
    private String subtitle;
    private int count;
    private double price;
    private String cover;
    private String note;
    private int sortIndex;
    private boolean available;
    private String footer;

    /**
     * enabled starts true for every new item and is the only state a caller can change after
     * construction. It is separate from available, which stays as the constructor set it.
     */
    private boolean enabled = true;
    private boolean visible = false;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The constructor does not touch enabled or visible, so they keep their field defaults of true
     * and false.
     */
    public LessonItem(String title, String subtitle, int count, double price, String cover, String note, int sortIndex, boolean available, String footer) {
        this.title = title;
        this.subtitle = subtitle;
        this.count = count;
        this.price = price;
        this.cover = cover;
        this.note = note;
        this.sortIndex = sortIndex;
        this.available = available;
        this.footer = footer;
    }


    public String getTitle(){
        return this.title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getCount(){
        return this.count;
    }

    public double getPrice() {
        return price;
    }

    public String getCover() {
        return cover;
    }

    public String getNote() {
        return note;
    }

    public boolean isAvailable() {
        return available;
    }

    public String getFooter() {
        return footer;
    }
}
