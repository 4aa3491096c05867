/*
 * Names of sp stores and the keys kept in them, one nested interface per area. The areas are
 * standard permissions, app operation, account, the SensorsDataConst group, ad records, a large
 * Other group and news. Each area pairs a NAME_COMMON store name with a KEY interface of entry
 * keys, while SCENE_SDK and the top-level KEY sit outside that pattern. Every value comes from
 * StringDecoder.decode, so none is a compile-time constant. Reading a field initialises only the
 * interface that declares it.
 */
package com.telmeno.core.adcore.global;

import unnamed.StringDecoder;

public interface ISPConstants {

    String SCENE_SDK = StringDecoder.decode(""); // 场景SDK的主要的SP

    /**
     * Top-level fields with no store name beside them, unlike the nested groups.
     */
    String RECORD_APP_INSTALL = StringDecoder.decode("");
    //记录应用启动时广告列表
    String APP_LAUNCH_AD_LIST = StringDecoder.decode("");

    /**
     * sp name 标准权限
     */
    interface STANDARD_PERMISSIONS {

        String NAME_COMMON = StringDecoder.decode(""); //标准权限弹框

        /**
         * 存储 key
         */
        interface KEY {
            /**
             * Keys within one store must stay distinct, since two fields holding the same key
             * would read and write the same stored entry.
             */
            String IMEI_TITLE = StringDecoder.decode("");

            /**
             * 是否正在检测是否显示标准权限弹框
             */
            String HAS_AUTO_CHECK_STANDARD = StringDecoder.decode("");
        }
    }

    /**
     * sp name 盈利后台运营
     */
    interface APP_OPERATION {

        String NAME_COMMON = StringDecoder.decode(""); //盈利后台运营

        /**
         * 存储 key
         */
        interface KEY {
            /**
             * An operation flag plus the title and content of a stop-operation notice, all kept in
             * the one store.
             */
            String APP_IS_OPERATION = StringDecoder.decode("");
            String APP_STOP_OPERATION_TITLE = StringDecoder.decode("");
            String APP_STOP_OPERATION_CONTENT = StringDecoder.decode("");
        }
    }

    /**
     * sp name 账户
     */
    interface ACCOUNT {

        String NAME_COMMON = StringDecoder.decode(""); //账户是否注销

        /**
         * 存储 key
         */
        interface KEY {
            /**
             * Logout state and its undo details share a store, so all three keys live together
             * under ACCOUNT.NAME_COMMON.
             */
            String ACCOUNT_IS_LOGOUT = StringDecoder.decode("");
            String ACCOUNT_IS_CAN_CANCEL_LOGOUT = StringDecoder.decode("");   //账户是否可撤销注销
            String ACCOUNT_CANCEL_TIME = StringDecoder.decode("");   //账户撤销注销时间
        }
    }

    /**
     * sp name 神策
     */
    interface SensorsDataConst {
        /**
         * Store name for the analytics entries, which cover super properties, launch and pause
         * timing, and activity creation records.
         */
        String NAME_COMMON = StringDecoder.decode("");

        interface KEY {
            /*超类属性*/
            String SUPER_PROPERTIES = StringDecoder.decode("");

            /**
             * Four timing keys covering the first start, the first day, app start and last pause.
             */
            String KEY_FIRST_START = StringDecoder.decode(""); //第一次启动
            String KEY_FIRST_DAY = StringDecoder.decode(""); //第一天
            String KEY_APP_START_TIME = StringDecoder.decode(""); //app启动时间
            String KEY_APP_PAUSED_TIME = StringDecoder.decode("");//上一次 APP暂停的时间

            /**
             * The creation count and the creation date are separate keys, so they are read and
             * written independently.
             */
            String KEY_RECORD_ACTIVITY_CREATE_TIMES = StringDecoder.decode("");//记录 Activity 创建的次数
            String KEY_RECORD_ACTIVITY_CREATE_DATE = StringDecoder.decode("");//记录 Activity 创建的日期
            String KEY_HAS_UPLOAD_ALIVE_TIMES_FIRST_TIME = StringDecoder.decode("");//是否已经上传过第一次启动
        }
    }

    /**
     * sp name 广告信息记录
     */
    interface AdRecord {

        /**
         * Ad record store with a single entry key.
         */
        String NAME_COMMON = StringDecoder.decode("");

        /**
         * 存储 key
         */
        interface KEY {
            String KEY_AD_SHOW = StringDecoder.decode("");
        }
    }

