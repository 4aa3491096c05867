/*
 * Declares the statistics package's shared names as String fields, each produced by a
 * StringDecoder.decode call rather than written as a literal, plus one group of int codes. Nested
 * interfaces split the fields into groups (MMKV_KEY, CACHE_KEY, PlatformType, EventName,
 * PROPERTIES_AD, InstallReminderState, InstallReminderProperties, AdStatisticType and
 * EventName_AD), and callers reach a value through its group, as in EventName.SA_SHOW. Because
 * each String initializer is a method call, those fields are not compile-time constants. Each is
 * computed when its declaring interface is first initialized and is then read at run time by every
 * user.
 */
package com.telmeno.core.statistics;

import unnamed.StringDecoder;

/**
 * Every field of an interface is implicitly public, static and final, so a class that implements
 * IStatisticsConstant inherits LOG_TAG and can name the nested groups without qualification.
 */
public interface IStatisticsConstant {



    /**
     * LOG_TAG belongs to the outer interface, so its decode call runs when IStatisticsConstant
     * itself is initialized; using only a nested group such as EventName does not trigger that.
     */
    String LOG_TAG = StringDecoder.decode("");


    /**
     * Nested interfaces are implicitly static and are initialized on their own, the first time one
     * of their fields is read. An exception thrown by StringDecoder.decode here would surface as
     * an ExceptionInInitializerError at that first read, and later reads would fail with
     * NoClassDefFoundError.
     */
    public interface MMKV_KEY {
        //上传统计的时间戳特征值
        String STAT_PACKAGE_UPLOAD_TIME = StringDecoder.decode("");

        String STAT_PACKAGE_GET_TIME = StringDecoder.decode("");

        String STAT_PACKAGE_DATA = StringDecoder.decode("");



    }
    /**
     * The eight cache names are plain Strings, like every group here, so the compiler cannot stop
     * a key from one group being passed where another group's key is expected; the group name
     * written at the call site is the only guard.
     */
    public interface CACHE_KEY {

        String EVENT_NAME = StringDecoder.decode("");
        String SESSION_ID = StringDecoder.decode("");
        String GROUP_SESSION_ID = StringDecoder.decode("");
        String EVENT_SESSION_ID = StringDecoder.decode("");
        String EVENT_INIT_TIME = StringDecoder.decode("");
        String PARAMS = StringDecoder.decode("");
        String OFFSET = StringDecoder.decode("");
        String SENSOR_LIST = StringDecoder.decode("");
    }

    /**
     * AD_TYPE is declared here, in PROPERTIES_AD and in InstallReminderProperties, and GAME_EVENT
     * is declared here and in EventName. Each is a separate field, so a class implementing two of
     * these interfaces gets an ambiguity error if it uses such a name unqualified.
     */
    public interface PlatformType {


        String SA_PAGE = StringDecoder.decode("");
        String EVENT_DURATION = StringDecoder.decode("");

        String CK_MODULE = StringDecoder.decode("");
        String CONTENTID = StringDecoder.decode("");
        String AD_TYPE = StringDecoder.decode("");
        String AD_PLACEMENT = StringDecoder.decode("");
        String AD_SOURCE = StringDecoder.decode("");
        String GAME_SOURCE = StringDecoder.decode("");
        String GAME_LIST = StringDecoder.decode("");
        String GAME_LIST_PLAY = StringDecoder.decode("");
        String GAME_DURATION = StringDecoder.decode("");
        String PLAY_GAME = StringDecoder.decode("");
        String GAME_EVENT = StringDecoder.decode("");
        String GAME_ID = StringDecoder.decode("");
        String PLAY_GAME_FROM = StringDecoder.decode("");
        String WINDOW_NAME = StringDecoder.decode("");

    }

    /**
     * These fields are Strings of the same type as the eventName that
     * StatisticsNetController.doStatistics accepts. Nothing ties that parameter to this group, so
     * any String is accepted there.
     */
    public interface EventName {


        String SA_LAUNCH = StringDecoder.decode("");
        String SA_SHOW = StringDecoder.decode("");
        String SA_HIDE = StringDecoder.decode("");
        String SA_CLICK = StringDecoder.decode("");
        String AD_SHOW = StringDecoder.decode("");
        String AD_CLICK = StringDecoder.decode("");
        String AD_REQUEST = StringDecoder.decode("");
        String REQUEST_AD_CONFIG = StringDecoder.decode("");

        String AD_LOAD_ERROR = StringDecoder.decode("");
        String GAME_EVENT = StringDecoder.decode("");
        String GAME_EVENT_PLAY_EVENT = StringDecoder.decode("");

        String POP_SHOW = StringDecoder.decode("");
        String AD_INSTALL_REMINDER = StringDecoder.decode("");
        String RESIDENT_NOTICE = StringDecoder.decode("");
        String AD_SOURCE_SUPPORT = StringDecoder.decode("");
        String WIDGET_EVENT = StringDecoder.decode("");
        String ACTIVITY_SHOW = StringDecoder.decode("");
        String APP_START = StringDecoder.decode("");
        String DOWNLOAD_START = StringDecoder.decode("");
        String DOWNLOAD_FINISH = StringDecoder.decode("");
        String INSTALL_FINISH = StringDecoder.decode("");
        String SDK_HEARTBEAT = StringDecoder.decode("");

