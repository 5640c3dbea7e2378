/*
 * Saves the current framebuffer as a PNG under /sdcard/: saveScreenshot reads the pixels through
 * captureFramebuffer, which reorders the rows top-down, writes them with PixmapIO and returns the
 * file's path, or null if anything throws.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.ScreenUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 屏幕截图工具
 */
public final class ScreenshotUtils {

    private static Pixmap captureFramebuffer(int width, int height) {
        Pixmap pixmap = null;
        pixmap = ScreenUtils.getFrameBufferPixmap(0, 0, width, height);
        ByteBuffer bf = pixmap.getPixels();
        // Rows are moved within the same buffer, so a separate array is needed; row r of the
        // result comes from row height-r-1, e.g. with height 3 rows 0,1,2 come from 2,1,0, each
        // row being width*4 RGBA bytes.
        byte[] data = new byte[width * height * 4];
        int rowSize = width * 4;
        // 上下翻转像素行
        for(int r = 0; r < height; r ++){
            ((Buffer) bf).position((height - r - 1) * rowSize);
            bf.get(data, r * rowSize, rowSize);
        }
        ((Buffer) bf).clear();
        bf.put(data);

        return pixmap;
    }

    public static String saveScreenshot(int width, int height, String fileName) {
        String ret = null;
        try {
            FileHandle fileHandle = Gdx.files.absolute("/sdcard/" + fileName);
            if (fileHandle.exists()) {
                fileHandle.delete();
            }
            Pixmap pixmap = null;
            pixmap = captureFramebuffer(width, height);
            try {
                PixmapIO.writePNG(fileHandle, pixmap);
            } finally {
                // The pixmap is disposed even if writing fails.
                pixmap.dispose();
            }
            ret = fileHandle.toString();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
