/*
 * Holds two lists by reference with no copying and no checks.
 */
package com.solbedor.jiaolian.model.bean;

import java.util.List;

public class ListPair {

    private List first;
    private List second;


    public ListPair(List first, List second) {

        this.first = first;
        this.second = second;

    }

    public List getFirst() {
        return first;
    }

    /**
     * The second list is returned as List<String> through an unchecked raw conversion. Its
     * elements must be strings, or a ClassCastException occurs where an element is read.
     */
    public List<String> getSecond() {
        return second;
    }


}