    /**
     * sp name 其他
     *
     */
    interface Other {

        String NAME_COMMON = StringDecoder.decode("");


        /**
         * The largest key group, split by its block comments into several parts. These are reward
         * and exit-tip timing, quit-app download settings, ad guide limits, outside table plaque
         * limits, dynamic ad ids, widget flags, install source attribution, privacy, push, device
         * ids and install time.
         */
        interface KEY {
            String KEY_LAST_AUTO_SHOW_DAY_REWARD_DIALOG_TIME = StringDecoder.decode("");  //上次每日奖励自动弹出的时间
            String KEY_LAST_SHOW_EXIT_TIP_TIME = StringDecoder.decode("");    //上次退出提示弹窗的时间
            /**
             * A separate field from KEY_AD_GUIDE_FIRST_OPEN_APP_TIME and
             * KEY_AD_OUTSIDE_TABLE_PLAQUE_FIRST_OPEN_APP_TIME; each feature declares its own
             * first-launch key.
             */
            String KEY_APP_FIRST_LAUNCH_TIME = StringDecoder.decode("");
            /**
             * Quit-app download keys cover the timer, daily total, used count, interval, dialog
             * flag, current apk install time and file name, switch and image.
             */
            String KEY_QUIT_APP_DOWNLOAD_COUNTER_TIME = StringDecoder.decode("");    //应用退出下载弹框计时时间
            String KEY_QUIT_APP_DOWNLOAD_TOTAL_EACH_DAY = StringDecoder.decode("");   //应用退出下载每日下载数量
            String KEY_QUIT_APP_DOWNLOAD_COST_NUM = StringDecoder.decode("");   //应用退出下载已用次数
            String KEY_QUIT_APP_DOWNLOAD_INTERVAL_TIME = StringDecoder.decode("");   //应用退出下载的时间间隔
            String KEY_QUIT_APP_DOWNLOAD_IS_DIALOG = StringDecoder.decode("");   //应用退出下载是否显示弹窗
            String KEY_QUIT_APP_DOWNLOAD_CURR_INSTALL_TIME = StringDecoder.decode("");   //当前正在下载的apk的安装时间
            String KEY_QUIT_APP_DOWNLOAD_CURR_APP_FILENAME = StringDecoder.decode("");   //当前apk文件名字
            String KEY_QUIT_APP_DOWNLOAD_IS_OPEN = StringDecoder.decode("");   //开关
            String KEY_QUIT_APP_DOWNLOAD_IMAGE = StringDecoder.decode("");   //图片
            /*广告引导*/
            String KEY_AD_GUIDE_PROTECT_TIME = StringDecoder.decode("");   //广告引导保护时间
            String KEY_AD_GUIDE_FIRST_OPEN_APP_TIME = StringDecoder.decode(""); //首次启动app时间
            String KEY_AD_GUIDE_LIMIT_TOTAL_NUM_BY_DAY = StringDecoder.decode(""); //总点击广告数量
            String KEY_AD_GUIDE_LIMIT_NUM_BY_DAY = StringDecoder.decode(""); //每日次数
            String KEY_AD_GUIDE_CURRENT_TIME = StringDecoder.decode(""); //上次生效时间
            String KEY_AD_GUIDE_CLICK_AD_TIME = StringDecoder.decode(""); //保存点击广告的次数
            String KEY_AD_GUIDE_IS_AUTO_SHOW_DIALOG = StringDecoder.decode(""); //是否已经自动弹出
            String KEY_AD_GUIDE_AUTO_SHOW_DIALOG_TIME = StringDecoder.decode(""); //广告自动弹窗 计时


            /*外插版面位*/
            String KEY_AD_OUTSIDE_TABLE_PLAQUE_PROTECT_TIME = StringDecoder.decode("");   //保护时间
            /**
             * Plaque limit settings (limit count, interval, switch) sit beside the operation time
             * and count that track actual use.
             */
            String KEY_AD_OUTSIDE_TABLE_PLAQUE_LIMIT_NUM = StringDecoder.decode(""); //限制次数
            String KEY_AD_OUTSIDE_TABLE_PLAQUE_TIME_INTERVAL = StringDecoder.decode(""); //时间间隔
            String KEY_AD_OUTSIDE_TABLE_PLAQUE_SWITCH = StringDecoder.decode(""); //开关
            String KEY_AD_OUTSIDE_TABLE_PLAQUE_OPERATE_TIME = StringDecoder.decode(""); //操作时间
            String KEY_AD_OUTSIDE_TABLE_PLAQUE_OPERATE_NUM = StringDecoder.decode(""); //操作广告次数
            String KEY_AD_OUTSIDE_TABLE_PLAQUE_FIRST_OPEN_APP_TIME = StringDecoder.decode(""); //首次启动app时间



