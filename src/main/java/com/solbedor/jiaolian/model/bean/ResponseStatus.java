/*
 * Carries a status code, a message and a data string from a response, and is read through getters.
 */
package com.solbedor.jiaolian.model.bean;

public class ResponseStatus {

    private int status;
    private String msg;
    private String data;

    /**
     * The no-argument constructor leaves status at 0 and msg and data null.
     */
    public ResponseStatus() {
    }

    public ResponseStatus(int status, String msg, String data) {
        this.status = status;
        this.msg = msg;
        this.data = data;
    }

    public String getData() {
        return data;
    }


    public int getStatus() {
        return this.status;
    }


    public String getMsg() {
        return this.msg;
    }


    /**
     * The output shows status and msg but leaves out data. A null msg prints as "null".
     */
    @Override
    public String toString() {
        return "ResponseStatus [status=" + status + ", msg=" + msg + "]";
    }

}
