/*
 * Stand-in for the JPEG codec of this name (see JPEGCodec): the quality of the encoding.
 */
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {

    float quality = 0.75f;

    /** quality from 0 to 1; the baseline flag is not used by javax.imageio's writer. */
    public void setQuality(float quality, boolean forceBaseline) {
        this.quality = quality;
    }
}
