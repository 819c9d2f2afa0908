// Stand-in for the Android Image Cropper library, which no registry here serves: the guideline
// setting that MainActivity passes.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        /**
         * The library also offers OFF and ON_TOUCH.
         */
        ON
    }
}
