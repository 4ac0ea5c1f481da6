package app.ui.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmera.android.edu720v1.R;
import com.ixmera.android.edu720v1.font.RobotoTextView;
import com.ortiz.touchview.TouchImageView;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.UrlConnectionDownloader;

import app.ui.dialog.AppUtils;

import text.TextHelper;

import androidx.viewpager.widget.PagerAdapter;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Pager with one zoomable page image per entry in paths. Each page loads its image from the path
 * with the stored user token appended, and shows a 1-based page counter.
 */
public class PdfPagerAdapter extends PagerAdapter {

    /** The shared image loader, built on first use. */
    private static volatile Picasso picasso;

    public Context context;
    public LayoutInflater inflater;
    public LinkedList<String> paths;

    public PdfPagerAdapter(Context context, LinkedList<String> paths) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.paths = paths;
    }

    // Number of pages.
    @Override
    public int getCount() {
        return this.paths.size();
    }

    // Resets the zoom of the page image.
    @Override
    public boolean isViewFromObject(View view, Object object) {
        TouchImageView pageImage = view.findViewById(R.id.pdfImageView);
        pageImage.normalizedScale  = 1.0f;
        pageImage.fitImageToView();
        // Pages are matched by their root view, because instantiateItem returns the inflated view.
        // The zoom of the passed view is reset before the comparison, whether it matches or not.
        return view == object;
    }

    // Creates the page at the given position.
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        String token = (String) AppUtils.getPreference("USER_TOKEN", context);

        // Declare Variables
        TouchImageView pageImage;
        RobotoTextView slideCounter;

        // Get some reference to the inflated views.
        View view = inflater.inflate(R.layout.pdf_pager_item, container, false);
        slideCounter = view.findViewById(R.id.slideCounter);
        pageImage = view.findViewById(R.id.pdfImageView);

        // The view is added here and returned as the page object; destroyItem removes that same
        // object, so the returned value must stay the view.
        container.addView(view);

        pageImage.setBackgroundResource(R.color.white);

        // Create the shared image loader on first use.
        if (picasso == null) {
            synchronized (Picasso.class) {
                // Checked again under the lock so two threads passing the outer check build only
                // one instance.
                if (picasso == null) {
                    if (PicassoProvider.context == null) {
                        throw new IllegalStateException("context == null");
                    }
                    Context providerContext = PicassoProvider.context;
                    if (providerContext == null) {
                        throw new IllegalArgumentException("Context must not be null.");
                    }
                    Context applicationContext = providerContext.getApplicationContext();
                    UrlConnectionDownloader downloader = new UrlConnectionDownloader(applicationContext);
                    LruCache cache = new LruCache(applicationContext);
                    // Three download threads taking requests in order.
                    ExecutorService executor = Executors.newFixedThreadPool(3);
                    Picasso.RequestTransformer transformer = Picasso.RequestTransformer.IDENTITY;
                    picasso = new Picasso.Builder(applicationContext).downloader(downloader).executor(executor)
                            .memoryCache(cache).requestTransformer(transformer).build();
                }
            }
        }
        Picasso loader = picasso;

        // Build the page url with the user token.
        String url = TextHelper.appendThree(new StringBuilder(), paths.get(position), "&token=", token);
        if (loader == null) {
            throw new NullPointerException();
        }

        // Load the page image.
        RequestCreator request;
        if (url == null) {
            request = loader.load((Uri) null);
        } else {
            // Null is not rejected and yields a request with no URI; only a blank string throws.
            if (url.trim().length() == 0) {
                throw new IllegalArgumentException("Path must not be empty.");
            }
            Uri uri = Uri.parse(url);
            request = loader.load(uri);
        }
        request.into(pageImage, null);

        // The counter is 1-based: position 0 of a 12-page list shows "1/12" after the pdf_slide
        // text.
        int slideNum = position + 1;
        slideCounter.setText(context.getResources().getString(R.string.pdf_slide) + " " + slideNum + "/" + getCount());
        return view;
    }

    // Removes the page view.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
