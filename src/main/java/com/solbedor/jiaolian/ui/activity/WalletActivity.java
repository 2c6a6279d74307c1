package com.solbedor.jiaolian.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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

    /**
     * Requests the current balance using the account fields from prefs; the reply goes to
     * WalletBalanceCallback.
     */
    private void loadWalletInfo() {
        com.b.a.c_2 httpClient = new com.b.a.c_2();
        String url = ApiUrls.withQuery(ApiUrls.MY_BALANCE_URL);
        com.b.a.d.f params = new com.b.a.d.f();
        params.a("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
        params.a("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
        params.a("ex_code", PrefsStore.getInstance().getString("ex_code", ""));
        httpClient.a(com.b.a.d.b.d.POST, url, params, new WalletBalanceCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        initHeader();
        findViews();
        bindRechargeClick();
    }

    /**
     * Runs on every start, including when returning from another screen, so the balance is
     * reloaded each time the wallet becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        refreshBalance();
    }

    /**
     * Shows the cached balance at once ("￥0" when none is stored), then asks the server for a
     * fresh value.
     */
    private void refreshBalance() {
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
     * Writes under the same key that refreshBalance reads, so the next start shows this value
     * before the server replies.
     */
    protected void saveBalance(String balanceValue) {
        PrefsStore.getInstance().putString2(AccountUtils.getBalanceKey(), balanceValue);
    }

}
