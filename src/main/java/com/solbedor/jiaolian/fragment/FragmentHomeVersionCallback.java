/*
 * Checks the version reply and asks FragmentHome to show its update dialog when the server reports
 * a newer version code than the installed one. The reply must have status code 200 or 0, a
 * non-empty body, a parsed status of 1 and version data. Every other case, and any failure, ends
 * silently.
 */
package com.solbedor.jiaolian.fragment;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.model.bean.VersionInfo;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.AppVersion;

/**
 * 检查版本更新
 */
class FragmentHomeVersionCallback extends RequestCallBack{
    final FragmentHome home;

    FragmentHomeVersionCallback(FragmentHome homeFragment) {
        this.home = homeFragment;
    }

    @Override
    public void onFailure(HttpException t, String strMsg) {
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        int code = response.statusCode;
        if (code != 200 && code != 0) {
            return;
        }
        if(TextUtils.isEmpty((String)response.result)){
            return;
        }
        ResponseStatus status = JsonParser.parseStatus((String)response.result);
        if (null == status) {
            return;
        }
        if (status.getStatus() == 1) {
            VersionInfo info = JsonParser.parseVersion((String)response.result);
            // A reply without data carries no version and prompts nothing.
            if (info == null) {
                return;
            }
            // Integer.parseInt throws NumberFormatException if the version code is not a decimal
            // integer. Example: a server code of 12 against an installed 11 shows the dialog;
            // equal codes do not.
            int version = Integer.parseInt(info.getVersionCode());
            if (version > AppVersion.getVersionCode()) {
                home.showUpdateDialog(info);
            }
        }
    }
}
