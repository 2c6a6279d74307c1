/*
 * Abstract base for filter entries that holds a name and a value. Each subclass supplies a type
 * key and the text to display.
 */
package com.solbedor.jiaolian.model.bean;

public abstract class FilterItem {

    private String name;
    private String value;

    public FilterItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Each subclass returns a fixed string here that identifies its kind, for example "area" or
     * "time_str".
     */
    public abstract String getType();

    public abstract String getDisplayText();

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
