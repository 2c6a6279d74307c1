/*
 * Runnable whose run closes the order details activity it holds by calling finish.
 */
package com.solbedor.jiaolian.ui.activity;

class OrderDetailsFinishTask implements Runnable {
    final OrderDetailsActivity activity;

    OrderDetailsFinishTask(OrderDetailsActivity orderDetailsActivity) {
        activity = orderDetailsActivity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
