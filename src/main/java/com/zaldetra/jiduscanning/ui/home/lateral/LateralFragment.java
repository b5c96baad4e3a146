/*
 * Drives the app's side drawer: theme toggle, avatar, VIP status line and links to purchase,
 * activation, help, settings, sharing and the website. Theme and avatar state live in shared
 * preferences, and the layout is rebuilt from them on every view creation. Tapping unregister runs
 * the presenter's getUserInfo on a new thread because that call sleeps. The presenter's result
 * comes back through getUserVipExpireDate, which posts the text to a main-looper handler so the
 * TextView is only touched on the UI thread.
 */
package com.zaldetra.jiduscanning.ui.home.lateral;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.enums.Enums;
import com.zaldetra.jiduscanning.ui.base.BaseFragment;
import com.zaldetra.jiduscanning.ui.home.MainActivity;
import com.zaldetra.jiduscanning.ui.member.activation.ActivationActivity;
import com.zaldetra.jiduscanning.ui.member.buy.BuyActivity;
import com.zaldetra.jiduscanning.ui.setting.SettingActivity;
import com.zaldetra.jiduscanning.ui.web.WebActivity;
import com.zaldetra.jiduscanning.utils.FileUtils;
import com.zaldetra.jiduscanning.utils.GlideEngineUtils;
import com.zaldetra.jiduscanning.utils.SPUtils;
import com.zaldetra.library.util.StatusBarUtil;

import java.util.ArrayList;

public class LateralFragment extends BaseFragment<LateralContract.P> implements LateralContract.V {



   /**
    * Last VIP status text shown, kept static so it outlives a single fragment instance.
    */
   static String TimeData = "";
    @BindView(R.id.tv_change_theme)
    TextView tvChangeTheme;
    @BindView(R.id.iv_model_icon)
    ImageView ivModelIcon;
    /**
     * Set in onViewCreated to the most recently created instance and never cleared here.
     */
    public static LateralFragment lateralFragment;

    static boolean sta;

    @BindView(R.id.text)
    TextView textView1;


    @BindView(R.id.head)
    RelativeLayout head;


    /**
     * Bound to the main looper, so messages sent from any thread update textView1 on the UI
     * thread; what 0 is the only message handled.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    textView1.setText((String) msg.obj);
                    TimeData =(String) msg.obj;
                    break;
            }
        }
    };

    public static LateralFragment getInstance() {
        return new LateralFragment();
    }

    @Override
    public LateralContract.P initPresenter() {
        return new LateralPresenter();
    }

    @Override
    protected View getCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lateral, container, false);
        // Adds the status bar height to the top padding so the drawer content starts below the
        // status bar.
        int heightSize = (int)StatusBarUtil.getStatusBarHeight(activity);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + heightSize, view.getPaddingRight(), view.getPaddingBottom());
        return view;
    }


    @Override
    protected void onViewCreated() {
        setModelInfo();
        // Published only after setModelInfo has run, so bound views are set before other code can
        // reach this instance.
        lateralFragment = this;
    }

    /**
     * White theme shows the saved avatar, or nav_hand when no path is saved or the file is gone;
     * dark theme always uses the dark background.
     */
    private void setModelInfo() {
        if (isWhiteTheme()) {
            String headPath = SPUtils.getSP().get("SP_HEAD",null);

            if (headPath!=null){
                if (FileUtils.fileIsExists(headPath)){
                    head.setBackground(new BitmapDrawable(headPath));
                }else {
                    head.setBackground(getResources().getDrawable(R.drawable.nav_hand));
                }
            }else {
                head.setBackground(getResources().getDrawable(R.drawable.nav_hand));

            }

            tvChangeTheme.setText(getResources().getString(R.string.main_dark_model));
            ivModelIcon.setImageResource(R.drawable.icon_phone_night);
        } else {
            tvChangeTheme.setText(getResources().getString(R.string.main_day_model));
            head.setBackground(getResources().getDrawable(R.drawable.dark));

            ivModelIcon.setImageResource(R.drawable.icon_phone_sun);
        }
    }

    @OnClick(R.id.ll_recently_document)
    void onRecentlyDocument() {

        showToast("最近文档");
    }

