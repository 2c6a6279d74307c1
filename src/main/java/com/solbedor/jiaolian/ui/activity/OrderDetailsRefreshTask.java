package com.solbedor.jiaolian.ui.activity;

/**
 * Runnable that calls callCoach on OrderDetailsActivity when run.
 */
class OrderDetailsRefreshTask implements Runnable {
    final OrderDetailsActivity activity;

    OrderDetailsRefreshTask(OrderDetailsActivity orderDetailsActivity) {
        activity = orderDetailsActivity;
    }

    @Override
    public void run() {
        activity.callCoach();
    }
}
