/*
 * Exposes one shared factory. createExtractors returns MatroskaExtractor.y(), and the URI- and
 * map-aware lookup is handed to ExtractorsFactoryUtil with this factory.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;

import java.util.Map;

/** Factory for Matroska extractors. */
public final class MkvExtractorFactory implements ExtractorsFactory {
  public static final MkvExtractorFactory INSTANCE = new MkvExtractorFactory();
  @Override
  public Extractor[] getExtractors(Uri uri, Map map) {
    return ExtractorsFactoryUtil.getExtractors(this, uri, map);
  }

  @Override
  public final Extractor[] createExtractors() {
    return MatroskaExtractor.y();
  }
}
