/*
 * Ad position identifiers as string constants, grouped by feature: wheel, dialogs, news, lockers,
 * idiom answering, video news, backstage and the BQ game positions. Each value is computed by
 * StringDecoder.decode when the interface is initialised. Because that is a method call, none of
 * these is a compile-time constant. They cannot be switch case labels, and reading any one field
 * runs every initialiser here in declaration order.
 */
package com.telmeno.core.adcore.global;

import unnamed.StringDecoder;

public interface IAdPositions {
    //幸运大转盘
    String WHEEL_DOUBLE = StringDecoder.decode("HAY=");
    String CLOSE_DIALOG_POSITION = StringDecoder.decode("HAE="); //退出时后插
    String GENERAL_DIALOG_DOUBLE_VIDEO = StringDecoder.decode("HAA="); //通用弹窗双倍观看视频
    String GENERAL_DIALOG_FLOAT = StringDecoder.decode("HgI=");  //通用弹窗迷你广告

// 【资讯】专用广告位
    String NEWS_DETAIL_BANNER = StringDecoder.decode("GQQ=");
    /**
     * Two locker slots that differ only by number.
     */
    String LOCKER_1 = StringDecoder.decode("GQM=");
    String LOCKER_2 = StringDecoder.decode("GQI=");

    String AD_DEBUG = StringDecoder.decode("HAI=");
    String AD_ADD_COIN_DIALOG = StringDecoder.decode("GAU=");
    String AD_ADD_COIN_FULL_STYLE = StringDecoder.decode("HwU=");
    String NEWS_GUIDE_CLICK_DOUBLE_AD = StringDecoder.decode("GAQ=");
    String NEWS_FAKE_LOADING_AD = StringDecoder.decode("GAI=");
    /**
     * First of three BQ game positions; BQ_GAME_REWARD and BQ_GAME_VIDEO_REWARD below complete the
     * set.
     */
    String BQ_GAME_AD = StringDecoder.decode("GAw=");

    String WHEEL_EXTRA_REWARD = StringDecoder.decode("Gww="); //大转盘额外奖励


    //成语答题
    String IDIOM_ANSWER_RESULT_FEED = StringDecoder.decode("FQI=");
    String IDIOM_ANSWER_RESULT_INTERACTION = StringDecoder.decode("FQ0=");
    String IDIOM_ANSWER_RESULT_VIDEO = StringDecoder.decode("FQw=");
    String IDIOM_ANSWER_EXTRA_REWARD_VIDEO = StringDecoder.decode("FAU=");
    String IDIOM_ANSWER_PAGE = StringDecoder.decode("FAQ=");

    /**
     * Video news has two positions, one for the play page and one for the draw form.
     */
    String VIDEO_NEWS_PLAY_PAGE = StringDecoder.decode("HAUI");
    String VIDEO_NEWS_DRAW = StringDecoder.decode("HAUJ");

    //后台
    String BACKSTAGE = StringDecoder.decode("HAcP");

    //大转盘N打N
    String WHEEL_PLAY_N_AD = StringDecoder.decode("HAAL");

    String IDIOM_PLAY_N_AD = StringDecoder.decode("HAAM");

    /**
     * A separate field from WHEEL_PLAY_N_AD above, even though the names overlap.
     */
    String WHEEL_PLAY_N = StringDecoder.decode("HAwB");


    String BQ_GAME_REWARD = StringDecoder.decode("HwUL");

    String JINDOU_FLOAT = StringDecoder.decode("HwcI");


    String WHEEL_AFTER_DOUBLE = StringDecoder.decode("HwYM");  //大转盘之后翻倍

    String BQ_GAME_VIDEO_REWARD = StringDecoder.decode("HwAL");

    String WHEEL_RED_PACKET_REWARD = StringDecoder.decode("GwEJ"); //大转盘红包奖励
}
