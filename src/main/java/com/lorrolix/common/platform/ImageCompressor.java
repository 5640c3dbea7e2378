/*
 * Writes a downscaled, EXIF-rotated JPEG copy of an image. createThumbnail first reads only the
 * source's bounds, picks a sample size against a 480x800 limit, and decodes the reduced bitmap. It
 * then turns the bitmap by the angle readExifRotation gives and replaces the target file with the
 * compressed result.
 */
package com.lorrolix.common.platform;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.lorrolix.common.listener.ThumbnailMaker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageCompressor implements ThumbnailMaker {

	/**
	 * 从JPEG文件读取EXIF信息中的旋转角度。
	 * @param exifJpgPath exif jpg文件路径
	 * @return 顺时针角度 0、90、180、270 之一
	 */
	private static int readExifRotation(String exifJpgPath) {
		// Only the 90, 180 and 270 orientation tags produce a turn; flipped, transposed, missing
		// or unreadable orientation data all give 0.
		try {
			ExifInterface exif = new ExifInterface(exifJpgPath);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			int degrees = 0;
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degrees = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degrees = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degrees = 270;
				break;
			default:
				degrees = 0;
			}
			return degrees;
		} catch (IOException e) {
			e.printStackTrace();//忽略、返回0;
		}
		return 0;
	}
	

	@Override
	public void createThumbnail(String sourceImagePath, String targetImagePath, int quality) {
		final int MAX_IMAGE_WIDTH_PIXELS = 480;//最大宽度
		final int MAX_IMAGE_HEIGHT_PIXELS = 800;//最大高度
		//对文件进行缩放
		Options options = new Options();
		// 设置为true后，BitmapFactory.decodeFile方法返回的Bitmap为null，但是Options中的一堆参数(例如outHeight,outWidth等)可用
		options.inJustDecodeBounds = true;
		//先读出图片的基本信息
		BitmapFactory.decodeFile(sourceImagePath,options);
		//原来的图片高宽
		int height = options.outHeight;
		int width = options.outWidth;
		//按比例缩放
		int scale = 1;
		// The smaller of the two rounded ratios is used, so the image is reduced only until one
		// side nears its limit; e.g. 1200 wide by 1000 high gives width ratio round(2.5)=3 and
		// height ratio round(1.25)=1, so scale is 1.
		if (height > MAX_IMAGE_HEIGHT_PIXELS || width > MAX_IMAGE_WIDTH_PIXELS) {
			int heightRatio = Math.round((float) height / (float) MAX_IMAGE_HEIGHT_PIXELS);
			int widthRatio = Math.round((float) width / (float) MAX_IMAGE_WIDTH_PIXELS);
			scale = heightRatio < widthRatio ? heightRatio :widthRatio;
		}
		options.inSampleSize = scale;
		options.inJustDecodeBounds = false;
		//重新取得Bitmap
		Bitmap bitmap = BitmapFactory.decodeFile(sourceImagePath, options);
		//从JPEG的Exif读出照片的旋转角度
		int degree = readExifRotation(sourceImagePath);
		if(0 != degree && bitmap != null) {
			Matrix matrix = new Matrix();
			matrix.postRotate(degree);
			bitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(), bitmap.getHeight(),matrix, true);
		}

		// Any old target is deleted first; if decoding failed, the bitmap is null and an empty
		// file is still left at the target path.
		File file= new File(targetImagePath);
		if(file.exists()) {
			//先删除它
			file.delete();
		}
		FileOutputStream out;
		try {
			out = new FileOutputStream(file);
			if (bitmap != null) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			}
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
