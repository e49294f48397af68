/*
 * Stand-in for the JPEG codec of this name, gone from the JDK and served by no registry. Written
 * from its caller, save_jpeg: it hands the encoding on to javax.imageio's JPEG writer.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {

    public static JPEGImageEncoder createJPEGEncoder(OutputStream out) {
        return new JPEGImageEncoder(out);
    }
}
