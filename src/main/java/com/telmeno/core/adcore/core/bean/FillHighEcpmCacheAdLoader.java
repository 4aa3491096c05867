/*
 * Holds the details of one cached ad loader: its placement id, source id, eCPM, priority and the
 * time it was cached, with equality and hashing over all five fields. equals and hashCode read the
 * fields through the getters and use the same five fields, so two objects that compare equal
 * always hash alike. Every field can be changed through a setter. An instance used as a hash key
 * or set element must therefore not be changed while it is stored, or later lookups will miss it.
 */
package com.telmeno.core.adcore.core.bean;

import unnamed.StringDecoder;

/**
 * No constructor is declared, so a new instance starts with null ids and priority, eCPM 0.0 and
 * cache time 0 until the setters run.
 */
public class FillHighEcpmCacheAdLoader {

    /**
     * 缓存 adLoader 的 placementId
     */
    private String cachePlacementId;
    /**
     * 缓存 adLoader 的 sourceId
     */
    private String cacheSourceId;
    /**
     * 缓存 adLoader 的 placementId的ecpm
     */
    private double cachePlacementEcpm;
    /**
     * 缓存 adLoader 的 placementId的优先级
     */
    private String cachePlacementPriority;
    /**
     * 缓存的时间
     */
    private long cacheTime;

