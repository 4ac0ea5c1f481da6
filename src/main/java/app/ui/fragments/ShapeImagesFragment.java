/*
 * Fills thirty-two ImageViews of one layout with a single image loaded from one URL. Each view is
 * looked up by id and handed to ImageOptions.displayImage with the same URL and a null third
 * argument.
 */
package app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.ui.dialog.ImageOptions;

import com.ixmera.android.edu720v1.R;

public class ShapeImagesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_shape_image_views, container, false);

        // findViewById returns null for an id absent from this layout, and that null is then
        // passed on to displayImage.
        ImageView shapeImage1 = view.findViewById(R.id.a);
        ImageView shapeImage2 = view.findViewById(R.id.b);
        ImageView shapeImage3 = view.findViewById(R.id.c);
        ImageView shapeImage4 = view.findViewById(R.id.d);
        ImageView shapeImage5 = view.findViewById(R.id.e);
        ImageView shapeImage6 = view.findViewById(R.id.f);
        ImageView shapeImage7 = view.findViewById(R.id.g);
        ImageView shapeImage8 = view.findViewById(R.id.h);
        ImageView shapeImage9 = view.findViewById(R.id.baloon);
        ImageView shapeImage10 = view.findViewById(R.id.pig);
        ImageView shapeImage11 = view.findViewById(R.id.play);
        ImageView shapeImage12 = view.findViewById(R.id.rewind);
        ImageView shapeImage13 = view.findViewById(R.id.soundcloud);
        ImageView shapeImage14 = view.findViewById(R.id.speaker);

        

        // Second group, six views.
        ImageView shapeImage15 = view.findViewById(R.id.bag);
        ImageView shapeImage16 = view.findViewById(R.id.basket);
        ImageView shapeImage17 = view.findViewById(R.id.cart);
        ImageView shapeImage18 = view.findViewById(R.id.cupshop);
        ImageView shapeImage19 = view.findViewById(R.id.dollar);
        ImageView shapeImage20 = view.findViewById(R.id.heksagonal);

        

        // Third group, six views.
        ImageView shapeImage21 = view.findViewById(R.id.camera);
        ImageView shapeImage22 = view.findViewById(R.id.heart);
        ImageView shapeImage23 = view.findViewById(R.id.like);
        ImageView shapeImage24 = view.findViewById(R.id.shit);
        ImageView shapeImage25 = view.findViewById(R.id.speach_cloud);
        ImageView shapeImage26 = view.findViewById(R.id.star);

        

        // Fourth group, six views; 14 + 6 + 6 + 6 gives the 32 views.
        ImageView shapeImage27 = view.findViewById(R.id.cloud);
        ImageView shapeImage28 = view.findViewById(R.id.cup);
        ImageView shapeImage29 = view.findViewById(R.id.house);
        ImageView shapeImage30 = view.findViewById(R.id.pin);
        ImageView shapeImage31 = view.findViewById(R.id.suitcase);
        ImageView shapeImage32 = view.findViewById(R.id.truck);

        // Shared by every call below, so all thirty-two views are sent the same image source.
        String url = "http://shapes.example/uiapptemplate/newphotos/shapeimageview.jpg";
        
        // One call per view, each separate from the others.
        ImageOptions.displayImage(shapeImage1, url, null);
        ImageOptions.displayImage(shapeImage2, url, null);
        ImageOptions.displayImage(shapeImage3, url, null);
        ImageOptions.displayImage(shapeImage4, url, null);
        ImageOptions.displayImage(shapeImage5, url, null);
        ImageOptions.displayImage(shapeImage6, url, null);
        ImageOptions.displayImage(shapeImage7, url, null);
        ImageOptions.displayImage(shapeImage8, url, null);
        ImageOptions.displayImage(shapeImage9, url, null);
        ImageOptions.displayImage(shapeImage10, url, null);
        ImageOptions.displayImage(shapeImage11, url, null);
        ImageOptions.displayImage(shapeImage12, url, null);
        ImageOptions.displayImage(shapeImage13, url, null);
        ImageOptions.displayImage(shapeImage14, url, null);
        
        ImageOptions.displayImage(shapeImage15, url, null);
        ImageOptions.displayImage(shapeImage16, url, null);
        ImageOptions.displayImage(shapeImage17, url, null);
        ImageOptions.displayImage(shapeImage18, url, null);
        ImageOptions.displayImage(shapeImage19, url, null);
        ImageOptions.displayImage(shapeImage20, url, null);
        
        ImageOptions.displayImage(shapeImage21, url, null);
        ImageOptions.displayImage(shapeImage22, url, null);
        ImageOptions.displayImage(shapeImage23, url, null);
        ImageOptions.displayImage(shapeImage24, url, null);
        ImageOptions.displayImage(shapeImage25, url, null);
        ImageOptions.displayImage(shapeImage26, url, null);
        
        ImageOptions.displayImage(shapeImage27, url, null);
        ImageOptions.displayImage(shapeImage28, url, null);
        ImageOptions.displayImage(shapeImage29, url, null);
        ImageOptions.displayImage(shapeImage30, url, null);
        ImageOptions.displayImage(shapeImage31, url, null);
        ImageOptions.displayImage(shapeImage32, url, null);

        return view;
    }

}
