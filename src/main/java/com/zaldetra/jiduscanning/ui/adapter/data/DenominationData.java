package com.zaldetra.jiduscanning.ui.adapter.data;

import com.zaldetra.jiduscanning.R;

/**
 * One membership plan as a tile shows it: background, picture, name, price, length in days, the
 * plan code sent as the order's Type, and the milliseconds left on a discount (null for none).
 */
public class DenominationData {
    public int bgId = R.drawable.bg_buy_normal;
    public int infoId;
    public int imageId;
    public String money;
    public int days;
    public String aliType;
    public Long countdown_time;

    public DenominationData(int infoId, int imageId, int money, int days, String aliType, Long countdown_time) {
        this(infoId, imageId, String.valueOf(money), days, aliType, countdown_time);
    }

    public DenominationData(int infoId, int imageId, String money, int days, String aliType, Long countdown_time) {
        this.infoId = infoId;
        this.imageId = imageId;
        this.money = money;
        this.days = days;
        this.aliType = aliType;
        this.countdown_time = countdown_time;
    }
}
