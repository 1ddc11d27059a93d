/*
 * Integer codes for checkout record types, plus helpers that turn groups of them into comma-joined
 * strings and test one code for income. getOut yields "2,4,5,11" and getIn yields
 * "1,3,6,7,8,10,12,13,18". isIncome also returns true for 19 and 20, which getIn leaves out.
 */
package com.telronix.android.enums;

public class CheckoutType {

    public static final int TYPE_VOICE_INCOME = 1; //导游被购买
    public static final int TYPE_VOICE_COST = 2; //游客语音支出
    public static final int TYPE_PAYMENT = 3; //充值
    public static final int TYPE_DRAW = 4; //提现
    public static final int TYPE_TRANSFER = 5; //转账
    public static final int TYPE_RECEIVED = 6; //转账收款
    public static final int TYPE_DRAW_REVERSE = 7; //提现退款
    public static final int TYPE_OFFICIAL_GIFT = 8; //官方赠送
    public static final int TYPE_IOS_IAP = 9; //苹果内购
    public static final int TYPE_DAILY_SIGNIN = 10; //每日签到馈赠
    public static final int TYPE_GIVE_TIP = 11; //赏赐
    public static final int TYPE_RECE_TIP = 12; //一线赏赐
    public static final int TYPE_SUBSIDY = 13; //导游补助
    /**
     * Codes jump from 13 to 18, so 14 to 17 are unassigned here.
     */
    public static final int TYPE_PARTNER_SUBSIDY = 18; //搭档补助
    public static final int TYPE_CARD = 19; //搭档签到赠送鱼币
    public static final int TYPE_CLOUD_GUIDE = 20; //空中导游邀约鱼币赠送

    public static String getOut(){
        return TYPE_VOICE_COST + "," + TYPE_DRAW + "," + TYPE_TRANSFER + "," + TYPE_GIVE_TIP;
    }

    public static String getIn(){
        return TYPE_VOICE_INCOME + "," + TYPE_PAYMENT + "," + TYPE_RECEIVED + "," + TYPE_DRAW_REVERSE + "," + TYPE_OFFICIAL_GIFT + "," + TYPE_DAILY_SIGNIN + "," +
                TYPE_RECE_TIP + "," + TYPE_SUBSIDY + "," + TYPE_PARTNER_SUBSIDY;
    }
    public static String getAll(){
        return "";
    }


    /**
     * Example: isIncome(9) falls through every case and returns false, and so does any unlisted
     * number such as 14.
     */
    public static boolean isIncome(int type){
        boolean result = false;

        switch (type) {
            case TYPE_VOICE_INCOME:
            case TYPE_PAYMENT:
            case TYPE_RECEIVED:
            case TYPE_DRAW_REVERSE:
            case TYPE_OFFICIAL_GIFT:
            case TYPE_DAILY_SIGNIN:
            case TYPE_RECE_TIP:
            case TYPE_SUBSIDY:
            case TYPE_PARTNER_SUBSIDY:
            case TYPE_CARD:
            case TYPE_CLOUD_GUIDE:
                result = true;
                break;
                
        }
        return result;
    }
}
