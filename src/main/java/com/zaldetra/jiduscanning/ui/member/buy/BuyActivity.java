/*
 * Shows a screen where the user picks a membership plan from a grid, selects Alipay and confirms.
 * Confirming asks the presenter to submit an order, first offering a two-field phone dialog when
 * no phone number is stored. The presenter answers through initiatePayment or errorPayment.
 * initiatePayment runs the payment on a worker thread and posts the result map to mHandler, which
 * reports success or failure on the main thread and refreshes the settings screen on success. The
 * discount deadline, member ID and expiry time come from shared preferences.
 */
package com.zaldetra.jiduscanning.ui.member.buy;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.ui.adapter.DenominationAdapter;
import com.zaldetra.jiduscanning.ui.adapter.data.DenominationData;
import com.zaldetra.jiduscanning.ui.base.BaseActivity;
import com.zaldetra.jiduscanning.ui.home.Setting.SettingsFragment;
import com.zaldetra.jiduscanning.ui.web.WebActivity;
import com.zaldetra.jiduscanning.utils.AliPayUtils;
import com.zaldetra.jiduscanning.utils.SPUtils;
import com.zaldetra.jiduscanning.utils.TimeUtils;
import com.zaldetra.jiduscanning.view.CommonCheckBox;
import com.zaldetra.library.app.AppOperator;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class BuyActivity extends BaseActivity<BuyActivityContract.P> implements BuyActivityContract.V {
    @BindView(R.id.tv_chinese_mainland)
    TextView tvChineseMainland;
    @BindView(R.id.tv_oversea)
    TextView tvOversea;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.checkbox_alipay)
    CommonCheckBox checkBoxAlipay;
    @BindView(R.id.tv_member_code)
    TextView tvId;
    @BindView(R.id.info)
    TextView tvInfo;

    @BindView(R.id.tv_money)
    TextView tvMoney;

    /**
     * Plan chosen in the grid. It stays null until a tile is tapped, and onDeterminePay refuses to
     * pay while it is null.
     */
    private DenominationData denominationData = null;


    /**
     * Set to this activity in onViewCreated. It is used as the context for the payment task and
     * for the result toasts, which are created inside lambda and anonymous-class code.
     */
    private BuyActivity buyActivity;

    /**
     * Launches the screen with no extras, so all of its state comes from preferences and user
     * taps.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BuyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        setTitle(R.string.become_member);
        return R.layout.activity_buy;
    }


    @Override
    public BuyActivityContract.P initPresenter() {
        return new BuyActivityPresenter();
    }

    @Override
    protected void onViewCreated() {
        buyActivity = this;
        // The adapter calls back with the tapped plan. The plan is kept for payment and its money
        // value is shown after the currency sign.
        DenominationAdapter denominationAdapter = new DenominationAdapter(this, getData(), data -> {
            denominationData = data;
            tvMoney.setText("¥ " + data.money);
        });
        // Three columns with the default span of one per item, so the five plans fill two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(denominationAdapter);
        setInfo();
    }

    /**
     * Builds the five plans in display order. Only the last entry gets a countdown value; the
     * others pass null. Each entry's type string is what payAliType later sends to the server.
     */
    private List<DenominationData> getData() {
        List<DenominationData> data = new ArrayList<>();
        data.add(new DenominationData(R.string.buy_a_month, R.mipmap.icon_10, 10, 30, "2", null));
        data.add(new DenominationData(R.string.buy_three_month, R.mipmap.icon_15, 15, 90, "3", null));
        data.add(new DenominationData(R.string.buy_six_month, R.mipmap.icon_20, 20, 180, "4", null));
        data.add(new DenominationData(R.string.buy_a_year, R.mipmap.icon_30, 30, 365, "5", null));
        // 首次进入时记录优惠截止时间（当前时间 + 一天）
        if (SPUtils.getSP().get("SP_DISCOUUT", "").equals("")) {
            // The deadline is written only once, so later visits count down to the same moment
            // instead of restarting the day.
            SPUtils.getSP().put("SP_DISCOUUT", String.valueOf(new Date().getTime() + 86400000));
        }
        // The last argument is the number of milliseconds left before the stored deadline. For
        // example, a deadline stored at 1000 + 86400000 and read at 1000 + 3600000 gives 82800000,
        // which is 23 hours. Once the day has passed, the value turns negative. This plan's price
        // is a fixed text instead of a number.
        data.add(new DenominationData(R.string.buy_fives, R.mipmap.icon_50, "50元(等于10元/年,0.08元/个月)", 365, "8", Long.valueOf(SPUtils.getSP().get("SP_DISCOUUT", "1")) - new Date().getTime()));
        return data;
    }

    /**
     * Shows the member ID and expiry only when both preferences exist; otherwise both labels keep
     * their layout text. The expiry is stored as a millisecond string and formatted before the
     * fixed suffix is added.
     */
    private void setInfo() {
        String stringId = SPUtils.getSP().get("SP_ID", null);
        String stringTime = SPUtils.getSP().get("SP_VIP_TIME", null);
        if (stringId != null && stringTime != null) {
            tvId.setText(stringId);
            tvInfo.setText(TimeUtils.getDateToString(Long.valueOf(stringTime))
                    + getResources().getString(R.string.pay_info));
        }
    }

    /**
     * Only swaps the two tab backgrounds. Nothing records which region was chosen, so payment is
     * not affected.
     */
    @OnClick({R.id.tv_chinese_mainland, R.id.tv_oversea})
    public void switchType(View view) {
        switch (view.getId()) {
            case R.id.tv_chinese_mainland:
                tvChineseMainland.setBackgroundResource(R.drawable.bg_chinese_mainland_selected);
                tvOversea.setBackgroundResource(R.drawable.bg_oversea_normal);
                break;
            case R.id.tv_oversea:
                tvChineseMainland.setBackgroundResource(R.drawable.bg_chinese_mainland_normal);
                tvOversea.setBackgroundResource(R.drawable.bg_oversea_selected);
                break;
        }
    }

    /**
     * There is a single payment row, so clearing and then setting the selection means every tap
     * leaves Alipay selected. Tapping again cannot unselect it.
     */
    @OnClick(R.id.ll_alipay)
    public void switchPayType(View view) {
        checkBoxAlipay.setSelected(false);
        switch (view.getId()) {
            case R.id.ll_alipay:
                checkBoxAlipay.setSelected(true);
                break;
        }
    }

    @OnClick(R.id.tv_determine_pay)
    public void onDeterminePay() {
        // With a plan chosen but Alipay not selected, the tap does nothing.
        if (denominationData != null) {
            if (checkBoxAlipay.isSelected()) {//支付宝支付
                if (SPUtils.getSP().get("SP_PHONE_NUMBER", null) == null) {
                    DialogUIUtils.showAlertInput(
                            this,
                            "输入手机号直接绑定会员",
                            "输入手机号",
                            "确定手机号",
                            "确定",
                            "忽略", new DialogUIListener() {
                                @Override
                                public void onPositive() {//确定
                                }

                                @Override
                                public void onNegative() {//忽略
                                    // Ignoring the dialog still places the order, with an empty
                                    // phone number.
                                    presenter.payAliType(denominationData.aliType, "");
                                }

                                @Override
                                public void onGetInput(CharSequence input1, CharSequence input2) {//确定 手机号回调
                                    // Two matching entries attach the number to the order. A
                                    // mismatch still places the order, with an empty phone number,
                                    // and shows an error toast. onPositive is empty, so this
                                    // callback carries the confirm path.
                                    if (input1.equals(input2)) {
                                        presenter.payAliType(denominationData.aliType, input2.toString());
                                    } else {
                                        presenter.payAliType(denominationData.aliType, "");
                                        showToast(getResources().getString(R.string.pay_error_phone));
                                    }

                                }
                            }).show();
                } else {
                    // A stored phone number is not sent again; the order goes out with an empty
                    // phone field.
                    presenter.payAliType(denominationData.aliType, "");
                }


            }
        } else {
            showToast(getResources().getString(R.string.pay_select));
        }
    }

    @OnClick(R.id.tv_member_agreement)
    public void onMemberAgreement() {
        WebActivity.start(this, "http://scanner.example/service.html", getString(R.string.about_1));
    }

    /**
     * Ties the worker thread's message to the matching case in handleMessage.
     */
    private final int SDK_PAY_FLAG = 1;
    /**
     * Bound to the main looper so the toasts, the loading indicator and the settings refresh run
     * on the UI thread, even though the result arrives from a worker thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    AliPayUtils payResult = new AliPayUtils((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        hideLoading();
                        Toasty.success(buyActivity, getString(R.string.pay_success)).show();
                        // On success, the settings screen is told through its static instance to
                        // reload member info. Both branches clear the loading indicator first.
                        SettingsFragment.settingsFragment.UpdateInfo();
                    } else {
                        hideLoading();
                        Toasty.error(buyActivity, getString(R.string.pay_failure)).show();
                    }
                }
            }
        }
    };

    /**
     * 在子线程中发起支付宝支付，结果通过 mHandler 回到主线程处理
     *
     * @param order 服务端返回的支付宝订单字符串
     */
    @Override
    public void initiatePayment(String order) {
        AppOperator.runOnThread(() -> {
            PayTask alipay = new PayTask(buyActivity);
            // Returns only when the payment flow has finished, with its result map. That map then
            // travels to the handler as the message object.
            Map<String, String> result = alipay.payV2(order, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        });
    }

    @Override
    public void errorPayment() {
        // The server did not accept the order; only the loading indicator is cleared, and no
        // message is shown.
        hideLoading();
    }
}
