/*
 * Resolves which kind of ad (feed, splash, reward video and so on) a loader produces from two
 * keys: the source type string reported by its AdSource and its numeric ad type. The static
 * initializer builds one inner table per source type and registers each in AD_SOURCE_TYPE.
 * findAdSourceTypeByAdSource then picks the inner table with the source's type and reads the ad
 * type from it. Any gap falls back to OTHER: a null or EmptyAdSource source, an unregistered
 * source type, or an unlisted ad type. Because EmptyLoader reports an EmptyAdSource when it was
 * built without a source, such loaders resolve to OTHER here.
 */
package com.telmeno.core.adcore.ad.loader;

import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.source.EmptyAdSource;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.Map;

import unnamed.StringDecoder;

/**
 * Maps a source type and its ad type to an {@link AdSourceType}.
 */
public class AdSourceTypeOldDataManagement {

    /**
     * Outer key is matched against AdSource.getSourceType(), and the inner key is the loader's ad
     * type. Class initialization fills the map before findAdSourceTypeByAdSource can read it. The
     * map is public and mutable, so anything put into it later changes later lookups.
     */
    public static final Map<String, Map<Integer, AdSourceType>> AD_SOURCE_TYPE = new HashMap<>();
    static {
        // one table per source type: ad type -> AdSourceType
        Map<Integer, AdSourceType> firstTypes = new HashMap<>();
        // Each table is registered before its entries are added; the outer map holds the same
        // object, so the following puts are visible through AD_SOURCE_TYPE. If two registrations
        // use equal keys, the later put replaces the earlier table.
        AD_SOURCE_TYPE.put(StringDecoder.decode(""), firstTypes);
        // Several ad type numbers may share one result: 3, 5 and 7 all give FEED here. A number
        // not listed, such as 4, gets null and so OTHER in the lookup.
        firstTypes.put(3, AdSourceType.FEED);
        firstTypes.put(5, AdSourceType.FEED);
        firstTypes.put(6, AdSourceType.REWARD_VIDEO);
        firstTypes.put(7, AdSourceType.FEED);
        firstTypes.put(8, AdSourceType.SPLASH);
        firstTypes.put(9, AdSourceType.INTERACTION);
        firstTypes.put(10, AdSourceType.BANNER);
        firstTypes.put(11, AdSourceType.INTERACTION);
        firstTypes.put(12, AdSourceType.FULL_VIDEO);

        Map<Integer, AdSourceType> secondTypes = new HashMap<>();
        // Numbers only have meaning together with their source type: ad type 5 gives FULL_VIDEO in
        // this table but FEED in the first one.
        AD_SOURCE_TYPE.put(StringDecoder.decode(""), secondTypes);
        secondTypes.put(1, AdSourceType.INTERACTION);
        secondTypes.put(2, AdSourceType.REWARD_VIDEO);
        secondTypes.put(4, AdSourceType.FEED);
        secondTypes.put(5, AdSourceType.FULL_VIDEO);
        secondTypes.put(6, AdSourceType.INTERACTION);
        secondTypes.put(7, AdSourceType.SPLASH);
        secondTypes.put(8, AdSourceType.FEED);
        secondTypes.put(12, AdSourceType.INTERACTION);
        secondTypes.put(15, AdSourceType.INTERACTION);
        secondTypes.put(16, AdSourceType.FEED);
        secondTypes.put(17, AdSourceType.FEED);
        secondTypes.put(20, AdSourceType.BANNER);
        secondTypes.put(21, AdSourceType.BANNER);
        secondTypes.put(23, AdSourceType.BANNER);

        Map<Integer, AdSourceType> thirdTypes = new HashMap<>();
        AD_SOURCE_TYPE.put(StringDecoder.decode(""), thirdTypes);
        thirdTypes.put(2, AdSourceType.SPLASH);
        thirdTypes.put(3, AdSourceType.FEED);
        // Insertion order does not matter; putting 9 before 4 has no effect on HashMap lookups.
        thirdTypes.put(9, AdSourceType.FEED);
        thirdTypes.put(4, AdSourceType.FEED);
        thirdTypes.put(5, AdSourceType.FEED);
        thirdTypes.put(6, AdSourceType.REWARD_VIDEO);
        thirdTypes.put(7, AdSourceType.BANNER);
        thirdTypes.put(8, AdSourceType.INTERACTION);
        thirdTypes.put(10, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> fourthTypes = new HashMap<>();
        AD_SOURCE_TYPE.put(StringDecoder.decode(""), fourthTypes);
        fourthTypes.put(1, AdSourceType.REWARD_VIDEO);
        fourthTypes.put(2, AdSourceType.FEED);
        fourthTypes.put(3, AdSourceType.INTERACTION);
        fourthTypes.put(4, AdSourceType.BANNER);
        fourthTypes.put(5, AdSourceType.FULL_VIDEO);
        fourthTypes.put(6, AdSourceType.SPLASH);
        fourthTypes.put(7, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> fifthTypes = new HashMap<>();
        AD_SOURCE_TYPE.put(StringDecoder.decode(""), fifthTypes);
        fifthTypes.put(1, AdSourceType.FEED);

        Map<Integer, AdSourceType> sixthTypes = new HashMap<>();
        AD_SOURCE_TYPE.put(StringDecoder.decode(""), sixthTypes);
        sixthTypes.put(1, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> seventhTypes = new HashMap<>();
        AD_SOURCE_TYPE.put(StringDecoder.decode(""), seventhTypes);
        seventhTypes.put(1, AdSourceType.BANNER);
        seventhTypes.put(2, AdSourceType.FEED);

        Map<Integer, AdSourceType> eighthTypes = new HashMap<>();
        AD_SOURCE_TYPE.put(StringDecoder.decode(""), eighthTypes);
        eighthTypes.put(1, AdSourceType.REWARD_VIDEO);
        // Storing OTHER explicitly gives the same lookup result as leaving the number out, since a
        // missing entry also falls back to OTHER.
        eighthTypes.put(2, AdSourceType.OTHER);
        eighthTypes.put(3, AdSourceType.FEED);

        Map<Integer, AdSourceType> ninthTypes = new HashMap<>();
        AD_SOURCE_TYPE.put(StringDecoder.decode(""), ninthTypes);
        ninthTypes.put(1, AdSourceType.REWARD_VIDEO);
        ninthTypes.put(2, AdSourceType.OTHER);
        ninthTypes.put(3, AdSourceType.FEED);
        ninthTypes.put(4, AdSourceType.INTERACTION);
        ninthTypes.put(5, AdSourceType.OTHER);
        ninthTypes.put(6, AdSourceType.REWARD_VIDEO);

        Map<Integer, AdSourceType> tenthTypes = new HashMap<>();
        AD_SOURCE_TYPE.put(StringDecoder.decode(""), tenthTypes);
        tenthTypes.put(1, AdSourceType.FEED);
        tenthTypes.put(2, AdSourceType.INTERACTION);
        tenthTypes.put(3, AdSourceType.FEED);
        tenthTypes.put(4, AdSourceType.SPLASH);
        tenthTypes.put(5, AdSourceType.REWARD_VIDEO);
        tenthTypes.put(6, AdSourceType.FULL_VIDEO);

        Map<Integer, AdSourceType> eleventhTypes = new HashMap<>();
        AD_SOURCE_TYPE.put(StringDecoder.decode(""), eleventhTypes);
        eleventhTypes.put(1, AdSourceType.REWARD_VIDEO);
        eleventhTypes.put(2, AdSourceType.FEED);
        eleventhTypes.put(3, AdSourceType.INTERACTION);
        eleventhTypes.put(4, AdSourceType.REWARD_VIDEO);
        eleventhTypes.put(5, AdSourceType.FEED);
        eleventhTypes.put(7, AdSourceType.BANNER);
        eleventhTypes.put(6, AdSourceType.SPLASH);

        Map<Integer, AdSourceType> twelfthTypes = new HashMap<>();
        AD_SOURCE_TYPE.put(StringDecoder.decode(""), twelfthTypes);
        twelfthTypes.put(1, AdSourceType.REWARD_VIDEO);
        twelfthTypes.put(2, AdSourceType.FULL_VIDEO);
        twelfthTypes.put(3, AdSourceType.FEED);
        twelfthTypes.put(4, AdSourceType.FEED);
        twelfthTypes.put(5, AdSourceType.FEED);
        twelfthTypes.put(6, AdSourceType.OTHER);
        twelfthTypes.put(7, AdSourceType.SPLASH);

        Map<Integer, AdSourceType> thirteenthTypes = new HashMap<>();
        AD_SOURCE_TYPE.put(StringDecoder.decode(""), thirteenthTypes);
        thirteenthTypes.put(1, AdSourceType.REWARD_VIDEO);
        thirteenthTypes.put(2, AdSourceType.INTERACTION);
        thirteenthTypes.put(3, AdSourceType.FEED);
        thirteenthTypes.put(4, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> fourteenthTypes = new HashMap<>();
        AD_SOURCE_TYPE.put(StringDecoder.decode(""), fourteenthTypes);
        fourteenthTypes.put(1, AdSourceType.BANNER);
        fourteenthTypes.put(2, AdSourceType.SPLASH);
        fourteenthTypes.put(3, AdSourceType.INTERACTION);
        fourteenthTypes.put(4, AdSourceType.FEED);
        fourteenthTypes.put(5, AdSourceType.REWARD_VIDEO);
        fourteenthTypes.put(6, AdSourceType.FULL_VIDEO);

        Map<Integer, AdSourceType> fifteenthTypes = new HashMap<>();
        AD_SOURCE_TYPE.put(StringDecoder.decode(""), fifteenthTypes);
        fifteenthTypes.put(1, AdSourceType.SPLASH);
        fifteenthTypes.put(2, AdSourceType.REWARD_VIDEO);
        fifteenthTypes.put(4, AdSourceType.INTERACTION);
        fifteenthTypes.put(3, AdSourceType.FEED);

        Map<Integer, AdSourceType> sixteenthTypes = new HashMap<>();
        AD_SOURCE_TYPE.put(StringDecoder.decode(""), sixteenthTypes);
        sixteenthTypes.put(1, AdSourceType.SPLASH);
        sixteenthTypes.put(2, AdSourceType.REWARD_VIDEO);
        sixteenthTypes.put(3, AdSourceType.FULL_VIDEO);

        Map<Integer, AdSourceType> seventeenthTypes = new HashMap<>();
        AD_SOURCE_TYPE.put(StringDecoder.decode(""), seventeenthTypes);
        seventeenthTypes.put(1, AdSourceType.FEED);
        seventeenthTypes.put(2, AdSourceType.REWARD_VIDEO);
        seventeenthTypes.put(3, AdSourceType.INTERACTION);
        seventeenthTypes.put(4, AdSourceType.SPLASH);

        Map<Integer, AdSourceType> eighteenthTypes = new HashMap<>();
        AD_SOURCE_TYPE.put(StringDecoder.decode(""), eighteenthTypes);
        eighteenthTypes.put(1, AdSourceType.REWARD_VIDEO);

        Map<Integer, AdSourceType> nineteenthTypes = new HashMap<>();
        AD_SOURCE_TYPE.put(StringDecoder.decode(""), nineteenthTypes);
        nineteenthTypes.put(1, AdSourceType.SPLASH);

        Map<Integer, AdSourceType> twentiethTypes = new HashMap<>();
        AD_SOURCE_TYPE.put(StringDecoder.decode(""), twentiethTypes);
        twentiethTypes.put(1, AdSourceType.SPLASH);
        twentiethTypes.put(2, AdSourceType.REWARD_VIDEO);
        twentiethTypes.put(3, AdSourceType.FULL_VIDEO);
        twentiethTypes.put(4, AdSourceType.INTERACTION);
        twentiethTypes.put(5, AdSourceType.BANNER);
        twentiethTypes.put(6, AdSourceType.FEED);
        twentiethTypes.put(7, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> twentyFirstTypes = new HashMap<>();
        AD_SOURCE_TYPE.put(StringDecoder.decode(""), twentyFirstTypes);
        twentyFirstTypes.put(1, AdSourceType.REWARD_VIDEO);
        twentyFirstTypes.put(8, AdSourceType.FEED);
        twentyFirstTypes.put(6, AdSourceType.FEED);

        Map<Integer, AdSourceType> twentySecondTypes = new HashMap<>();
        AD_SOURCE_TYPE.put(StringDecoder.decode(""), twentySecondTypes);
        twentySecondTypes.put(1, AdSourceType.SPLASH);
        twentySecondTypes.put(2, AdSourceType.REWARD_VIDEO);
        twentySecondTypes.put(4, AdSourceType.INTERACTION);
        twentySecondTypes.put(5, AdSourceType.BANNER);
        twentySecondTypes.put(8, AdSourceType.FEED);

        Map<Integer, AdSourceType> twentyThirdTypes = new HashMap<>();
        AD_SOURCE_TYPE.put(StringDecoder.decode(""), twentyThirdTypes);
        twentyThirdTypes.put(1, AdSourceType.SPLASH);
        twentyThirdTypes.put(2, AdSourceType.REWARD_VIDEO);
        twentyThirdTypes.put(4, AdSourceType.INTERACTION);
        twentyThirdTypes.put(8, AdSourceType.FEED);
        twentyThirdTypes.put(9, AdSourceType.FEED);
        twentyThirdTypes.put(12, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> twentyFourthTypes = new HashMap<>();
        AD_SOURCE_TYPE.put(StringDecoder.decode(""), twentyFourthTypes);
        twentyFourthTypes.put(2, AdSourceType.REWARD_VIDEO);
        twentyFourthTypes.put(4, AdSourceType.INTERACTION);
        twentyFourthTypes.put(1, AdSourceType.SPLASH);

        // registered without any ad types
        HashMap<Integer, AdSourceType> twentyFifthTypes = new HashMap<>();
        // With no entries, every lookup under this key returns null and so resolves to OTHER,
        // exactly as for an unregistered source type.
        AD_SOURCE_TYPE.put(StringDecoder.decode(""), twentyFifthTypes);
    }

    /**
     * Two-level lookup that never returns null. Example: a loader whose source type keys the
     * second table and whose ad type is 20 gets BANNER; with ad type 3, which that table lacks, it
     * gets OTHER.
     */
    public static AdSourceType findAdSourceTypeByAdSource(final AdLoader adWrapper) {
        long time = System.currentTimeMillis();
        AdSourceType sourceType = null;
        AdSource source = adWrapper.getSource();
        // A missing source or an EmptyAdSource skips the table entirely, leaving sourceType null
        // so the fallback below applies.
        if (source != null && !(source instanceof EmptyAdSource)) {
            Map<Integer, AdSourceType> map = AD_SOURCE_TYPE.get(adWrapper.getSource().getSourceType());
            // The inner map is null when the source type was never registered.
            if (map != null) {
                // An ad type absent from the inner table yields null here.
                sourceType = map.get(adWrapper.getAdType());
            }


        }
        // Covers every miss above, so callers always receive a non-null AdSourceType.
        if (sourceType == null) {
            sourceType = AdSourceType.OTHER;
        }
        long y = System.currentTimeMillis()-time;
        if(y > 1659433029585L){ System.out.println(y+"");}
        return sourceType;

    }
}