        /**
         * This is a different field from REQUEST_AD_CONFIG above and from
         * EventName_AD.AD_CONFIG_REQUEST, so renaming or removing one of the three leaves the
         * others and their callers untouched.
         */
        String AD_CONFIG_REQUEST = StringDecoder.decode("");
        String ACTIVITY_HEART_BEAT = StringDecoder.decode("");
        String SDK_PULL_ALIVE = StringDecoder.decode("");
        String SDK_PULL_ALIVE_INIT = StringDecoder.decode("");

    }


    /**
     * The CACHE_ and CURRENT_ fields further down come in parallel sets of four (PLACEMENT_ID,
     * SOURCE_ID, PLACEMENT_ECPM, PLACEMENT_PRIORITY); keep the two sets in step when adding a
     * field to one of them.
     */
    public interface PROPERTIES_AD {
        String CONTENT_ID = StringDecoder.decode("");
        String ADPOS_ID = StringDecoder.decode("");
        String V_ADPOS_ID = StringDecoder.decode("");
        String V_ADPOS_NAME = StringDecoder.decode("");
        String ADPOS_DB_ID = StringDecoder.decode("");
        String ADPOS_NAME = StringDecoder.decode("");

        String SOURCE_ID = StringDecoder.decode("");

        String PLACEMENT_ID = StringDecoder.decode("");
        String MEDIATION = StringDecoder.decode("");
        String MEDIATION_ID = StringDecoder.decode("");
        String UNIT_REQUEST_NUM = StringDecoder.decode("");
        String UNIT_REQUEST_TYPE = StringDecoder.decode("");
        String BEST_WAITING = StringDecoder.decode("");
        String STG_ID = StringDecoder.decode("");
        String STG_NAME = StringDecoder.decode("");
        String CROWD_PACK_ID = StringDecoder.decode("");
        String AD_MODULE = StringDecoder.decode("");
        String AD_MODULE_NAME = StringDecoder.decode("");
        String STG_TYPE = StringDecoder.decode("");
        String IMPRESSION_TYPE = StringDecoder.decode("");
        String IMPRESSION_ORDER = StringDecoder.decode("");
        String ADVERTISER = StringDecoder.decode("");
        String AD_ECPM_NUMBER = StringDecoder.decode("");
        String AD_ECPM_NUMBER_REVEAL = StringDecoder.decode("");
        String AD_TYPE = StringDecoder.decode("");
        String AD_TYPE_NAME = StringDecoder.decode("");
        String AD_STYLE = StringDecoder.decode("");
        String AD_MODE = StringDecoder.decode("");
        String PRIORITY = StringDecoder.decode("");
        String WEIGHT = StringDecoder.decode("");
        String FILL_COUNT = StringDecoder.decode("");
        String TAKE = StringDecoder.decode("");
        String IS_FILL = StringDecoder.decode("");
        String IS_INSTALL = StringDecoder.decode("");
        String IS_SUCCESS = StringDecoder.decode("");
        String START_REQUEST_TIME = StringDecoder.decode("");
        String FINISH_REQUEST_TIME = StringDecoder.decode("");
        String CONFIG_RESULT_CODE = StringDecoder.decode("");
        String CONFIG_RESULT_MESSAGE = StringDecoder.decode("");
        String RESULT_CODE = StringDecoder.decode("");
        String RESULT_INFO = StringDecoder.decode("");
        String HEADLINE = StringDecoder.decode("");
        String SUMMARY = StringDecoder.decode("");
        String ICON_URL = StringDecoder.decode("");
        String BANNER_URL = StringDecoder.decode("");
        String ADER_ID = StringDecoder.decode("");
        String APP_DEVELOPER_NAME = StringDecoder.decode("");
        String APP_NAME = StringDecoder.decode("");
        String APP_PACKAGE_NAME = StringDecoder.decode("");
        String REFIECTION_ABNORMAL_CLASS_NAME = StringDecoder.decode("");
        String PROMOTION_PRD_ECPM = StringDecoder.decode("");

