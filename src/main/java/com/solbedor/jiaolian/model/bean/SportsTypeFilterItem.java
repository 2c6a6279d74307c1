/*
 * Filter entry for a sports type with the type key "sports_type". It displays its name and can be
 * marked selected.
 */
package com.solbedor.jiaolian.model.bean;

public class SportsTypeFilterItem extends FilterItem {

    /**
     * selected starts false and changes only through setSelected.
     */
    private boolean selected;

    public SportsTypeFilterItem(String name, String value) {
        super(name, value);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public String getType() {
        return "sports_type";
    }

    @Override
    public String getDisplayText() {
        return getName();
    }
}
