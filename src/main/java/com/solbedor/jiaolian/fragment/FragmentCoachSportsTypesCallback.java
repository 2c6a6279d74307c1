/*
 * Routes the body of a sports-type request back to the FragmentCoach given at construction,
 * calling onSportsTypesLoaded once for each reply whose status is accepted.
 */
package com.solbedor.jiaolian.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Receives the sports-type data for FragmentCoach.
 */
class FragmentCoachSportsTypesCallback extends RequestCallBack {
    
    final FragmentCoach fragmentCoach;

    FragmentCoachSportsTypesCallback(FragmentCoach fragment) {
        this.fragmentCoach = fragment;
    }

    @Override
    public void onFailure(HttpException t, String strMsg) {
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        int code = response.statusCode;
        // Status 0 is accepted alongside 200. Failures are ignored without notice.
        if(code == 200 || code == 0){
            // The callback uses the raw RequestCallBack type, so this cast is what gives the
            // result its String type.
            String ret = (String) response.result;
            fragmentCoach.onSportsTypesLoaded(ret);
        }
    }
}
