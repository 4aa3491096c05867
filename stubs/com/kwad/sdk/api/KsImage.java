// Stand-in for the Kuaishou ad SDK's native-ad image.
package com.kwad.sdk.api;

public interface KsImage {
    String getImageUrl();
}
