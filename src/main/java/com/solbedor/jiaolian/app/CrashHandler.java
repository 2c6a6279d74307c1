/*
 * Default uncaught-exception handler installed by AppContext: it reports the throwable to
 * analytics, prints its stack trace and then kills the current process.
 */
package com.solbedor.jiaolian.app;

import android.os.Process;

import com.umeng.analytics.MobclickAgent;

class CrashHandler implements Thread.UncaughtExceptionHandler {

    CrashHandler(final AppContext context) {
        app = context;
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable error) {
        MobclickAgent.reportError(AppContext.getContext(), error);
        error.printStackTrace();
        Process.killProcess(Process.myPid());
    }

    private final AppContext app;
}
