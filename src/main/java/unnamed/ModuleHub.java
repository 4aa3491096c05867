/*
 * Holds one eagerly made instance with two mutable holders: Params for the hosts and ids, and
 * Config for build defaults. Start-up code sets them and the network client reads them. Nothing is
 * synchronized, so values should be set before requests are made.
 */
package unnamed;

/** The app's module settings, filled at start (MainApplication) and read by the network client. */
public final class ModuleHub {
    /**
     * Made when the class loads, so getInstance needs no locking.
     */
    private static final ModuleHub INSTANCE = new ModuleHub();

    /**
     * Final and returned as the same object by every getter call, so a setter's change is seen by
     * all later readers.
     */
    private final Params params = new Params();
    private final Config config = new Config();

    private ModuleHub() {
    }

    public static ModuleHub getInstance() {
        return INSTANCE;
    }

    public Params getParams() {
        return params;
    }

    public Config getConfig() {
        return config;
    }

    /** The servers and the ids that go with every request. netMode 0 picks the test hosts. */
    public static final class Params {
        /**
         * Defaults to 1, so until setNetMode(0) is called the test hosts are not picked;
         * setNetMode stores any value with no range check.
         */
        private int netMode = 1;
        /**
         * Each host has a test counterpart: host with testHost, and altHost with testAltHost.
         */
        private String host = "";
        private String testHost = "";
        private String altHost = "";
        private String testAltHost = "";
        /**
         * Strings start empty rather than null, but the setters do no checking, so a null passed
         * in replaces the empty default.
         */
        private String prdId = "";
        private String appId = "";
        private String channel = "";
        private String subChannel = "";
        private String oaid = "";
        private String sourceTag = "";
        private String userId = "";

        public int getNetMode() {
            return netMode;
        }

        public void setNetMode(int netMode) {
            this.netMode = netMode;
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public String getTestHost() {
            return testHost;
        }

        public void setTestHost(String testHost) {
            this.testHost = testHost;
        }

        public String getAltHost() {
            return altHost;
        }

        public void setAltHost(String altHost) {
            this.altHost = altHost;
        }

        public String getTestAltHost() {
            return testAltHost;
        }

        public void setTestAltHost(String testAltHost) {
            this.testAltHost = testAltHost;
        }

        public String getPrdId() {
            return prdId;
        }

        public void setPrdId(String prdId) {
            this.prdId = prdId;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getSubChannel() {
            return subChannel;
        }

        public void setSubChannel(String subChannel) {
            this.subChannel = subChannel;
        }

        public String getOaid() {
            return oaid;
        }

        public void setOaid(String oaid) {
            this.oaid = oaid;
        }

        public String getSourceTag() {
            return sourceTag;
        }

        public void setSourceTag(String sourceTag) {
            this.sourceTag = sourceTag;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /** The build's defaults. */
    public static final class Config {
        /**
         * Empty until start-up sets it.
         */
        private String defaultChannel = "";

        public String getDefaultChannel() {
            return defaultChannel;
        }

        public void setDefaultChannel(String defaultChannel) {
            this.defaultChannel = defaultChannel;
        }
    }
}
