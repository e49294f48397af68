/*
 * Stand-in for the JPEG codec of this name (see JPEGCodec): a picture that cannot be encoded.
 */
package com.sun.image.codec.jpeg;

public class ImageFormatException extends RuntimeException {

    public ImageFormatException(String message) {
        super(message);
    }
}
