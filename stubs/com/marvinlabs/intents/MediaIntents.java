/* Stand-in for android-intents' MediaIntents (not served by the registries here): only what this app calls. */
package com.marvinlabs.intents;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class MediaIntents {
    /**
     * Asks a camera app to take a picture into the given file.
     */
    public static Intent newTakePictureIntent(File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }

    /**
     * Asks a gallery app for one picture.
     */
    public static Intent newSelectPictureIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }
}
