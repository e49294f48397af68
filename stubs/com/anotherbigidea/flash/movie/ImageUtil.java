/*
 * Stand-in for the picture helper of this name, which the served javaswf 2.0.1 does not hold.
 * Written from its caller, save_swf: it turns a java.awt.Image into a lossless SWF bitmap and a
 * shape filled with it. javaswf's tag writer deflates the pixel data itself.
 */
package com.anotherbigidea.flash.movie;

import java.awt.image.PixelGrabber;
import java.util.HashMap;
import java.util.Map;

import com.anotherbigidea.flash.structs.Color;

public class ImageUtil {

    /**
     * Format 5 gives 32-bit pixels, format 3 8-bit pixels indexing a table of the picture's
     * colours; a picture of more than 256 colours is given format 5.
     */
    public static Image.Lossless createLosslessImage(java.awt.Image image, int format, boolean alpha) {
        PixelGrabber grabber = new PixelGrabber(image, 0, 0, -1, -1, true);
        try {
            grabber.grabPixels();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        int width = grabber.getWidth();
        int height = grabber.getHeight();
        int[] pixels = (int[]) grabber.getPixels();

        if (format == 3) {
            Map<Integer, Integer> index = new HashMap<Integer, Integer>();
            for (int p : pixels) {
                if (!index.containsKey(p) && index.size() <= 256) {
                    index.put(p, index.size());
                }
            }
            if (index.size() <= 256) {
                Color[] table = new Color[index.size()];
                for (Map.Entry<Integer, Integer> e : index.entrySet()) {
                    int p = e.getKey();
                    table[e.getValue()] = new Color((p >> 16) & 0xff, (p >> 8) & 0xff, p & 0xff);
                }
                // each row is padded to a multiple of 4 bytes
                int row = (width + 3) / 4 * 4;
                byte[] data = new byte[row * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        data[y * row + x] = (byte) index.get(pixels[y * width + x]).intValue();
                    }
                }
                return new Image.Lossless(table, data, width, height, alpha, 3);
            }
        }
        byte[] data = new byte[width * height * 4];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            data[i * 4] = alpha ? (byte) (p >>> 24) : 0;
            data[i * 4 + 1] = (byte) (p >> 16);
            data[i * 4 + 2] = (byte) (p >> 8);
            data[i * 4 + 3] = (byte) p;
        }
        return new Image.Lossless(null, data, width, height, alpha, 5);
    }

    /** A w by h rectangle filled with the bitmap at one pixel a pixel. */
    public static Shape shapeForImage(Image image, double w, double h) {
        Shape shape = new Shape();
        // fill matrices are in twips, 20 to the pixel
        shape.defineFillStyle(image, new Transform(20, 20, 0, 0), true);
        shape.setRightFillStyle(1);
        shape.move(0, 0);
        shape.line(w, 0);
        shape.line(w, h);
        shape.line(0, h);
        shape.line(0, 0);
        return shape;
    }
}
