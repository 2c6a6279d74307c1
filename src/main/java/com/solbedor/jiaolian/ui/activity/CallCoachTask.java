/*
 * Runnable that calls callCoach on the order details activity it was built with, so that call can
 * go wherever a Runnable is accepted.
 */
package com.solbedor.jiaolian.ui.activity;

class CallCoachTask implements Runnable {
    final OrderDetailsActivity activity;

    CallCoachTask(OrderDetailsActivity orderDetailsActivity) {
        activity = orderDetailsActivity;
    }

    @Override
    public void run() {
        activity.callCoach();
    }
}
