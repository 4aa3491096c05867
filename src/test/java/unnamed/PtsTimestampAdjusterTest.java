package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A timestamp that must not go back: one slightly below the previous moves into the next wrap. */
public class PtsTimestampAdjusterTest {
    @Test
    public void aTimestampBelowThePreviousOneMovesIntoTheNextWrap() {
        PtsTimestampAdjuster adjuster = new PtsTimestampAdjuster(0);
        assertEquals(0, adjuster.adjustTsTimestampGreaterThanPreviousTimestamp(90000));
        assertEquals(1000000, adjuster.adjustTsTimestampGreaterThanPreviousTimestamp(180000));
        long wrapUs = PtsTimestampAdjuster.ptsToUs(0x200000000L);
        assertEquals(wrapUs + 1000000 - 1000, adjuster.adjustTsTimestampGreaterThanPreviousTimestamp(179910));
    }
}
