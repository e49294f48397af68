/*
 * Stand-in for the JPEG codec of this name (see JPEGCodec): writes a picture to a stream as a
 * JPEG through javax.imageio. The stream stays open for its caller.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class JPEGImageEncoder {

    private final OutputStream out;
    private JPEGEncodeParam param = new JPEGEncodeParam();

    JPEGImageEncoder(OutputStream out) {
        this.out = out;
    }

    public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image) {
        return new JPEGEncodeParam();
    }

    public void setJPEGEncodeParam(JPEGEncodeParam param) {
        this.param = param;
    }

    public void encode(BufferedImage image) throws IOException {
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        if (!writer.getOriginatingProvider().canEncodeImage(image)) {
            throw new ImageFormatException("JPEG cannot hold this picture");
        }
        ImageWriteParam write_param = writer.getDefaultWriteParam();
        write_param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        write_param.setCompressionQuality(param.quality);
        // closing this stream flushes it into out and leaves out open
        ImageOutputStream ios = ImageIO.createImageOutputStream(out);
        try {
            writer.setOutput(ios);
            writer.write(null, new IIOImage(image, null, null), write_param);
        } finally {
            writer.dispose();
            ios.close();
        }
        out.flush();
    }
}