            /**
             * The JSON configuration and the id currently in use are stored under separate keys.
             */
            String KEY_DYNAMIC_ID_JSON = StringDecoder.decode(""); // 动态广告id配置
            String KEY_DYNAMIC_AD_ID = StringDecoder.decode(""); // 当前使用的广告id
            /**
             * Widget keys cover request data, dialog data, two switches, a do-not-show-again flag
             * and an added-successfully flag.
             */
            String KEY_WIDGET_CONFIG_REQUEST_DATA = StringDecoder.decode("");
            String KEY_WIDGET_DIALOG_SHOW_DATA = StringDecoder.decode("");
            String KEY_WIDGET_GUIDE_DIALOG_SWITCH = StringDecoder.decode("");
            String KEY_WIDGET_INVISIBLE_SWITCH = StringDecoder.decode("");
            String KEY_WIDGET_NOT_SHOW_AGAIN = StringDecoder.decode("");
            String KEY_WIDGET_HAS_ADD_SUCCESS = StringDecoder.decode("");
            /**
             * Install source and attribution keys cover the nature channel flag, activity channel,
             * attribution type, success and status, logic-nature flag and whether attribution was
             * requested.
             */
            String KEY_SOURCE_IS_NATURE_CHANNEL = StringDecoder.decode("");
            String KEY_SOURCE_ACTIVITY_CHANNEL = StringDecoder.decode(""); //活动渠道
            String KEY_SOURCE_ATTRIBUTIONTYPE = StringDecoder.decode(""); // 安装归因类型
            String KEY_SOURCE_ISATTRIBUTIONSUCCESS = StringDecoder.decode("");
            String KEY_SOURCE_ISLOGICNATURE = StringDecoder.decode("");// 归因后是否归为自然量
            String KEY_SOURCE_ATTRIBUTIONSTATUS = StringDecoder.decode("");
            String KEY_HAS_REQUEST_ATTRIBUTION = StringDecoder.decode("");
            /**
             * Privacy consent and the agreement version are kept as two separate keys.
             */
            String KEY_HAS_AGREE_PRIVACY = StringDecoder.decode("");
            String KEY_CDID_RECORD = StringDecoder.decode("");

            String KEY_PRIVACY_AGREEMENT_VERSION = StringDecoder.decode("");
            String KEY_PUSH_MESSAGE_SWITCH = StringDecoder.decode("");// 是否开启消息推送

            String KEY_DEVICE_VIRTUAL_ID = StringDecoder.decode("");// 虚拟设备id

            /**
             * The local oaid sits with flags for whether it was uploaded and whether fetching it
             * timed out.
             */
            String KEY_OAID_LOCAL = StringDecoder.decode("");// oaid
            String KEY_OAID_HAS_UPLOAD_STATISTICS = StringDecoder.decode("");//是否已上传
            String KEY_OAID_HAS_TIMEOUT = StringDecoder.decode("");//是否oaid获取超时
            String KEY_APP_INSTALL_TIME = StringDecoder.decode("");// app安装时间

        }
    }

    /**
     * sp name 资讯
     */
    interface NEWS {
        /**
         * News store holding a view offset pair and video tab records.
         */
        String NAME_COMMON = StringDecoder.decode("");

        /**
         * 存储 key
         */
        interface KEY {
            /**
             * X and Y offsets of the reward progress view are stored as two separate keys.
             */
            String KEY_REWARD_PROGRESS_VIEW_OFFSET_X = StringDecoder.decode("");
            String KEY_REWARD_PROGRESS_VIEW_OFFSET_Y = StringDecoder.decode("");
            String KEY_LAST_SHOW_VIDEO_TAB_TIME = StringDecoder.decode("");
            String KEY_HAD_SHOW_VIDEO_TOUCH_GUIDE = StringDecoder.decode("");
        }
    }

    /**
     * Top-level keys with no NAME_COMMON beside them.
     */
    interface KEY {
        String KEY_LAST_UPLOAD_INSTALL_TIME = StringDecoder.decode("");
        String KEY_APP_LAUNCH_AD_LIST = StringDecoder.decode("");
        String KEY_APP_LAUNCH_AD_CONFIG = StringDecoder.decode("");
    }
}