        String SESSION_ID = StringDecoder.decode("");
        String REQ_SESSION_ID = StringDecoder.decode("");
        String SOURCE_SESSION_ID = StringDecoder.decode("");
        String AD_POS_TYPE = StringDecoder.decode("");
        String AD_EVENT_INSERTION_TIME = StringDecoder.decode("");
        /**
         * This set of four mirrors the CURRENT_ set just below, field for field, and CACHE_TAKE
         * has no CURRENT_ partner.
         */
        String CACHE_PLACEMENT_ID = StringDecoder.decode("");
        String CACHE_SOURCE_ID = StringDecoder.decode("");
        String CACHE_PLACEMENT_ECPM = StringDecoder.decode("");
        String CACHE_PLACEMENT_PRIORITY = StringDecoder.decode("");
        String CURRENT_PLACEMENT_ID = StringDecoder.decode("");
        String CURRENT_SOURCE_ID = StringDecoder.decode("");
        String CURRENT_PLACEMENT_ECPM = StringDecoder.decode("");
        String CURRENT_PLACEMENT_PRIORITY = StringDecoder.decode("");
        String CACHE_TAKE = StringDecoder.decode("");
        String ERROR_TYPE = StringDecoder.decode("");
        String AD_SDK_VERSION_NAME = StringDecoder.decode("");
        String AD_SDK_VERSION_CODE = StringDecoder.decode("");
        String ADPOOL_ADPOS_ID = StringDecoder.decode("");
        String AD_POS_TYPE_NAME = StringDecoder.decode("");
        String TODAY_IMP_TIMES = StringDecoder.decode("");
        String TOTAL_IMP_TIMES = StringDecoder.decode("");
        String SHOW_LIMIT = StringDecoder.decode("");
        String ECPM_LIMIT = StringDecoder.decode("");
        String LIMIT_TYPE = StringDecoder.decode("");
        String PROJECT_ID = StringDecoder.decode("");

        String IS_SUB_PACKAGE = StringDecoder.decode("");
        String IP = StringDecoder.decode("");
        String ALIYUN_LOCATION = StringDecoder.decode("");
        String MUSTANG_LOAD_MODE = StringDecoder.decode("");
        String AD_SCENE = StringDecoder.decode("");

        String IS_CACHE = StringDecoder.decode("");
        String CSJ_REQUEST_ID = StringDecoder.decode("");
        String PLACEMENT_REQUEST_ID = StringDecoder.decode("");//代码位请求ID
        String FILL_TYPE = StringDecoder.decode("");

        String FILL_ADPOS = StringDecoder.decode("");
        String IS_SHARE = StringDecoder.decode("");
        String SHARE_ECPM = StringDecoder.decode("");


    }

    /**
     * The four values here pair by name with the INSTALL_STATE key in InstallReminderProperties
     * below, but nothing in the types enforces that pairing.
     */
    public interface InstallReminderState {
        String REMIND_INSTALL = StringDecoder.decode("");
        String THIRD_INSTALL = StringDecoder.decode("");
        String INSTALLED_BY_REMINDER = StringDecoder.decode("");
        String INSTALLED_BY_CSJ= StringDecoder.decode("");


    }

    public interface InstallReminderProperties {
        String INSTALL_STATE = StringDecoder.decode("");

        String AD_TYPE = StringDecoder.decode("");
        String AD_PLACEMENT = StringDecoder.decode("");
        String AD_RESOURCE_ID = StringDecoder.decode("");
        String AD_RESOURCE = StringDecoder.decode("");


    }

    /**
     * Unlike the String fields, these six ints are constant expressions, so javac copies their
     * values into every class that reads them; changing a number here has no effect on callers
     * until they are recompiled. The codes run contiguously from SHOW = 0 to PRE_DOWNLOAD = 5, so
     * a seventh code would take 6 to keep that run unbroken.
     */
    public interface AdStatisticType{
        int SHOW = 0;
        int CLICK = 1;
        int INSTALL = 2;
        int VIDEO = 3;
        int DOWNLOAD = 4;
        int PRE_DOWNLOAD = 5;
    }

    /**
     * This group repeats field names from EventName, such as AD_CLICK and AD_CONFIG_REQUEST. They
     * are separate fields with their own decode calls, so the group chosen at the call site
     * decides which value is used.
     */
    public interface EventName_AD {
        String MUSTANG_AD_START = StringDecoder.decode("");

        String AD_CONFIG_REQUEST = StringDecoder.decode("");
        String AD_UNIT_REQUEST = StringDecoder.decode("");
        String AD_SOURCE_REQUEST = StringDecoder.decode("");
        String AD_IMPRESSION = StringDecoder.decode("");
        String ADPOS_FAILURE = StringDecoder.decode("");
        String AD_IMPRESSION_ERROR = StringDecoder.decode("");
        String AD_CLICK = StringDecoder.decode("");
        String INSTALL_SUCCESS = StringDecoder.decode("");
        String AD_REWARDED = StringDecoder.decode("");
        String AD_REWARDED_CLOSE = StringDecoder.decode("");
        String AD_CLOSE = StringDecoder.decode("");
        String POSITION_REQUEST = StringDecoder.decode("");
        String MUSTANG_DOWNLOAD_START = StringDecoder.decode("");
        String MUSTANG_DOWNLOAD_FINISH = StringDecoder.decode("");

        String MUSTANG_INSTALL_START = StringDecoder.decode("");
        String MUSTANG_INSTALL_FINISH = StringDecoder.decode("");

        String MUSTANG_AD_LIMIT = StringDecoder.decode("");

        String M_PREPARE = StringDecoder.decode("");
        String M_SHOW = StringDecoder.decode("");
        String M_GET = StringDecoder.decode("");




    }


}