    @OnClick(R.id.ll_buying_members)
    void onBuyingMembers() {
        // Starts the purchase screen from MainActivity's static reference, not from this
        // fragment's activity.
        BuyActivity.start(MainActivity.mainActivity);
    }

    @OnClick(R.id.ll_activation_member)
    void onActivationMember() {
        ActivationActivity.start(activity);
    }

    @OnClick(R.id.ll_help)
    void onHelp() {

      // Opens the in-app web view with the help page, titled with the main_help string.
      WebActivity.start(activity, "https://help.example/docs", getString(R.string.main_help));


    }
    @OnClick(R.id.ll_setting)
    void onSetting() {
        SettingActivity.start(activity);
    }

    @OnClick(R.id.ll_recommend)
    void onRecommend() {
        shareText();
    }
    @OnClick(R.id.tv_unregister)
    void onUnregister() {
        // Despite the handler's name, this only refreshes user info.
        UpdateInfo();
    }

    @OnClick(R.id.text)
    public void vipInfo() {
        // Tapping the VIP status text opens the same purchase screen as the members entry.
        BuyActivity.start(requireContext());
    }


    @OnClick(R.id.ll_pc)
    void pc(){
        Uri uri = Uri.parse("http://jidusm.example");    //指定网址
        Intent intent= new Intent(Intent.ACTION_VIEW, uri);    //指定Action
        startActivity(intent);    //执行Activity
    }

    @OnClick(R.id.tv_change_theme)
    void onChangeTheme() {
        String theme;
        if (isWhiteTheme()) {
            theme = Enums.AppTheme.DARK.name();
            ivModelIcon.setImageResource(R.drawable.icon_phone_sun);
        } else {
            theme = Enums.AppTheme.WHITE.name();
            ivModelIcon.setImageResource(R.drawable.icon_phone_night);
        }
        SPUtils.getSP().put("SP_THEME_KEY", theme);
        activity.recreate();
    }

    /**
     * With no saved value the default is WHITE, so a fresh install counts as white theme; only a
     * name resolving to DARK counts as night.
     */
    private boolean isWhiteTheme() {
        String theme = SPUtils.getSP().get("SP_THEME_KEY", Enums.AppTheme.WHITE.name());
        boolean night = (Enums.AppTheme.DARK == Enums.AppTheme.nameOf(theme));

        return !night;
    }

    /**
     * Stores the text at once, then posts it to the main looper, because the presenter may call
     * this from a background thread.
     */
    @Override
    public void getUserVipExpireDate(String vipExpireDate) {
        TimeData = vipExpireDate;
        Message mess = new Message();
        mess.what = 0;
        mess.obj = vipExpireDate;
        mHandler.sendMessage(mess);
    }

    public void UpdateInfo() {
        // Runs on a worker thread because LateralPresenter.getUserInfo sleeps for two seconds
        // before making its request.
        new Thread(() -> {
            presenter.getUserInfo();
        }).start();

    }
    public void shareText() {
        // Shows the info_1 toast, then opens the system chooser (titled info_2) to share info_5 as
        // plain text.
        LateralFragment.this.showToast(getResources().getString(R.string.info_1));
        //文本类型分享
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);//Action

        //分享文本文字内容
        intent.putExtra(Intent.EXTRA_TEXT,getResources().getString(R.string.info_5));

        intent.setType("text/plain");//类型是文本
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.info_2)));//分享
    }

    @OnClick(R.id.head)
    public void onViewClicked() {
                if (isWhiteTheme()) {
            // Album is set to pick a single photo with the puzzle menu off, using Glide as the
            // image engine.
            EasyPhotos.createAlbum(this, false, GlideEngineUtils.getInstance())
                    .setFileProviderAuthority("androidx.core.content.FileProvider")
                    .setCount(1)
                    .setPuzzleMenu(false)
                    .start(new SelectCallback() {
                        @Override
                        public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginalImage) {
                            // Only the first photo is read because the count is 1. Its path is
                            // saved as SP_HEAD so setModelInfo can restore it later.
                            SPUtils.getSP().put("SP_HEAD",photos.get(0).path);
                            head.setBackground(new BitmapDrawable(photos.get(0).path));

                        }
                    });
        }
    }
}
