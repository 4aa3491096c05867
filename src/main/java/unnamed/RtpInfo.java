package unnamed;

import com.google.android.exoplayer2.util.UriUtil;
import com.google.android.exoplayer2.util.Util;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ParserException;
import com.google.common.collect.ImmutableList;

/** Represents an RTP-Info header value. */
public final class RtpInfo {
  public final long rtpTime;
  public final int sequence;
  public final Uri uri;

  private RtpInfo(long rtpTime, int sequence, Uri uri) {
    this.rtpTime = rtpTime;
    this.sequence = sequence;
    this.uri = uri;
  }

  /**
   * Parses an RTP-Info header.
   *
   * <p>It takes as input a playback {@code uri} for resolving relative resource paths, and a
   * {@code rtpInfo} header value.
   *
   * @throws ParserException If parsing fails.
   */
  public static ImmutableList<RtpInfo> parseRtpInfo(String rtpInfo, Uri uri) throws ParserException {
    ImmutableList.Builder<RtpInfo> out = new ImmutableList.Builder<>();
    String[] encodedRtpInfos = Util.split(rtpInfo, ",");
    for (String encodedRtpInfo : encodedRtpInfos) {
      String[] parameters = Util.split(encodedRtpInfo, ";");
      long rtpTime = C.TIME_UNSET;
      int sequence = -1;
      @Nullable Uri resourceUri = null;
      for (String parameter : parameters) {
        try {
          String[] nameAndValue = Util.splitAtFirst(parameter, "=");
          String name = nameAndValue[0];
          String value = nameAndValue[1];
          switch (name) {
            case "url":
              resourceUri = resolveUrl(value, uri);
              break;
            case "seq":
              sequence = Integer.parseInt(value);
              break;
            case "rtptime":
              rtpTime = Long.parseLong(value);
              break;
            default:
              throw ParserException.createForMalformedManifest(name, /* cause= */ null);
          }
        } catch (Exception e) {
          throw ParserException.createForMalformedManifest(parameter, /* cause= */ e);
        }
      }
      if (resourceUri == null
          || resourceUri.getScheme() == null
          || (sequence == -1 && rtpTime == C.TIME_UNSET)) {
        throw ParserException.createForMalformedManifest(encodedRtpInfo, /* cause= */ null);
      }
      out.add(new RtpInfo(rtpTime, sequence, resourceUri));
    }
    return out.build();
  }

  @VisibleForTesting
  public static Uri resolveUrl(String rawUrl, Uri uri) {
    Preconditions2.checkArgument(Preconditions2.checkNotNull(uri.getScheme()).equals("rtsp"));
    Uri rawUri = Uri.parse(rawUrl);
    if (rawUri.isAbsolute()) {
      return rawUri;
    }
    Uri absoluteRtspUri = Uri.parse("rtsp://" + rawUrl);
    String baseUri = uri.toString();
    if (Preconditions2.checkNotNull(absoluteRtspUri.getHost()).equals(uri.getHost())) {
      // The raw URL starts with the base URI's host, so it already names the full resource.
      return absoluteRtspUri;
    } else {
      // Otherwise the raw URL is a path relative to the base URI.
      return baseUri.endsWith("/")
          ? UriUtil.resolveToUri(baseUri, rawUrl)
          : UriUtil.resolveToUri(baseUri + "/", rawUrl);
    }
  }
}
