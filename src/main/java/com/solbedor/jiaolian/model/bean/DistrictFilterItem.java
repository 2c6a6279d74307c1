/*
 * Filter entry for a district with the type key "district". It displays its name, and the
 * constructor also stores a district string.
 */
package com.solbedor.jiaolian.model.bean;

public class DistrictFilterItem extends FilterItem {

    private String district;


    public DistrictFilterItem(String name, String value, String district) {
        super(name, value);
        this.district = district;
    }

    @Override
    public String getType() {
        return "district";
    }

    @Override
    public String getDisplayText() {
        return getName();
    }
}
