/*
 * Shows a list of purchase options, each with its own background, image and text, where tapping
 * one marks it selected and reports it to an optional listener. The selection lives in each item's
 * bgId, so a tap resets all items and redraws the whole list. The first bound item that carries a
 * countdown value starts a single timer for the adapter, which writes a days, hours, minutes and
 * seconds label into that item's view and, when it runs out, stores a time 24 hours ahead in
 * shared preferences.
 */
package com.zaldetra.jiduscanning.ui.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.ui.adapter.data.DenominationData;
import com.zaldetra.jiduscanning.utils.SPUtils;
import com.zaldetra.library.adpater.BaseAdapter;

import java.util.Date;
import java.util.List;

public class DenominationAdapter extends BaseAdapter<DenominationAdapter.Holder> {
    private Context context;
    private List<DenominationData> data;

    /**
     * Optional: it can be passed to the constructor or set later through setOnDenomination, and
     * taps still work without it.
     */
    private OnDenomination onDenomination;

    public DenominationAdapter(Context context,List<DenominationData> data) {
        this.context = context;
        this.data = data;
    }

    public DenominationAdapter(Context context, List<DenominationData> data, OnDenomination onDenomination){
        this.context = context;
        this.data = data;
        this.onDenomination = onDenomination;
    }

    public void setOnDenomination(OnDenomination onDenomination){
        this.onDenomination = onDenomination;
    }
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_denomination,parent,false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DenominationData d = data.get(position);
        holder.rootView.setBackgroundResource(d.bgId);
        holder.ivImage.setImageResource(d.imageId);
        holder.tvInfo.setText(d.infoId);
        // Once started, the timer field stays set, so only one countdown runs per adapter, tied to
        // the views of the first item bound with a countdown value.
        if (d.countdown_time!=null&&timer==null){
            getCountDownTime(d.countdown_time,holder.tv_countdown,holder.linearLayout);
        }

        // Every item returns to the normal background and the tapped one takes the selected one,
        // so exactly one item shows as selected after the redraw; the listener receives the item
        // before that redraw.
        holder.rootView.setOnClickListener(v -> {
            for (DenominationData ds:data){
                ds.bgId = R.drawable.bg_buy_normal;
            }
            d.bgId = R.drawable.bg_buy_selected;

            if (onDenomination!=null){
                onDenomination.onDenomination(d);
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public interface OnDenomination{
        void onDenomination(DenominationData data);
    }

    class Holder extends BaseAdapter.ViewHolder{
        View rootView;
        TextView tvInfo;
        ImageView ivImage;
        TextView tv_countdown;
        LinearLayout linearLayout;


        Holder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            tvInfo = itemView.findViewById(R.id.tv_info);
            ivImage = itemView.findViewById(R.id.iv_image);
            tv_countdown = itemView.findViewById(R.id.tv_countdown);
            linearLayout = itemView.findViewById(R.id.iv_buy_normal);
        }
    }


    private  CountDownTimer timer = null;//分秒计时


    private void getCountDownTime(Long mEndTime,TextView view, LinearLayout linearLayout) {
        timer=null;

        if (mEndTime ==null){
            return;
        }
        ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
        // Width and padding are raw pixel values with no density scaling.
        layoutParams.width = 361;
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setPadding(10,10,10,10);

        // mEndTime is taken as a duration in milliseconds and counted down with one tick per
        // second.
        timer = new CountDownTimer(mEndTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Splits the remaining time into whole units: for 90061000 ms, day is 1, the
                // 3661000 left gives hour 1, and the remaining 61000 gives min 1 and s 1.
                long day = millisUntilFinished / (24 * 60 * 60 * 1000);
                long hour = (millisUntilFinished - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
                long min = ((millisUntilFinished - day * 24 * 60 * 60 * 1000) - hour * 60 * 60 * 1000) / (60 * 1000);
                long s = (millisUntilFinished - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - min * 60 * 1000) / 1000;
                view.setText("限时优惠:" + day + "天" + hour + "小时" + min + "分钟" + s + "秒");

            }

            // Stores the current epoch time plus 86400000 ms as a string; timer is not cleared
            // here, so this adapter starts no new countdown.
            @Override
            public void onFinish() {
                //每次设置24小时
                SPUtils.getSP().put("SP_DISCOUUT",String.valueOf(new Date().getTime()+(1000*60*60*24)));
            }
        }.start();
    }

}
