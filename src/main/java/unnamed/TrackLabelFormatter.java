/*
 * Builds a readable track name from a MediaFormat using ExoPlayer UI string resources.
 * getTrackName first classifies the format as video (2), audio (1) or other. For video it joins
 * role, resolution and bitrate. For audio it joins language-or-label, channel layout and bitrate,
 * and for other tracks it uses language-or-label alone. joinLabels skips empty parts and chains
 * the rest with the item-list pattern, and a name that stays empty becomes the unknown-track
 * string. A value of -1 marks an unset field throughout.
 */
package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;

import com.google.android.exoplayer2.ui.R;

import java.util.Locale;

// 根据轨道格式生成显示名称
public class TrackLabelFormatter implements TrackLabelProvider {
    private final Resources resources;

    public TrackLabelFormatter(Resources resources) {
        this.resources = Preconditions2.checkNotNull(resources);
    }

    // 获取当前轨道的编码声道
    private String describeChannels(MediaFormat format) {
        int channelCount = format.channelCount;
        // Unset or non-positive counts give an empty label, which joinLabels then drops.
        if (channelCount == -1 || channelCount < 1) {
            return "";
        } else {
            switch(channelCount) {
                case 1:
                    return this.resources.getString(R.string.exo_track_mono);
                case 2:
                    return this.resources.getString(R.string.exo_track_stereo);
                default:
                    // Counts 6 and 7 both read as 5.1 and 8 reads as 7.1. Counts 3 to 5, and any
                    // count above 8, fall to the generic surround string.
                    switch(channelCount) {
                        case 6:
                        case 7:
                            return this.resources.getString(R.string.exo_track_surround_5_point_1);
                        case 8:
                            return this.resources.getString(R.string.exo_track_surround_7_point_1);
                        default:
                            return this.resources.getString(R.string.exo_track_surround);
                    }
            }
        }
    }

    // 获取当前轨道的比特率
    private String bitrateLabel(MediaFormat format) {
        // 获取当前的比特率
        int bitrate = format.bitrate;
        // Shown in megabits: for example, 1500000 becomes 1.5 in the bitrate string, and -1 yields
        // an empty label.
        return bitrate == -1 ? "" : this.resources.getString(R.string.exo_track_bitrate, (float)bitrate / 1000000.0F);
    }

    private String languageOrLabel(MediaFormat format) {
        return TextUtils.isEmpty(format.label) ? "" : format.label;
    }

    private String buildTrackLabel(MediaFormat format) {
        String label = joinLabels(this.formatLanguage(format), this.roleLabel(format));
        // Language and role come first, and the format's own label is used only when both are
        // empty.
        return TextUtils.isEmpty(label) ? this.languageOrLabel(format) : label;
    }

    private String formatLanguage(MediaFormat format) {
        String language = format.language;
        // The undetermined code "und" is treated the same as having no language.
        if (!TextUtils.isEmpty(language) && !"und".equals(language)) {
            // Locale.forLanguageTag needs API 21, so older devices use the Locale constructor,
            // which takes the whole tag as a bare language.
            Locale locale = ArrayUtils2.SDK_INT >= 21 ? Locale.forLanguageTag(language) : new Locale(language);
            Locale displayLocale = ArrayUtils2.getDisplayLocale();
            String displayName = locale.getDisplayName(displayLocale);
            if (TextUtils.isEmpty(displayName)) {
                return "";
            } else {
                try {
                    // Upper-cases the first code point in the display locale, which keeps a
                    // surrogate pair whole; for example, "français" becomes "Français".
                    displayName = displayName.substring(0, displayName.offsetByCodePoints(0, 1)).toUpperCase(displayLocale) + displayName.substring(displayName.offsetByCodePoints(0, 1));
                } catch (IndexOutOfBoundsException e) {
                    // 首字母无法转换时保留原名称
                }
                return displayName;
            }
        } else {
            return "";
        }
    }

    private String resolutionLabel(MediaFormat format) {
        int width = format.width;
        int height = format.height;
        String label;
        if (width != -1 && height != -1) {
            label = this.resources.getString(R.string.exo_track_resolution, width, height);
        } else {
            label = "";
        }

        return label;
    }

    private String roleLabel(MediaFormat format) {
        String label = "";
        if ((format.roleFlags & 2) != 0) {
            label = this.resources.getString(R.string.exo_track_role_alternate);
        }

        if ((format.roleFlags & 4) != 0) {
            label = joinLabels(label, this.resources.getString(R.string.exo_track_role_supplementary));
        }

        if ((format.roleFlags & 8) != 0) {
            label = joinLabels(label, this.resources.getString(R.string.exo_track_role_commentary));
        }

        // 1088 is 1024 plus 64, so either bit adds the closed-captions role. Roles that apply
        // together are joined in the order checked here.
        if ((format.roleFlags & 1088) != 0) {
            label = joinLabels(label, this.resources.getString(R.string.exo_track_role_closed_captions));
        }

        return label;
    }

    private static int getTrackType(MediaFormat format) {
        // A MIME type that maps to a track type decides first. Otherwise the codecs string
        // decides, then the presence of dimensions or audio fields. For example, with no usable
        // MIME type or codecs, width 1280 gives video, while width, height, channel count and
        // sample rate all at -1 give -1.
        int trackType = MimeTypeUtils.getTrackType(format.sampleMimeType);
        if (trackType != -1) {
            return trackType;
        } else if (MimeTypeUtils.getVideoMimeType(format.codecs) != null) {
            return 2;
        } else if (MimeTypeUtils.getAudioMimeType(format.codecs) != null) {
            return 1;
        } else if (format.width == -1 && format.height == -1) {
            return format.channelCount == -1 && format.sampleRate == -1 ? -1 : 1;
        } else {
            return 2;
        }
    }

    private String joinLabels(String ... labels) {
        String result = "";
        String[] items = labels;
        int count = labels.length;

        for(int index = 0; index < count; ++index) {
            String item = items[index];
            // item.length() needs non-null parts, and each caller here passes helper results that
            // are "" rather than null.
            if (item.length() > 0) {
                if (TextUtils.isEmpty(result)) {
                    result = item;
                } else {
                    // With three parts A, B and C, the result nests as item_list(item_list(A, B),
                    // C).
                    result = this.resources.getString(R.string.exo_item_list, result, item);
                }
            }
        }

        return result;
    }

    @Override
    public String getTrackName(MediaFormat format) {
        int trackType = getTrackType(format);
        String name;
        if (trackType == 2) {
            name = this.joinLabels(this.roleLabel(format), this.resolutionLabel(format), this.bitrateLabel(format));
        } else if (trackType == 1) {
            name = this.joinLabels(this.buildTrackLabel(format), this.describeChannels(format), this.bitrateLabel(format));
        } else {
            name = this.buildTrackLabel(format);
        }

        // The name is empty only when every joined part was empty, for example a video track with
        // no role, size or bitrate.
        if (name.length() == 0) {
            name = this.resources.getString(R.string.exo_track_unknown);
        }

        return name;
    }
}