    /**
     * Checks run from cheapest to costliest: identity, type, the canEqual handshake, the two
     * primitive fields, then the three strings. The first mismatch returns false.
     */
    @Override
    public boolean equals(Object obj) {
        long currentTimeMillis = System.currentTimeMillis();
        if (obj == this) {
            long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis1 > 1659433029667L) {
                System.out.println(currentTimeMillis1 + "");
            }
            return true;
        }
        if (!(obj instanceof FillHighEcpmCacheAdLoader)) {
            long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis1 > 1659433029667L) {
                System.out.println(currentTimeMillis1 + "");
            }
            return false;
        }
        FillHighEcpmCacheAdLoader other = (FillHighEcpmCacheAdLoader) obj;
        // Calling canEqual on the other object, not on this one, keeps equals symmetric if a
        // subclass overrides canEqual to refuse plain instances.
        if (!other.canEqual((Object) this)) {
            long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis1 > 1659433029667L) {
                System.out.println(currentTimeMillis1 + "");
            }
            return false;
        }
        // Unlike ==, Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0,
        // which matches the bit-based hashing of eCPM in hashCode.
        if (Double.compare(this.getCachePlacementEcpm(), other.getCachePlacementEcpm()) != 0) {
            long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis1 > 1659433029667L) {
                System.out.println(currentTimeMillis1 + "");
            }
            return false;
        }
        // The cache time is compared as an exact long value, so the same placement cached at two
        // different times gives two unequal objects.
        if (this.getCacheTime() != other.getCacheTime()) {
            long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis1 > 1659433029667L) {
                System.out.println(currentTimeMillis1 + "");
            }
            return false;
        }
        Object this$cachePlacementId = this.getCachePlacementId();
        Object other$cachePlacementId = other.getCachePlacementId();
        // Two null ids are equal, and a null against a non-null id is not; otherwise String.equals
        // decides, which is case-sensitive.
        if (this$cachePlacementId == null ? other$cachePlacementId != null : !this$cachePlacementId.equals(other$cachePlacementId)) {
            long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis1 > 1659433029667L) {
                System.out.println(currentTimeMillis1 + "");
            }
            return false;
        }
        Object this$cacheSourceId = this.getCacheSourceId();
        Object other$cacheSourceId = other.getCacheSourceId();
        if (this$cacheSourceId == null ? other$cacheSourceId != null : !this$cacheSourceId.equals(other$cacheSourceId)) {
            long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis1 > 1659433029667L) {
                System.out.println(currentTimeMillis1 + "");
            }
            return false;
        }
        Object this$cachePlacementPriority = this.getCachePlacementPriority();
        Object other$cachePlacementPriority = other.getCachePlacementPriority();
        if (this$cachePlacementPriority == null ? other$cachePlacementPriority != null : !this$cachePlacementPriority.equals(other$cachePlacementPriority)) {
            long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis1 > 1659433029667L) {
                System.out.println(currentTimeMillis1 + "");
            }
            return false;
        }
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029667L) {
            System.out.println(currentTimeMillis1 + "");
        }
        return true;
    }

    /**
     * Returns true for this class and any subclass. equals calls it on the other object to keep
     * the relation symmetric.
     */
    public boolean canEqual(Object other) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean instanceOf = other instanceof FillHighEcpmCacheAdLoader;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029667L) {
            System.out.println(currentTimeMillis1 + "");
        }
        return instanceOf;
    }

    /**
     * The hash starts at 1 and, for each field in the same order equals checks them, multiplies by
     * 59 and adds that field's hash, so the field order decides the result.
     */
    @Override
    public int hashCode() {
        long currentTimeMillis = System.currentTimeMillis();
        int PRIME = 59;
        long $cachePlacementEcpm = Double.doubleToLongBits(this.getCachePlacementEcpm());
        int result = 1;
        // The eCPM goes through doubleToLongBits, so values equal under Double.compare hash alike.
        // The 64-bit pattern is folded to an int by XOR of its high and low halves, the same fold
        // Long.hashCode uses.
        result = result * PRIME + (int) ($cachePlacementEcpm >>> 32 ^ $cachePlacementEcpm);
        long $cacheTime = this.getCacheTime();
        result = result * PRIME + (int) ($cacheTime >>> 32 ^ $cacheTime);
        Object $cachePlacementId = this.getCachePlacementId();
        // A null string adds the fixed 43 instead of throwing. Example with every field unset:
        // 1*59+0=59, 59*59+0=3481, 3481*59+43=205422, 205422*59+43=12119941,
        // 12119941*59+43=715076562.
        result = result * PRIME + ($cachePlacementId == null ? 43 : $cachePlacementId.hashCode());
        Object $cacheSourceId = this.getCacheSourceId();
        result = result * PRIME + ($cacheSourceId == null ? 43 : $cacheSourceId.hashCode());
        Object $cachePlacementPriority = this.getCachePlacementPriority();
        result = result * PRIME + ($cachePlacementPriority == null ? 43 : $cachePlacementPriority.hashCode());
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029667L) {
            System.out.println(currentTimeMillis1 + "");
        }
        return result;
    }

    public String getCachePlacementId() {
        long currentTimeMillis = System.currentTimeMillis();
        String string = this.cachePlacementId;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029667L) {
            System.out.println(currentTimeMillis1 + "");
        }
        return string;
    }

    public String getCacheSourceId() {
        long currentTimeMillis = System.currentTimeMillis();
        String string = this.cacheSourceId;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029667L) {
            System.out.println(currentTimeMillis1 + "");
        }
        return string;
    }

    public double getCachePlacementEcpm() {
        long currentTimeMillis = System.currentTimeMillis();
        double v = this.cachePlacementEcpm;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029667L) {
            System.out.println(currentTimeMillis1 + "");
        }
        return v;
    }

    public String getCachePlacementPriority() {
        long currentTimeMillis = System.currentTimeMillis();
        String string = this.cachePlacementPriority;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029667L) {
            System.out.println(currentTimeMillis1 + "");
        }
        return string;
    }

    public long getCacheTime() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis1 = this.cacheTime;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1659433029667L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return currentTimeMillis1;
    }

    /**
     * Setters store the value as given, with no null or range check, and any change alters later
     * equals and hashCode results.
     */
    public void setCachePlacementId(String cachePlacementId) {
        long currentTimeMillis = System.currentTimeMillis();
        this.cachePlacementId = cachePlacementId;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029667L) {
            System.out.println(currentTimeMillis1 + "");
        }
    }

    public void setCacheSourceId(String cacheSourceId) {
        long currentTimeMillis = System.currentTimeMillis();
        this.cacheSourceId = cacheSourceId;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029667L) {
            System.out.println(currentTimeMillis1 + "");
        }
    }

    /**
     * Any double is accepted, including negative values and NaN. A NaN eCPM still equals another
     * NaN eCPM under equals because of Double.compare.
     */
    public void setCachePlacementEcpm(double cachePlacementEcpm) {
        long currentTimeMillis = System.currentTimeMillis();
        this.cachePlacementEcpm = cachePlacementEcpm;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029667L) {
            System.out.println(currentTimeMillis1 + "");
        }
    }

    public void setCachePlacementPriority(String cachePlacementPriority) {
        long currentTimeMillis = System.currentTimeMillis();
        this.cachePlacementPriority = cachePlacementPriority;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029667L) {
            System.out.println(currentTimeMillis1 + "");
        }
    }

    public void setCacheTime(long cacheTime) {
        long currentTimeMillis = System.currentTimeMillis();
        this.cacheTime = cacheTime;
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029667L) {
            System.out.println(currentTimeMillis1 + "");
        }
    }

    /**
     * Interleaves decoded label strings with the five values in the order placement id, source id,
     * eCPM, priority, cache time. A null field is written as the text null by string
     * concatenation.
     */
    @Override
    public String toString() {
        long currentTimeMillis = System.currentTimeMillis();
        String s = StringDecoder.decode("") + this.getCachePlacementId() +
                StringDecoder.decode("") + this.getCacheSourceId() +
                StringDecoder.decode("") + this.getCachePlacementEcpm() + StringDecoder.decode("") + this.getCachePlacementPriority() + StringDecoder.decode("") + this.getCacheTime() +
                StringDecoder.decode("");
        long currentTimeMillis1 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis1 > 1659433029667L) {
            System.out.println(currentTimeMillis1 + "");
        }
        return s;
    }
}
