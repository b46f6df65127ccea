package com.kwai.cosmicvideo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;

import android.util.Log;
import com.velbeno.utility.io.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class BitmapUtil {
    public static Paint paint = new Paint(7);

    public enum BitmapCropMode {
        TOP, CENTER, BOTTOM;
    }

    private static int readExifRotation(String str) {
        try {
            int attributeInt = new ExifInterface(str).getAttributeInt("Orientation", 1);
            if (attributeInt == 6) {
                return 90;
            }
            if (attributeInt == 3) {
                return 180;
            }
            if (attributeInt == 8) {
                return 270;
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 98, byteArrayOutputStream);
        byte[] toByteArray = byteArrayOutputStream.toByteArray();
        StreamUtil.closeQuietly(byteArrayOutputStream);
        return toByteArray;
    }

    public static Bitmap decodeBitmap(String str, int i, int i2, boolean z) {
        if (str == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(str, options);
        int readExifRotation = readExifRotation(str);
        ImageSize imageSize = (readExifRotation == 90 || readExifRotation == 270) ? new ImageSize(options.outHeight, options.outWidth) : new ImageSize(options.outWidth, options.outHeight);
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        if (!(i <= 0 || i2 <= 0 || (imageSize.width <= i && imageSize.height <= i2))) {
            options2.inSampleSize = Math.max(imageSize.width / i, imageSize.height / i2);
        }
        Bitmap decodeFile;
        try {
            decodeFile = BitmapFactory.decodeFile(str, options2);
        } catch (Throwable th) {
            decodeFile = null;
        }
        if (decodeFile == null) {
            return null;
        }
        int attributeInt;
        if (ExtensionMatcher.isJpegExtension(FileExtensionUtil.getExtension(str)) || ExtensionMatcher.hasExtension(str, "png")) {
            try {
                attributeInt = new ExifInterface(str).getAttributeInt("Orientation", -1);
                int i3 = attributeInt == -1 ? 0 : attributeInt == 6 ? 90 : attributeInt == 8 ? 270 : attributeInt == 3 ? 180 : 0;
                if (i3 != 0) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate((float) i3);
                    Bitmap createBitmap = Bitmap.createBitmap(decodeFile, 0, 0, decodeFile.getWidth(), decodeFile.getHeight(), matrix, false);
                    if (createBitmap != decodeFile) {
                        decodeFile.recycle();
                        decodeFile = createBitmap;
                    } else {
                        decodeFile = createBitmap;
                    }
                }
            } catch (IOException e) {
                Log.d("", e.getMessage(), e);
            }
        }
        if (i <= 0 || i2 <= 0) {
            return decodeFile;
        }
        int width = decodeFile.getWidth();
        readExifRotation = decodeFile.getHeight();
        if (width <= i && readExifRotation <= i2) {
            return decodeFile;
        }
        // Fit the bitmap inside the requested bounds, keeping its aspect ratio
        long srcWidth = width;
        long srcHeight = readExifRotation;
        long right = i;
        long bottom = i2;
        long left = 0;
        long top = 0;
        if (srcWidth != 0 && srcHeight != 0) {
            if (srcWidth * bottom > right * srcHeight) {
                long scaledHeight = srcHeight * right / srcWidth;
                top = (bottom - scaledHeight) / 2;
                bottom = top + scaledHeight;
            } else {
                long scaledWidth = bottom * srcWidth / srcHeight;
                left = (right - scaledWidth) / 2;
                right = left + scaledWidth;
            }
        }
        Rect rect = new Rect((int) left, (int) top, (int) right, (int) bottom);
        return Bitmap.createScaledBitmap(decodeFile, rect.width(), rect.height(), true);
    }

    public static void saveBitmap(Bitmap bitmap, String str) throws IOException {
        Bitmap.CompressFormat compressFormat;
        String extension = FileExtensionUtil.getExtension(str);
        if (ExtensionMatcher.isJpegExtension(extension)) {
            compressFormat = Bitmap.CompressFormat.JPEG;
        } else if (ExtensionMatcher.hasExtension(str, "png")) {
            compressFormat = Bitmap.CompressFormat.PNG;
        } else {
            throw new IOException("Unknown file extension");
        }
        FileOutputStream fileOutputStream = new FileOutputStream(str);
        try {
            bitmap.compress(compressFormat, 85, fileOutputStream);
        } finally {
            StreamUtil.closeQuietly(fileOutputStream);
        }
    }

    public static void compressFile(File file) {
        if (file.exists() && file.canWrite() && file.canRead() && file.length() > 32768) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap decodeFile = BitmapFactory.decodeFile(file.getPath(), options);
            int width;
            int height;
            while (file.length() > 32768) {
                width = (int) ((decodeFile == null ? (float) options.outWidth : (float) decodeFile.getWidth()) * 0.9f);
                height = (int) ((decodeFile == null ? (float) options.outHeight : (float) decodeFile.getHeight()) * 0.9f);
                decodeFile = decodeBitmap(file.getAbsolutePath(), width, height, false);
                if (decodeFile == null) {
                    return;
                }
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(file);
                    decodeFile.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                } catch (Exception e) {
                } finally {
                    decodeFile.recycle();
                    StreamUtil.closeQuietly(fileOutputStream);
                }
            }
        }
    }
}
