// Stand-in for Universal Image Loader's SimpleImageLoadingListener under its obfuscated name:
// a(...) = onLoadingComplete, b(...) = onLoadingFailed.
package d.i.a.b.r;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import imageloader.listener.LoadingListener;

public class b extends SimpleImageLoadingListener implements LoadingListener {

    public void a(String imageUri, View view, Bitmap loadedImage) {
    }

    public void b(String imageUri, View view, d.i.a.b.m.b failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        a(imageUri, view, loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        b(imageUri, view, new d.i.a.b.m.b(failReason));
    }
}
