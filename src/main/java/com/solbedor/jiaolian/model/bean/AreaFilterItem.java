/*
 * Filter entry for an area that carries a list of areas beside its name and value, reports the
 * type key "area" and displays its name.
 */
package com.solbedor.jiaolian.model.bean;

import java.util.List;

public class AreaFilterItem extends FilterItem {

    /**
     * Raw list stored by reference from the constructor and handed back unchanged by getAreas, so
     * element types are not checked here.
     */
    private List areas;
    public AreaFilterItem(String name, String value, List areas) {
        super(name, value);
        this.areas = areas;
    }

    public List getAreas() {
        return areas;
    }

    @Override
    public String getType() {
        return "area";
    }

    @Override
    public String getDisplayText() {
        return getName();
    }
}
