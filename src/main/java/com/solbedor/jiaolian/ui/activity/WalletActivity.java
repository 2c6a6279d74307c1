/*
 * Wallet screen showing the account balance. Each time the activity starts, refreshBalance first
 * shows the balance cached in preferences under AccountUtils.getBalanceKey(). It then posts a
 * balance request whose reply is handled by WalletBalanceCallback. saveBalance writes a value back
 * under that same key. The recharge button is wired to WalletRechargeClickListener in onCreate.
 */
package com.solbedor.jiaolian.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.app.util.AccountUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

/**
 * 我的钱包
 */
public class WalletActivity extends BaseActivity {

    TextView balanceText;

    private void loadWalletInfo() {
        HttpUtils httpClient = new HttpUtils();
        String url = ApiUrls.withQuery(ApiUrls.MY_BALANCE_URL);
        RequestParams params = new RequestParams();
        params.addBodyParameter("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
        params.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
        params.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));
        httpClient.send(HttpMethod.POST, url, params, new WalletBalanceCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        initHeader();
        findViews();
        bindRechargeClick();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshing in onStart rather than onCreate re-reads the balance each time the screen
        // becomes visible again.
        refreshBalance();
    }

    private void refreshBalance() {
        // Shows "0" when nothing is cached yet, until the network reply arrives.
        String balance = PrefsStore.getInstance().getString(AccountUtils.getBalanceKey(), "0");
        balanceText.setText("￥" + balance);
        loadWalletInfo();
    }

    private void findViews() {
        balanceText = (TextView) findViewById(R.id.balanceText);
    }

    @Override
    protected void initContent() {
        titleText.setText("我的钱包");
        backButton.setVisibility(View.VISIBLE);
    }

    private void bindRechargeClick() {
        findViewById(R.id.rechargeBtn).setOnClickListener(new WalletRechargeClickListener(this));
    }


    /**
     * Stores the value as a string under the key that refreshBalance reads, so the next start
     * shows it straight away.
     */
    protected void saveBalance(String balanceValue) {
        PrefsStore.getInstance().putString(AccountUtils.getBalanceKey(), balanceValue);
    }

}
