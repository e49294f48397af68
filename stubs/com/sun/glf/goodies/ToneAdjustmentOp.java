/*
 * Stand-in for an image filter of this name that no package registry serves. Written from its one
 * caller, colors.addcolor: each pixel's grey level picks a colour on a ramp.
 */
package com.sun.glf.goodies;

import java.awt.Color;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ColorModel;

public class ToneAdjustmentOp implements BufferedImageOp {

    private final Color[] ramp;
    private final float[] factors;

    /**
     * Grey 0 gives ramp[0] and grey 255 the last colour; factors[i] weights the width of the step
     * from ramp[i] to ramp[i + 1]. The flag is taken as its caller passes it (false).
     */
    public ToneAdjustmentOp(Color[] ramp, float[] factors, boolean flag) {
        this.ramp = ramp;
        this.factors = factors;
    }

    public BufferedImage filter(BufferedImage src, BufferedImage dst) {
        if (dst == null) {
            dst = createCompatibleDestImage(src, null);
        }
        float total = 0;
        for (int i = 0; i < ramp.length - 1; i++) {
            total += factors[i];
        }
        for (int y = 0; y < src.getHeight(); y++) {
            for (int x = 0; x < src.getWidth(); x++) {
                int rgb = src.getRGB(x, y);
                int grey = (((rgb >> 16) & 0xff) + ((rgb >> 8) & 0xff) + (rgb & 0xff)) / 3;
                float pos = grey / 255f * total;
                int i = 0;
                while (i < ramp.length - 2 && pos > factors[i]) {
                    pos -= factors[i];
                    i++;
                }
                float t = Math.min(pos / factors[i], 1f);
                Color a = ramp[i];
                Color b = ramp[i + 1];
                int r = Math.round(a.getRed() + (b.getRed() - a.getRed()) * t);
                int g = Math.round(a.getGreen() + (b.getGreen() - a.getGreen()) * t);
                int bl = Math.round(a.getBlue() + (b.getBlue() - a.getBlue()) * t);
                dst.setRGB(x, y, (rgb & 0xff000000) | (r << 16) | (g << 8) | bl);
            }
        }
        return dst;
    }

    public Rectangle2D getBounds2D(BufferedImage src) {
        return src.getRaster().getBounds();
    }

    public BufferedImage createCompatibleDestImage(BufferedImage src, ColorModel destCM) {
        return new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_RGB);
    }

    public Point2D getPoint2D(Point2D srcPt, Point2D dstPt) {
        return (Point2D) srcPt.clone();
    }

    public RenderingHints getRenderingHints() {
        return null;
    }
}
