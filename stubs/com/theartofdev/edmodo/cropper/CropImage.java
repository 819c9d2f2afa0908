// Stand-in for the Android Image Cropper library, which no registry here serves. A cropping screen
// would outgrow its one caller: start() asks the system's picker for an image instead, and the
// picked picture comes back whole as the crop result.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /** The picked picture in the picker's result, or null when there is no result. */
    public static ActivityResult getActivityResult(Intent data) {
        // The library reads its own result extra; this stub wraps the intent's data URI instead.
        return data == null ? null : new ActivityResult(data.getData());
    }

    public static class ActivityBuilder {

        /**
         * Ignored here; the library passes it to its crop screen.
         */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static class ActivityResult {

        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
