package com.telmeno.core.bidding.entry;

import java.util.List;

/**
 * Answer of the server-to-server bidding token request: the token, the bids, or the no-bid reason.
 */
public class S2SResultResponse {

    public String s2sToken;
    /** no-bid reason */
    public String nbr;
    public List<Seatbid> seatbid;

    public static class Seatbid {
        public List<Bid> bid;

        public static class Bid {
            /** price in cents */
            public String price;
            /** win notice url */
            public String nurl;
            /** loss notice url */
            public String lurl;
        }
    }
}
