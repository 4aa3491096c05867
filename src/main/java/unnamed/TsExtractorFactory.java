/*
 * Shared ExtractorsFactory whose extractors come from TsExtractor.u(). The overload that takes a
 * URI and headers routes back through ExtractorsFactoryUtil with this factory.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;

import java.util.Map;

public final class TsExtractorFactory implements ExtractorsFactory {

    public static final TsExtractorFactory instance = new TsExtractorFactory();

    @Override
    public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        return ExtractorsFactoryUtil.getExtractors(this, uri, responseHeaders);
    }

    @Override
    public final Extractor[] createExtractors() {
        return TsExtractor.u();
    }
}
