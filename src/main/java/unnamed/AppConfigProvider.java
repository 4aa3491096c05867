package unnamed;

/**
 * The servers the debug tools offer to switch between: the test and the release host of the API
 * server and of the H5 pages, from the module settings (ModuleHub), and the path of the ad position
 * list.
 */
public final class AppConfigProvider {
    private static final AppConfigProvider INSTANCE = new AppConfigProvider();

    private AppConfigProvider() {
    }

    public static AppConfigProvider getInstance() {
        return INSTANCE;
    }

    public String getFirstServerHost() {
        return ModuleHub.getInstance().getParams().getTestAltHost();
    }

    public String getSecondServerHost() {
        return ModuleHub.getInstance().getParams().getAltHost();
    }

    public String getFirstH5ServerHost() {
        return ModuleHub.getInstance().getParams().getTestHost();
    }

    public String getSecondH5ServerHost() {
        return ModuleHub.getInstance().getParams().getHost();
    }

    /** The ad position list of this product, after the server's host. */
    public String getUrlSuffix() {
        return "tooldebug/adPositionList?prdid=" + ModuleHub.getInstance().getParams().getPrdId();
    }
}
