/*
 * Decodes MP4-embedded WebVTT samples into a cue list. decode walks the top-level boxes, each
 * starting with a 4-byte size and a 4-byte type; cue boxes go to parseCueBox and all other boxes
 * are skipped by their size. Inside a cue box, a settings box yields a Cue.Builder and a payload
 * box yields the styled text. Without a settings box a plain text cue is built. The one buffer is
 * reset on every call, so each call decodes a single sample.
 */
package unnamed;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.SubtitleDecoderException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Mp4WebvttDecoder extends SubtitleDecoder {
    private static final int BOX_HEADER_SIZE = 8;
    private static final int TYPE_PAYLOAD = 1885436268;
    private static final int TYPE_SETTINGS = 1937011815;
    private static final int TYPE_CUE = 1987343459;
    private final ParsableByteArray buffer = new ParsableByteArray();

    public Mp4WebvttDecoder() {
        super("");
    }

    @Override
    public Subtitle decode(byte[] bytes, int length, boolean reset) throws SubtitleDecoderException {
        this.buffer.reset(bytes, length);
        List<Cue> resultingCueList = new ArrayList<>();

        while (this.buffer.bytesLeft() > 0) {
            // Fewer than 8 remaining bytes cannot hold a size and a type, so the sample is
            // rejected.
            if (this.buffer.bytesLeft() < 8) {
                throw new SubtitleDecoderException("Incomplete Mp4Webvtt Top Level box header found.");
            }
            int sampleSize = this.buffer.readInt();
            int sampleType = this.buffer.readInt();
            if (sampleType == TYPE_CUE) {
                // The size includes its own 8-byte header, so a 40-byte cue box passes 32 bytes of
                // child boxes.
                resultingCueList.add(parseCueBox(this.buffer, sampleSize - 8));
                continue;
            }
            this.buffer.skipBytes(sampleSize - 8);
        }
        return new CueList(resultingCueList);
    }

    private static Cue parseCueBox(ParsableByteArray sampleData, int size) throws SubtitleDecoderException {
        CharSequence text = null;
        Cue.Builder cueBuilder = null;
        // size counts the bytes still unread in this cue box; each child box uses up its full
        // boxSize.
        while (size > 0) {
            if (size < 8) {
                throw new SubtitleDecoderException("Incomplete vtt cue box header found.");
            }

            int boxSize = sampleData.readInt();
            int boxType = sampleData.readInt();
            size -= 8;

            int payloadLength = boxSize - 8;
            // The payload is read straight from the backing array at the current position, which
            // does not move the buffer, so it is skipped explicitly next.
            String boxPayload = ArrayUtils2.readString(sampleData.getData(), sampleData.getPosition(), payloadLength);

            sampleData.skipBytes(payloadLength);
            size -= payloadLength;

            // A later settings box replaces an earlier builder, and likewise the last payload box
            // sets the text; boxes of any other type are consumed and ignored.
            if (boxType == TYPE_SETTINGS) {
                cueBuilder = WebvttCueParser.parseCueSettings(boxPayload);
                continue;
            }

            if (boxType == TYPE_PAYLOAD) {
                text = WebvttCueParser.parseCueText(null, boxPayload.trim(), Collections.emptyList());
            }
        }
        // A cue box without a payload gets empty text rather than null.
        if (text == null) {
            text = "";
        }

        return cueBuilder != null
                ? cueBuilder.setText(text).build()
                : WebvttCueParser.buildTextCue(text);
    }
}
