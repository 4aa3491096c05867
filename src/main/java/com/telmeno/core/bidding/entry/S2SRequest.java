/*
 * The public fields mirror the JSON keys of the request, so renaming a field changes the wire
 * format. It nests impressions with an optional video size, the app's identity, and device details
 * with a geo entry and their own ext holding the oaid and android id. A top-level ext holds the
 * buyer id.
 */
package com.telmeno.core.bidding.entry;

import java.util.List;

/**
 * Body of the server-to-server bidding token request (OpenRTB-style field names), serialized with fastjson.
 */
public class S2SRequest {

    public List<Imp> imp;
    public App app;
    public Device device;
    public Ext ext;

    public static class Imp {
        public String tagid;
        public String bidfloorcur;
        public Video video;

        public static class Video {
            public int w;
            public int h;
        }
    }

    public static class App {
        public String id;
        public String name;
        public String bundle;
    }

    public static class Device {
        public String ua;
        public int w;
        public int h;
        /** 1 Ethernet, 2 wifi, 4 2g, 5 3g, 6 4g, 0 otherwise */
        public int connectiontype;
        public String ifa;
        public Geo geo;
        public String make;
        public String model;
        public String os;
        public String osv;
        public String devicetype;
        public String language;
        public Ext ext;

        public static class Geo {
            public String country;
        }

        /**
         * Separate from the top-level Ext; refer to it as Device.Ext.
         */
        public static class Ext {
            public String oaid;
            public String androidId;
        }
    }

    public static class Ext {
        public String buyerId;
    }
}
