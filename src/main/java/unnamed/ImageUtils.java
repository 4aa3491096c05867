/*
 * Static helpers for Android bitmaps: PNG encoding, scaling, drawing a bitmap into a canvas region
 * by fit, stretch, tile or center-crop, layering two drawables, rounding corners, and turning a
 * content Uri into a file path. The canvas drawing helpers wrap their translate and scale calls in
 * save and restore, and drawDrawableWithMode picks one of them from the MODE_ constants. Path
 * lookup runs from getImagePath to getRealPathFromUri, which classifies the Uri with the authority
 * predicates and hands queries to getDataColumn. Loading runs from loadRotatedBitmap through
 * getExifRotation, decodeSampledFile and then rotateBitmap.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import com.telmeno.core.utils.PxUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * These are the values drawDrawableWithMode accepts for its mode argument. Any other value
     * draws nothing for a BitmapDrawable.
     */
    public static final int MODE_TILE = 0;// 平铺
    public static final int MODE_STRETCH = 1;// 拉伸
    public static final int MODE_FIT = 2;// 填充

    private static final String TAG = StringDecoder.decode("");

    /**
     * PNG is lossless, so the quality argument of 100 does not change the output. Any exception
     * during compression, including a null bitmap, is printed and the method returns null.
     */
    public static byte[] toPngBytes(Bitmap bmp) {
        ByteArrayOutputStream baos = null;
        byte[] result = null;
        try {
            baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
            result = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Replaces the matrix with a translate to (left, top) and then pre-applies the scale, so
     * points are scaled first and shifted second. Both factors are multiplied by 1.01. For
     * example, width 100 into a region from 0 to 200 gives sx = 2.02, so the image spans 202 px. A
     * zero width or height gives an infinite factor.
     */
    public static void setFitMatrix(Matrix matrix, int width, int height, int left, int top, int right, int bottom) {
        matrix.setTranslate(left, top);
        float sx = (float) ((right - left) * 1.01 / width);
        float sy = (float) ((bottom - top) * 1.01 / height);
        matrix.preScale(sx, sy);
    }

    /**
     * 按比例伸缩图片
     * @param $bitmap
     * @param $scale值不大于1
     * @return
     */
    public static Bitmap scaleBitmapByFactor(Bitmap $bitmap, float $scale) {
        // The products are truncated to int, so 101 × 0.5 gives 50. A factor of exactly 1 returns
        // the same instance through scaleBitmapTo's equal-size check.
        return scaleBitmapTo($bitmap, (int) ($bitmap.getWidth() * $scale), (int) ($bitmap.getHeight() * $scale));
    }

    /**
	 * 伸缩Bitmap到指定大小
	 * 
	 * @param $bitmap
	 * @param $newWidth
	 * @param $newHeight
	 * @return
	 */
	public static Bitmap scaleBitmapTo(Bitmap $bitmap, int $newWidth, int $newHeight) {
		// A null bitmap is logged and gives null rather than an exception.
		if (null == $bitmap) {
			Log.i(TAG, StringDecoder.decode(""));
			return null;
		}

		// An equal size returns the input instance itself, not a copy. Recycling the result also
		// recycles the caller's bitmap.
		if ($newWidth == $bitmap.getWidth() && $newHeight == $bitmap.getHeight())
			return $bitmap;

		Bitmap newbmp = null;
		try {
			// Scaling uses filtering. Out-of-memory errors and exceptions, such as a non-positive
			// target size, are logged and leave newbmp null.
			newbmp = Bitmap.createScaledBitmap($bitmap, $newWidth, $newHeight, true);
		} catch (OutOfMemoryError e) {
			Log.i(TAG, StringDecoder.decode(""));
		} catch (Exception e) {
			Log.i(TAG, StringDecoder.decode(""));
		}
		return newbmp;
	}

	/**
	 * 
	 * 绘制Bitmap到指定区域内 适应 区域内,无拉伸无平铺
	 * 
	 * 
	 * @param $canvas
	 * @param $bitmap
	 *            平铺的Bitmap
	 * @param $left $top
	 * @param $right $bottom
	 *            要绘制区域的左上角坐标,右下角坐标
	 * @param $paint
	 */
	public static void drawBitmapFitInside(Canvas $canvas, Bitmap $bitmap, int $left, int $top, int $right, int $bottom,
			Paint $paint) {
		float sx = 1.0f;
		float sy = 1.0f;
		int bitmapWidth = $bitmap.getWidth();
		int bitmapHeight = $bitmap.getHeight();
		int drawWidth = $right - $left;
		int drawHeight = $bottom - $top;
		$canvas.save();
		// The bitmap is only ever shrunk, never enlarged. When it fits in both dimensions, it is
		// drawn at natural size and centered.
		if (bitmapWidth > drawWidth || bitmapHeight > drawHeight) {// 有一个超出
			// The aspect ratios are compared by cross-multiplying, with no division. A true result
			// means the region is relatively wider, so height limits the scale. Example: region
			// 200×100, bitmap 400×400: 80000 > 40000, so the scale is 0.25, the image is drawn
			// 100×100 and the offset is (left+50, top).
			if (drawWidth * bitmapHeight > drawHeight * bitmapWidth) {
				int scaledDrawWidth = (int) (bitmapWidth * (sx = sy = drawHeight / ((float) bitmapHeight)));
				int scaledDrawHeight = (int) (bitmapHeight * sy);
				// The centering offset is applied before scale(), so it is measured in unscaled
				// region units. The bitmap is then drawn at the origin of the scaled space.
				$canvas.translate($left + (int) (drawWidth - scaledDrawWidth) / 2, $top
						+ (int) (drawHeight - scaledDrawHeight) / 2);
				$canvas.scale(sx, sy);
			} else {
				// Here width limits the scale. Example: region 100×200, bitmap 400×400 gives scale
				// 0.25 and a vertical offset of top+50.
				int scaledDrawWidth = (int) (bitmapWidth * (sx = sy = drawWidth / ((float) bitmapWidth)));
				int scaledDrawHeight = (int) (bitmapHeight * sy);
				$canvas.translate($left + (int) (drawWidth - scaledDrawWidth) / 2, $top
						+ (int) (drawHeight - scaledDrawHeight) / 2);
				$canvas.scale(sx, sy);
			}
		} else {
			// Example: a 60 px wide bitmap in a 100 px wide region is shifted to left+20.
			$canvas.translate($left + (int) (drawWidth - bitmapWidth) / 2, $top
					+ (int) (drawHeight - bitmapHeight) / 2);
		}
		$canvas.drawBitmap($bitmap, 0, 0, $paint);

		// Restoring undoes the translate and scale, so later drawing on the caller's canvas is not
		// shifted.
		$canvas.restore();

	}

	/**
	 * 同大小图片 叠加
	 * 
	 * @param $context
	 * @param $low
	 * @param $up
	 * @return
	 */
	public static Drawable combineDrawables(Context $context, Drawable $low, Drawable $up) {
		// The local names are swapped: width holds the intrinsic height. createBitmap(height,
		// width) swaps them back, so dest is low's intrinsic width by intrinsic height. A drawable
		// with no intrinsic size reports -1, which makes createBitmap throw.
		int width = $low.getIntrinsicHeight();
		int height = $low.getIntrinsicWidth();

		Bitmap dest = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(dest);
		int sw = $up.getIntrinsicHeight();
		int sh = $up.getIntrinsicWidth();

		$low.setBounds(0, 0, height, width);
		$low.draw(c);
		// up is drawn from the top-left corner at its own intrinsic size. Any part larger than low
		// falls outside dest and is lost.
		$up.setBounds(0, 0, sh, sw);
		$up.draw(c);

		BitmapDrawable result = new BitmapDrawable(dest);
		// The target density makes the drawable report its size for the current screen density.
		result.setTargetDensity($context.getResources().getDisplayMetrics());

		return result;
	}
	
	/**
	 * Scales the bitmap uniformly so it covers the whole region, centers it and clips the overflow
	 * with clipRect. Small bitmaps are enlarged as well. A null bitmap draws nothing.
	 */
	public static void drawBitmapCenterCrop(Canvas $canvas, Bitmap $bitmap, int $left, int $top, int $right,
			int $bottom, Paint $paint) {
		if (null == $bitmap)
			return;

		int bitmapWidth = $bitmap.getWidth();
		int bitmapHeight = $bitmap.getHeight();
		int drawWidth = $right - $left;
		int drawHeight = $bottom - $top;
		$canvas.save();
		$canvas.clipRect($left, $top, $right, $bottom);
		// A true result means the region is relatively narrower, so height sets the scale.
		// Example: region 100×100, bitmap 400×200: 20000 < 40000, so sy = 0.5 and sw = 200. The
		// translate goes to left−50, and 50 px on each side are clipped.
		if (drawWidth * bitmapHeight < drawHeight * bitmapWidth) {
			float sy = drawHeight / ((float) bitmapHeight);
			int sw = (int) (bitmapWidth * sy);
			$canvas.translate($left + (drawWidth - sw) / 2, $top + (drawHeight - (int) (sy * bitmapHeight)) / 2);
			$canvas.scale(sy, sy);

		} else {
			float sx = drawWidth / ((float) bitmapWidth);
			int sh = (int) (bitmapHeight * sx);
			$canvas.translate($left + (drawWidth - (int) (sx * bitmapWidth)) / 2, $top + (drawHeight - sh) / 2);
			$canvas.scale(sx, sx);
		}
		$canvas.drawBitmap($bitmap, 0, 0, $paint);
		$canvas.restore();
	}
	
	/**
	 * Only a BitmapDrawable or a NinePatchDrawable is drawn. A null drawable, any other type, and
	 * a null or recycled bitmap draw nothing.
	 */
	public static void drawDrawableWithMode(Canvas $canvas, Drawable $drawable, int $mode, int $left, int $top, int $right, int $bottom, Paint $paint) {
		if (null != $drawable && $drawable instanceof BitmapDrawable) {
			BitmapDrawable d = (BitmapDrawable) $drawable;
			Bitmap b = d.getBitmap();
			if (null != b && !b.isRecycled()) {
				switch ($mode) {
				case MODE_FIT:
					drawBitmapFitInside($canvas, b, $left, $top, $right, $bottom, $paint);
	
					break;
				case MODE_STRETCH:
					drawBitmapStretch($canvas, b, $left, $top, $right, $bottom, $paint);
	
					break;
				case MODE_TILE:
					drawBitmapTiled($canvas, b, $left, $top, $right, $bottom, $paint);
				default:
					break;
				}
			}
		} else if (null != $drawable && $drawable instanceof NinePatchDrawable) {

			// A nine-patch ignores the mode and stretches its patches over the region. setBounds
			// changes the drawable's bounds for later use too.
			$drawable.setBounds($left, $top, $right, $bottom);
			$drawable.draw($canvas);

		}
	}
	
	/**
	 * 叠加图片 底层是low Drawable 下 最上层是up
	 * 
	 * @param $context
	 * @param $low
	 * @param $up
	 * @return
	 */
	public static Drawable combineDrawablesWithBadge(Context $context, Drawable $low, Drawable $up) {
		// Builds the same composite as combineDrawables, but up goes in the top-right corner. It
		// is inset by PxUtils.dip2px(5f) from the right and top edges. Example: with low 100 wide,
		// up 20 wide and an inset of 10, up is drawn at x = 70, y = 10.
		int width = $low.getIntrinsicHeight();
		int height = $low.getIntrinsicWidth();

		Bitmap dest = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(dest);
		int sw = $up.getIntrinsicHeight();
		int sh = $up.getIntrinsicWidth();

		$low.setBounds(0, 0, height, width);
		$low.draw(c);

		c.save();
		c.translate(
				// TODO hard code
				height - sh - PxUtils.dip2px(5f), PxUtils.dip2px(5f));
		$up.setBounds(0, 0, sh, sw);
		$up.draw(c);
		c.restore();
		BitmapDrawable result = new BitmapDrawable(dest);
		result.setTargetDensity($context.getResources().getDisplayMetrics());

		return result;
	}
	
	/**
	 * 
	 * 将Bitmap绘制到 指定区域内 拉伸适应
	 * 
	 * @param $canvas
	 * @param $bitmap
	 *            要拉伸绘制的Bitmap
	 * @param $left $top
	 * @param $right $bottom
	 *            要绘制区域的左上角,右下角坐标
	 * @param $paint
	 */
	public static void drawBitmapStretch(Canvas $canvas, Bitmap $bitmap, int $left, int $top, int $right, int $bottom,
			Paint $paint) {
		// The x and y factors are independent, so the region is filled exactly and the aspect
		// ratio is not kept. Example: a 50×50 bitmap into a 200×100 region gives sx = 4, sy = 2.
		float sx = (float) ($right - $left) / $bitmap.getWidth();
		float sy = (float) ($bottom - $top) / $bitmap.getHeight();
		$canvas.save();

		$canvas.translate($left, $top);
		$canvas.scale(sx, sy);

		$canvas.drawBitmap($bitmap, 0, 0, $paint);

		$canvas.restore();

	}

	/**
	 * 将Bitmap绘制到 指定区域内 平铺 如果bitmap尺寸过大则采用拉伸适应
	 * 
	 * @param $canvas
	 * @param $bitmap
	 *            平铺的Bitmap
	 * @param $left $top
	 * @param $right $bottom
	 *            要绘制区域的左上角,右下角坐标
	 * @param $paint
	 */
	public static void drawBitmapTiled(Canvas $canvas, Bitmap $bitmap, int $left, int $top, int $right, int $bottom,
			Paint $paint) {
		Rect rect;
		// A bitmap larger than the region in either dimension is stretched, which can shrink it
		// unevenly, instead of tiled.
		if ($bitmap.getWidth() > $right - $left || $bitmap.getHeight() > $bottom - $top) {
			drawBitmapStretch($canvas, $bitmap, $left, $top, $right, $bottom, $paint);

		} else {
			// The rect uses local coordinates because the canvas is translated to (left, top)
			// first. The shader follows the canvas matrix, so the first tile starts at the
			// region's corner.
			rect = new Rect(0, 0, $right - $left, $bottom - $top);

			BitmapShader bShader = new BitmapShader($bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			// The caller's shader is put back after drawing, so the paint ends as it began. During
			// the call the paint is changed.
			Shader defaultShader = $paint.getShader();
			$paint.setShader(bShader);
			$canvas.save();

			$canvas.translate($left, $top);
			$canvas.drawRect(rect, $paint);
			$paint.setShader(defaultShader);
			$canvas.restore();
		}
	}

	/**
	 * Get the value of a single column for this Uri. This is useful for
	 * MediaStore Uris, and other file-based ContentProviders.
	 *
	 * @param context
	 *            The context.
	 * @param uri
	 *            The Uri to query.
	 * @param selection
	 *            (Optional) Filter used in the query.
	 * @param selectionArgs
	 *            (Optional) Selection arguments used in the query.
	 * @return The value of the queried column, or null if there is no row.
	 */
	public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {

		// Queries uri for the one column named by the decoded string and returns the first row's
		// value. The result is null when the cursor is null or empty. The finally block closes the
		// cursor on return or on exception. getColumnIndexOrThrow throws if the result lacks the
		// column.
		Cursor cursor = null;
		final String column = StringDecoder.decode("");
		final String[] projection = { column };

		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				final int column_index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(column_index);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	public static String getImagePath(Context $context, Uri $uri) {
		String path = null;
		// From API 19 on, all resolution goes through getRealPathFromUri. Older versions query the
		// Uri directly below.
		boolean kitKatLater = Build.VERSION.SDK_INT >= 19;// kitkat
		if (kitKatLater) {// after kitkat
			path = getRealPathFromUri($context, $uri);
		} else {// before kitkat

			if (null != $uri) {
				String uriString = $uri.toString();
				// The Uri text after its first ten characters is compared with a decoded prefix. A
				// match returns null without a query.
				if (uriString.substring(10, uriString.length()).startsWith(StringDecoder.decode(""))) {
					return null;
				}
			}

			String[] proj = { StringDecoder.decode("") };
			Cursor cursor = $context.getContentResolver().query($uri, proj, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				path = cursor.getString(cursor.getColumnIndex(proj[0]));
				cursor.close();
			}
		}
		return path;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static String getRealPathFromUri(Context context, Uri uri) {
		// Document Uris are sorted by authority. Other Uris are sorted by scheme: one scheme is
		// resolved by query, another by taking the Uri's path. Anything unmatched, including an
		// external-storage id whose type does not match, returns null.
		final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

		// DocumentProvider
		if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
			// ExternalStorageProvider
			if (isExternalStorageDocument(uri)) {
				final String docId = DocumentsContract.getDocumentId(uri);
				// The document id is split on a decoded separator. The first part is the type, and
				// the rest follows after the separator. An id with no separator leaves one
				// element, so split[1] throws.
				final String[] split = docId.split(StringDecoder.decode(""));
				final String type = split[0];

				if (StringDecoder.decode("").equalsIgnoreCase(type)) {
					// The path is the external storage directory, plus a decoded separator, plus
					// the part of the id after its type.
					return Environment.getExternalStorageDirectory() + StringDecoder.decode("") + split[1];
				}
			}
			// document id is a numeric row id
			else if (isNumericIdDocument(uri)) {

				final String id = DocumentsContract.getDocumentId(uri);
				final Uri contentUri ;

				// The whole document id is parsed as a number, so a non-numeric id throws
				// NumberFormatException. It is appended to a decoded base Uri before the column
				// query.
				contentUri = ContentUris.withAppendedId(Uri.parse(StringDecoder.decode("")), Long.valueOf(id));

				return getDataColumn(context, contentUri, null, null);
			}
			// MediaProvider
			else if (isMediaDocument(uri)) {
				final String docId = DocumentsContract.getDocumentId(uri);
				final String[] split = docId.split(StringDecoder.decode(""));
				final String type = split[0];

				Uri contentUri = null;
				// The type picks the images, video or audio collection on external storage.
				if (StringDecoder.decode("").equals(type)) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if (StringDecoder.decode("").equals(type)) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if (StringDecoder.decode("").equals(type)) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}

				final String selection = StringDecoder.decode("");
				// The selection's placeholder is bound to the part of the document id after the
				// separator.
				final String[] selectionArgs = new String[] { split[1] };

				return getDataColumn(context, contentUri, selection, selectionArgs);
			}
		}
		else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {

			// For the authority that isLastSegmentPathUri matches, the last path segment itself is
			// returned as the path, with no query.
			if (isLastSegmentPathUri(uri))
				return uri.getLastPathSegment();

			return getDataColumn(context, uri, null, null);
		}
		else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
			// For this scheme, the Uri's path component is already the file path.
			return uri.getPath();
		}

		return null;
	}

	/**
	 * 圆角处理,图片填充时不进行裁剪,四角会出现透明区
	 * 
	 * @param $bitmap
	 * @param $pixels
	 * @return
	 */
	public static Bitmap toRoundedCorners(Bitmap $bitmap, float $pixels) {
		// Masks the bitmap: an opaque rounded rect is drawn first, then the bitmap is drawn with
		// SRC_IN. Source pixels survive only where the mask lies, so the four corners become
		// transparent. The output has the bitmap's own size, with no cropping.
		if (null == $bitmap) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap($bitmap.getWidth(), $bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, $bitmap.getWidth(), $bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = $pixels;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// Under SRC_IN the paint color does not reach the output. Only the mask's coverage decides
		// which bitmap pixels remain.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap($bitmap, rect, rect, paint);

		return output;
	}

	/**
	 * 圆角处理，图片填充时裁剪
	 * 
	 * @param $bitmap
	 *            原图片
	 * @param $pixels
	 *            圆角半径
	 * @param $viewW
	 *            view宽度
	 * @param $viewH
	 *            view高度
	 * @return
	 */
	public static Bitmap toRoundedCornersCropped(Bitmap $bitmap, float $pixels, int $viewW, int $viewH) {
		// Crops the center of the bitmap to the view's aspect ratio and scales it to viewW×viewH
		// with rounded corners. Example: bitmap 400×200, view 100×100: scale = 0.5 and 200 ≥ 100,
		// so it is kept. offx = 400 − 200 = 200, halved to 100, and offy = 0. resRect
		// (100,0,300,200) maps onto the output.
		if (null == $bitmap) {
			return $bitmap;
		}
		int width = $bitmap.getWidth();
		int height = $bitmap.getHeight();
		Rect resRect = new Rect(0, 0, width, height);
		// When the sizes already match, the whole bitmap is the source. A zero view size makes
		// createBitmap throw.
		if (width != $viewW || height != $viewH) {
			float scale = $viewH / (float) (height);
			if (width * scale < $viewW)
				scale = $viewW / (float) (width);
			float scaledWidth = width * scale;
			float scaledHeight = height * scale;
			if (scaledWidth - $viewW > 0 || scaledHeight - $viewH > 0) {
				float offx, offy;
				if ((offx = width - $viewW / scale) > 0) {
					// The offset is truncated to int before halving with integer division, so 201
					// gives 100.
					offx = ((int) offx) / 2;
				} else {
					offx = 0;
				}
				if ((offy = height - $viewH / scale) > 0) {
					offy = ((int) offy) / 2;
				} else {
					offy = 0;
				}
				resRect.set((int) offx, (int) offy, (int) (width - offx), (int) (height - offy));
			}
		}
		Bitmap output = Bitmap.createBitmap($viewW, $viewH, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		int outputWidth = output.getWidth();
		int outputHeight = output.getHeight();
		final Rect outRect = new Rect(0, 0, outputWidth, outputHeight);
		final RectF rectF = new RectF(outRect);
		final float roundPx = $pixels;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap($bitmap, resRect, outRect, paint);

		return output;
	}

	public static boolean isNumericIdDocument(Uri uri) {
		// equals returns false for a null authority, so these checks never throw on a Uri without
		// one.
		return StringDecoder.decode("").equals(uri.getAuthority());
	}

	public static boolean isExternalStorageDocument(Uri uri) {
		return StringDecoder.decode("").equals(uri.getAuthority());
	}

	public static boolean isLastSegmentPathUri(Uri uri) {
		return StringDecoder.decode("").equals(uri.getAuthority());
	}

	public static boolean isMediaDocument(Uri uri) {
		return StringDecoder.decode("").equals(uri.getAuthority());
	}

	/**
	 * Maps the EXIF orientation tag to 0, 90, 180 or 270 degrees. Mirrored orientations, a missing
	 * tag and an IOException all give 0. Each call writes the result to the error log.
	 */
	public static int getExifRotation(String path) {
		int result = 0;

		// code relating to EXIF data for bitmaps!
		ExifInterface exif;
		try {
			exif = new ExifInterface(path);
			final int orientation = exif.getAttributeInt(StringDecoder.decode(""),
					ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				result = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				result = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				result = 270;
				break;
			default:
				// None or normal.
				result = 0;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e(StringDecoder.decode(""), StringDecoder.decode("")+result);
		return result;
	}

	public static Bitmap loadRotatedBitmap(String path, int reqWidth, int reqHeight) {

		
		try {
			// The rotation is read from the file before decoding. Sampling compares reqWidth and
			// reqHeight with the unrotated dimensions, and rotation then runs on the smaller
			// decoded bitmap.
			int angle = getExifRotation(path);
			Bitmap bmp =  decodeSampledFile(path, reqWidth, reqHeight);
			if (0 != angle)
				bmp = rotateBitmap(angle, bmp);
			return bmp;
		} catch (Exception e) {
			e.printStackTrace();
			// A null from decodeSampledFile makes rotateBitmap throw when the angle is nonzero.
			// That exception is caught here and also yields null.
			return null;
		}
	}

	public static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
		// 1. 确定resource resolution
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the dimensions into options, with no pixel memory.
			options.inJustDecodeBounds = true;
			File file = new File(path);
			try (FileInputStream in = new FileInputStream(file)) {
				BitmapFactory.decodeStream(in, null, options);
			}
			int scale = 1;
			// Finds the largest power of two that still leaves both halved dimensions at or above
			// the request. Example: 4000×3000 with a request of 1000×1000: scale 2 passes, then
			// 750 < 1000 stops it, so the result is 2000×1500. A file smaller than the request
			// keeps scale 1.
			while (options.outWidth / scale / 2 >= reqWidth && options.outHeight / scale / 2 >= reqHeight) {
				scale *= 2;
			}

			// New options clear inJustDecodeBounds so the second pass decodes pixels. The file is
			// reopened because the first stream was consumed and closed.
			options = new BitmapFactory.Options();
			options.inSampleSize = scale;
			try (FileInputStream in = new FileInputStream(file)) {
				return BitmapFactory.decodeStream(in, null, options);
			}

		} catch (IOException fe) {
			fe.printStackTrace();
			return null;
		}
	}

	public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
		// Initialize a new matrix
		Matrix matrix = new Matrix();

		// Rotate the bitmap
		matrix.postRotate(angle);

		// Create a new bitmap from the original using the matrix to modify it
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * center crop image
	 */
	public static Bitmap scaleCenterCrop(Bitmap source, int newWidth, int newHeight) {
		if (source == null)
			return source;
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();
		// A matching size returns the source instance itself.
		if (sourceWidth == newWidth && sourceHeight == newHeight) {
			return source;
		}
		// Compute the scaling factors to fit the new height and width,
		// respectively.
		// To cover the final image, the final scaling will be the bigger
		// of these two.
		float xScale = (float) newWidth / sourceWidth;
		float yScale = (float) newHeight / sourceHeight;

		// The scale starts at yScale and switches to xScale when the width would fall short, which
		// ends up as the larger factor. The scaled image then covers both target dimensions.
		float scale = yScale;
		if (sourceWidth * scale < newWidth)
			scale = xScale;

		// Scale the source, then cut the centered region of the requested size
		// out of it if the scaled bitmap is larger.
		Matrix m = new Matrix();
		m.postScale(scale, scale);
		float resultWidth = scale * sourceWidth;
		float resultHeight = scale * sourceHeight;
		// Example: source 400×200 to 100×100 gives scale 0.5 and a 200×100 intermediate. offx = 50
		// and offy = 0, and the crop is (50, 0) sized 100×100.
		if (resultWidth - newWidth > 0 || resultHeight - newHeight > 0) {
			Bitmap result = Bitmap.createBitmap(source, 0, 0, sourceWidth, sourceHeight, m, true);
			int offx = resultWidth - newWidth > 0 ? (int) (resultWidth - newWidth) / 2 : 0;
			int offy = resultHeight - newHeight > 0 ? (int) (resultHeight - newHeight) / 2 : 0;
			return Bitmap.createBitmap(result, offx, offy, newWidth, newHeight);
		} else {
			// Reached when the scaled size exceeds neither dimension, for example 200×100 to
			// 100×50.
			return Bitmap.createBitmap(source, 0, 0, sourceWidth, sourceHeight, m, true);
		}
	}
}
