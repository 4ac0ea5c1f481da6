package app.ui.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmera.android.edu720v1.R;
import com.ixmera.android.edu720v1.font.RobotoTextView;
import com.ortiz.touchview.TouchImageView;
import com.squareup.picasso.PicassoProvider;

import d.k.a.b0;
import d.k.a.i_2;
import d.k.a.n_2;
import d.k.a.t;
import d.k.a.u;
import d.k.a.w;
import d.k.a.y;

import app.ui.dialog.AppUtils;

import text.TextHelper;

import androidx.viewpager.widget.PagerAdapter;

import java.util.LinkedList;

/**
 * Pager with one zoomable page image per entry in paths. Each page loads its image from the path
 * with the stored user token appended, and shows a 1-based page counter.
 */
public class PdfPagerAdapter extends PagerAdapter {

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
        TouchImageView img = ((TouchImageView) view.findViewById(R.id.pdfImageView));
        img.k  = 1.0f;
        img.f();
        // Pages are matched by their root view, because e returns the inflated view. The zoom of
        // the passed view is reset before the comparison, whether it matches or not.
        return view == object;
    }

    // Creates the page at the given position.
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        String token = (String) AppUtils.getPreference("USER_TOKEN", context);

        // Declare Variables
        TouchImageView imgflag;
        RobotoTextView txtrank;

        // Get some reference to the inflated views.
        View view = inflater.inflate(R.layout.pdf_pager_item, container, false);
        txtrank = view.findViewById(R.id.slideCounter);
        imgflag = view.findViewById(R.id.pdfImageView);

        // The view is added here and returned as the page object; a removes that same object, so
        // the returned value must stay the view.
        container.addView(view);

        imgflag.setBackgroundResource(R.color.white);

        // Create the shared image loader on first use.
        if (u.p == null) {
            synchronized (u.class) {
                // Checked again under the lock so two threads passing the outer check build only
                // one instance.
                if (u.p == null) {
                    if (PicassoProvider.k == null) {
                        throw new IllegalStateException("context == null");
                    }
                    Context providerContext = PicassoProvider.k;
                    if (providerContext == null) {
                        throw new IllegalArgumentException("Context must not be null.");
                    }
                    Context applicationContext = providerContext.getApplicationContext();
                    t downloader = new t(applicationContext);
                    n_2 cache = new n_2(applicationContext);
                    w executor = new w();
                    u.f_2 transformer = u.f_2.a;
                    b0 stats = new b0(cache);
                    i_2 dispatcher = new i_2(applicationContext, executor, u.o, downloader, cache, stats);
                    u.p = new u(applicationContext, dispatcher, cache, null, transformer, null, stats, null, false, false);
                }
            }
        }
        u loader = u.p;

        // Build the page url with the user token.
        String url = TextHelper.appendThree(new StringBuilder(), paths.get(position), "&token=", token);
        if (loader == null) {
            throw new NullPointerException();
        }

        // Load the page image.
        y request;
        if (url == null) {
            request = new y(loader, null, 0);
        } else {
            // Null is not rejected and yields a request with no URI; only a blank string throws.
            if (url.trim().length() == 0) {
                throw new IllegalArgumentException("Path must not be empty.");
            }
            Uri uri = Uri.parse(url);
            request = new y(loader, uri, 0);
        }
        request.a(imgflag, null);

        // The counter is 1-based: position 0 of a 12-page list shows "1/12" after the pdf_slide
        // text.
        int slideNum = position + 1;
        txtrank.setText(context.getResources().getString(R.string.pdf_slide) + " " + slideNum + "/" + getCount());
        return view;
    }

    // Removes the page view.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
