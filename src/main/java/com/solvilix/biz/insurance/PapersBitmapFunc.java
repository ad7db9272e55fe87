package com.solvilix.biz.insurance;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.functions.Func1;

/**
 * The picked ID picture as the upload's JPEG part; without a newly picked picture (only the one
 * already on the server is shown) there is no part, and only the name is sent.
 */
class PapersBitmapFunc implements Func1<Bitmap, RequestBody> {

    @Override
    public RequestBody call(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return RequestBody.create(MediaType.parse("image/jpeg"), out.toByteArray());
    }
}
