/* Stand-in for Android-Image-Cropper's CropImageView: only the option kinds this app names. */
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    private CropImageView() {
    }

    public enum Guidelines {
        ON
    }

    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    public enum RequestSizeOptions {
        RESIZE_EXACT
    }
}
