/*
 * Shows one gallery category as a list. onCreate reads the requested category name from the
 * launching intent's extras and builds a list of SlideSection objects for it, each with a cover
 * image URL in title, a name in subtitle and its own list of Slide objects, then binds that list
 * to the ListView through CategoryListAdapter. Sections and slides are chained through
 * TextHelper.addSection and addSlide: each call hands back the object that the following field
 * writes go into, and the last item of a list is appended with add() instead. The Animals branch
 * puts its title in an inflated header view and randomly adds an extra section. The Music branch
 * sets the activity title instead, and the up button enabled in onCreate is handled by finishing
 * the activity.
 */
package com.ixmera.android.edu720v1;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.survey.model.Slide;
import app.survey.model.SlideSection;
import app.ui.adapters.CategoryListAdapter;
import app.ui.dialog.AppUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Random;

import text.TextHelper;

/**
 * Image Gallery category activity.
 */
public class ImageGalleryCategoryActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate from the list_view layout and given the optional header and the adapter
     * there, so it is null until setContentView and findViewById have run.
     */
    public ListView listView;

    /**
     * Does all setup in one pass, in this order: layout, up navigation, category choice, data
     * building, header or title, and the adapter last. Nothing is read back from
     * savedInstanceState, so a recreated activity rebuilds all data from scratch. The Animals list
     * can then differ from the previous one, because the Bears section is drawn again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called first, as an activity subclass must, before the layout or the action bar is
        // touched.
        super.onCreate(savedInstanceState);
        // The layout has to be set before findViewById, which otherwise finds no list_view and
        // leaves listView null.
        setContentView(R.layout.list_view);
        listView = findViewById(R.id.list_view);

        // Shows the up arrow in the action bar; a tap on it arrives in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Default used when the activity is started with no extras or without the category key, so
        // a bare launch shows the Animals list.
        String categoryName = "Category 1 (Animals)";
        // getExtras returns null when the intent carries no extras, hence the null check before
        // any lookup.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The default is replaced only when this key is present, so extras that carry other
            // entries only still lead to the Animals list.
            if (bundle.containsKey("com.ixmera.android.uiapptemplate.ImageGalleryCategoryActivity")) {
                categoryName = bundle.getString("com.ixmera.android.uiapptemplate.ImageGalleryCategoryActivity");
            }
        }

        // These three keep their starting values if categoryName matches neither branch: adapter
        // null, title empty and showHeader false. That case ends in setTitle with the empty string
        // and a list with no adapter.
        CategoryListAdapter adapter = null;
        String title = "";
        // Only the Animals branch sets this to true.
        boolean showHeader = false;
        // Matching is exact, case-sensitive string equality, so the caller must pass one of the
        // two category strings character for character. For example, "category 1 (animals)"
        // matches neither branch and falls through.
        if (categoryName.equals("Category 1 (Animals)")) {
            // Holds the sections in the order they are built, for the adapter. It is passed to
            // every addSection call, and the Squirrels and Bears sections go into it through add()
            // directly.
            ArrayList<SlideSection> contentArrayList = new ArrayList<>();
            SlideSection slideSection = new SlideSection();
            // Section ids in this branch run 0 through 6, and 7 is used for the optional Bears
            // section.
            slideSection.id = 0;

            // Prefix joined to each relative image path. For Horses, the section title becomes
            // this prefix followed by horses/1242426877_9cdace7a19_b.jpg. Changing it moves every
            // Animals image at once; the Music branch writes out its full URLs and is not
            // affected.
            String BASE_IMAGE_URL = "http://images.example/uiapptemplate/";

            // Category 1
            slideSection.title = BASE_IMAGE_URL + "dogs/14250733433_271362f4ff_h.jpg";
            // subtitle carries the section name, here "Dogs", while title holds its cover image
            // URL.
            slideSection.subtitle = "Dogs";
            // active is set per section in no fixed pattern: false for Dogs, Cats, Foxes and
            // Bears, and true for Horses, Kangaroos, Eagles and Squirrels.
            slideSection.active = false;
            // Dogs is the only section whose slides come from AppUtils.getDogPhotos instead of a
            // list built in this method.
            slideSection.slides = AppUtils.getDogPhotos();
            // The local reference is replaced by the object addSection returns. Every id, title,
            // subtitle, active and slides write below therefore goes to that returned object, not
            // to the Dogs section built above. Moving any of those writes above this call would
            // change Dogs instead of Horses.
            slideSection = TextHelper.addSection(contentArrayList, slideSection);
            // Every section here assigns all of id, title, subtitle, active and slides, so none of
            // those fields keeps a value the returned object held before.
            slideSection.id = 1;
            slideSection.title = BASE_IMAGE_URL + "horses/1242426877_9cdace7a19_b.jpg";
            slideSection.subtitle = "Horses";
            slideSection.active = true;
            ArrayList<Slide> slides1 = new ArrayList<>();
            // Only the first Slide of each list is created with new. Every later slide is the
            // object addSlide returns, so fields written after a call belong to the next slide,
            // not to the one just passed in.
            Slide slide1 = new Slide();
            // Slide ids restart at 0 in every list and rise by one, so they are not unique across
            // the gallery.
            slide1.id = 0;
            slide1.title = BASE_IMAGE_URL + "horses/1242426877_9cdace7a19_b.jpg";
            slide1 = TextHelper.addSlide(slides1, slide1);
            slide1.id = 1;
            slide1.title = BASE_IMAGE_URL + "horses/2795764001_1e899c8560_b.jpg";
            slide1 = TextHelper.addSlide(slides1, slide1);
            slide1.id = 2;
            slide1.title = BASE_IMAGE_URL + "horses/3571783564_b02308c31c_b.jpg";
            slide1 = TextHelper.addSlide(slides1, slide1);
            slide1.id = 3;
            slide1.title = BASE_IMAGE_URL + "horses/3724307231_7077e8a5da_b.jpg";
            slide1 = TextHelper.addSlide(slides1, slide1);
            slide1.id = 4;
            slide1.title = BASE_IMAGE_URL + "horses/548518280_b408f3d2a5_o.jpg";
            slide1 = TextHelper.addSlide(slides1, slide1);
            slide1.id = 5;
            slide1.title = BASE_IMAGE_URL + "horses/6990704333_abff211880_b.jpg";
            slide1 = TextHelper.addSlide(slides1, slide1);
            slide1.id = 6;
            slide1.title = BASE_IMAGE_URL + "horses/8621170742_15cd967dc8_b.jpg";
            slide1 = TextHelper.addSlide(slides1, slide1);
            slide1.id = 7;
            slide1.title = BASE_IMAGE_URL + "horses/9581032545_e388ee7d3e_b.jpg";
            // The last slide of each list is appended with add() directly instead of through
            // addSlide. That makes this object the final entry in slides1, and no further object
            // is handed back to write into.
            slides1.add(slide1);
            // The finished list is attached before addSection is called, so the section handed
            // over already carries its slides. Assigning it after the call would set it on the
            // Cats object instead.
            slideSection.slides = slides1;
            slideSection = TextHelper.addSection(contentArrayList, slideSection);
            slideSection.id = 2;
            slideSection.title = BASE_IMAGE_URL + "cats/15636456045_f99e3a5ccd_k.jpg";
            slideSection.subtitle = "Cats";
            slideSection.active = false;
            // Cats ids run to 8, one higher than the other Animals lists, which stop at 7, or at 6
            // for Eagles.
            ArrayList<Slide> slides2 = new ArrayList<>();
            Slide slide2 = new Slide();
            slide2.id = 0;
            slide2.title = BASE_IMAGE_URL + "cats/15636456045_f99e3a5ccd_k.jpg";
            slide2 = TextHelper.addSlide(slides2, slide2);
            slide2.id = 1;
            slide2.title = BASE_IMAGE_URL + "cats/3285731954_a31261bd38_o.jpg";
            slide2 = TextHelper.addSlide(slides2, slide2);
            slide2.id = 2;
            slide2.title = BASE_IMAGE_URL + "cats/560380352_8b58b0611c_o.jpg";
            slide2 = TextHelper.addSlide(slides2, slide2);
            slide2.id = 3;
            slide2.title = BASE_IMAGE_URL + "cats/6131811835_b7cdb594f3_b.jpg";
            slide2 = TextHelper.addSlide(slides2, slide2);
            slide2.id = 4;
            slide2.title = BASE_IMAGE_URL + "cats/6944735673_7d201cbb98_k.jpg";
            slide2 = TextHelper.addSlide(slides2, slide2);
            slide2.id = 5;
            slide2.title = BASE_IMAGE_URL + "cats/8470085922_ed703dcda3_b.jpg";
            slide2 = TextHelper.addSlide(slides2, slide2);
            slide2.id = 6;
            slide2.title = BASE_IMAGE_URL + "cats/8854205418_3739d5b3e9_h.jpg";
            slide2 = TextHelper.addSlide(slides2, slide2);
            slide2.id = 7;
            slide2.title = BASE_IMAGE_URL + "cats/9308613838_de3df521b0_b.jpg";
            slide2 = TextHelper.addSlide(slides2, slide2);
            slide2.id = 8;
            slide2.title = BASE_IMAGE_URL + "cats/9657345685_b680cd813b_k.jpg";
            slides2.add(slide2);
            slideSection.slides = slides2;
            slideSection = TextHelper.addSection(contentArrayList, slideSection);
            slideSection.id = 3;
            slideSection.title = BASE_IMAGE_URL + "kangaroos/14018941654_b24dc40edd_k.jpg";
            slideSection.subtitle = "Kangaroos";
            slideSection.active = true;
            ArrayList<Slide> slides3 = new ArrayList<>();
            Slide slide3 = new Slide();
            slide3.id = 0;
            // From Kangaroos on, slides may also set content, a text string next to the image URL
            // in title. The Horses and Cats slides assign none.
            slide3.content = "Kangaroo 1";
            slide3.title = BASE_IMAGE_URL + "kangaroos/14018941654_b24dc40edd_k.jpg";
            slide3 = TextHelper.addSlide(slides3, slide3);
            slide3.id = 1;
            slide3.content = "Kangaroo 2";
            slide3.title = BASE_IMAGE_URL + "kangaroos/4849609708_06a24058ec_b.jpg";
            slide3 = TextHelper.addSlide(slides3, slide3);
            slide3.id = 2;
            slide3.content = "Kangaroo 3";
            slide3.title = BASE_IMAGE_URL + "kangaroos/4901737404_cf375a44d3_b.jpg";
            slide3 = TextHelper.addSlide(slides3, slide3);
            slide3.id = 3;
            slide3.content = "Kangaroo 4";
            slide3.title = BASE_IMAGE_URL + "kangaroos/4962092282_15a076cb8c_b.jpg";
            slide3 = TextHelper.addSlide(slides3, slide3);
            slide3.id = 4;
            slide3.content = "Kangaroo 5";
            slide3.title = BASE_IMAGE_URL + "kangaroos/5366854530_35d6de81c2_b.jpg";
            slide3 = TextHelper.addSlide(slides3, slide3);
            slide3.id = 5;
            slide3.content = "Kangaroo 6";
            slide3.title = BASE_IMAGE_URL + "kangaroos/7643187732_3753aa9b70_k.jpg";
            slide3 = TextHelper.addSlide(slides3, slide3);
            slide3.id = 6;
            slide3.content = "Kangaroo 7";
            slide3.title = BASE_IMAGE_URL + "kangaroos/8275651371_0e5e6bffc4_k.jpg";
            slide3 = TextHelper.addSlide(slides3, slide3);
            slide3.id = 7;
            slide3.content = "Kangaroo 8";
            slide3.title = BASE_IMAGE_URL + "kangaroos/8672908837_1ec6c9c967_b.jpg";
            slides3.add(slide3);
            slideSection.slides = slides3;
            slideSection = TextHelper.addSection(contentArrayList, slideSection);
            slideSection.id = 4;
            slideSection.title = BASE_IMAGE_URL + "foxes/2741843163_5aefaae694_b.jpg";
            slideSection.subtitle = "Foxes";
            slideSection.active = false;
            ArrayList<Slide> slides4 = new ArrayList<>();
            Slide slide4 = new Slide();
            slide4.id = 0;
            slide4.content = "Fox 1";
            slide4.title = BASE_IMAGE_URL + "foxes/2741843163_5aefaae694_b.jpg";
            slide4 = TextHelper.addSlide(slides4, slide4);
            // content is assigned on only some slides. A slide with no assignment of its own keeps
            // whatever content the object returned by the previous addSlide already holds, so
            // adding or removing a content line can change more than one slide's text.
            slide4.id = 1;
            slide4.title = BASE_IMAGE_URL + "foxes/5461393397_b7bbff4c87_b.jpg";
            slide4 = TextHelper.addSlide(slides4, slide4);
            slide4.id = 2;
            slide4.content = "Fox 3";
            slide4.title = BASE_IMAGE_URL + "foxes/5872864880_b1739e6e76_b.jpg";
            slide4 = TextHelper.addSlide(slides4, slide4);
            slide4.id = 3;
            slide4.content = "Fox 4";
            slide4.title = BASE_IMAGE_URL + "foxes/6904712695_751bb39e16_b.jpg";
            slide4 = TextHelper.addSlide(slides4, slide4);
            slide4.id = 4;
            slide4.title = BASE_IMAGE_URL + "foxes/6904714319_c4dbbb2b14_b.jpg";
            slide4 = TextHelper.addSlide(slides4, slide4);
            slide4.id = 5;
            slide4.title = BASE_IMAGE_URL + "foxes/6977256115_af1011fbfb_h.jpg";
            slide4 = TextHelper.addSlide(slides4, slide4);
            slide4.id = 6;
            slide4.content = "Fox 7";
            slide4.title = BASE_IMAGE_URL + "foxes/7132259891_878e6513c4_k.jpg";
            slide4 = TextHelper.addSlide(slides4, slide4);
            slide4.id = 7;
            slide4.content = "Fox 8";
            slide4.title = BASE_IMAGE_URL + "foxes/7238361098_5d244ea023_b.jpg";
            slides4.add(slide4);
            slideSection.slides = slides4;
            slideSection = TextHelper.addSection(contentArrayList, slideSection);
            slideSection.id = 5;
            slideSection.title = BASE_IMAGE_URL + "eagles/12111485434_015bcf17e0_k.jpg";
            slideSection.subtitle = "Eagles";
            slideSection.active = true;
            ArrayList<Slide> slides5 = new ArrayList<>();
            Slide slide5 = new Slide();
            slide5.id = 0;
            slide5.content = "Eagles 1";
            slide5.title = BASE_IMAGE_URL + "eagles/12111485434_015bcf17e0_k.jpg";
            slide5 = TextHelper.addSlide(slides5, slide5);
            slide5.id = 1;
            slide5.content = "Eagles 2";
            slide5.title = BASE_IMAGE_URL + "eagles/12387369564_ee3e9810f3_k.jpg";
            slide5 = TextHelper.addSlide(slides5, slide5);
            slide5.id = 2;
            slide5.content = "Eagles";
            slide5.title = BASE_IMAGE_URL + "eagles/3358262896_8a623dc7ca_b.jpg";
            slide5 = TextHelper.addSlide(slides5, slide5);
            slide5.id = 3;
            slide5.title = BASE_IMAGE_URL + "eagles/6130420503_b5516d49e4_b.jpg";
            slide5 = TextHelper.addSlide(slides5, slide5);
            slide5.id = 4;
            slide5.title = BASE_IMAGE_URL + "eagles/7924818318_d4f0355bdd_k.jpg";
            slide5 = TextHelper.addSlide(slides5, slide5);
            slide5.id = 5;
            slide5.content = "Eagles 6";
            slide5.title = BASE_IMAGE_URL + "eagles/8626880581_7308f6a8a7_k.jpg";
            slide5 = TextHelper.addSlide(slides5, slide5);
            slide5.id = 6;
            slide5.content = "Eagles 7";
            slide5.title = BASE_IMAGE_URL + "eagles/9395841437_95035aed96_k.jpg";
            slides5.add(slide5);
            slideSection.slides = slides5;
            slideSection = TextHelper.addSection(contentArrayList, slideSection);
            slideSection.id = 6;
            slideSection.title = BASE_IMAGE_URL + "squirrels/12683899725_ec12a691c5_k.jpg";
            slideSection.subtitle = "Squirrels";
            slideSection.active = true;
            ArrayList<Slide> slides6 = new ArrayList<>();
            Slide slide6 = new Slide();
            slide6.id = 0;
            slide6.content = "Squirrels 1";
            slide6.title = BASE_IMAGE_URL + "squirrels/12683899725_ec12a691c5_k.jpg";
            slide6 = TextHelper.addSlide(slides6, slide6);
            slide6.id = 1;
            slide6.title = BASE_IMAGE_URL + "squirrels/12935575784_bcb43443f9_b.jpg";
            slide6 = TextHelper.addSlide(slides6, slide6);
            slide6.id = 2;
            slide6.title = BASE_IMAGE_URL + "squirrels/15365307348_82551c3cb6_h.jpg";
            slide6 = TextHelper.addSlide(slides6, slide6);
            slide6.id = 3;
            slide6.title = BASE_IMAGE_URL + "squirrels/2438938256_655ed4f254_b.jpg";
            slide6 = TextHelper.addSlide(slides6, slide6);
            slide6.id = 4;
            slide6.title = BASE_IMAGE_URL + "squirrels/5194088091_f8af189189_b.jpg";
            slide6 = TextHelper.addSlide(slides6, slide6);
            slide6.id = 5;
            slide6.title = BASE_IMAGE_URL + "squirrels/5339749381_f1c0a3040b_b.jpg";
            slide6 = TextHelper.addSlide(slides6, slide6);
            slide6.id = 6;
            slide6.content = "Squirrels 7";
            slide6.title = BASE_IMAGE_URL + "squirrels/6359846085_c88e231c01_b.jpg";
            slide6 = TextHelper.addSlide(slides6, slide6);
            slide6.id = 7;
            slide6.content = "Squirrels 8";
            slide6.title = BASE_IMAGE_URL + "squirrels/6583159839_0ba9c33a75_b.jpg";
            slides6.add(slide6);
            slideSection.slides = slides6;
            // Squirrels is appended with add() rather than addSection, so no further section
            // object is handed back. That is why the optional Bears section below must be created
            // with new.
            contentArrayList.add(slideSection);
            // Decided again on every onCreate with a new Random. With nextBoolean's even odds,
            // about half of all launches, and of recreations such as a rotation, show a Bears
            // section with id 7 after Squirrels.
            if (new Random().nextBoolean()) {
                slideSection = new SlideSection();
                slideSection.id = 7;
                slideSection.title = BASE_IMAGE_URL + "bears/14316604273_778ccdac73_b.jpg";
                slideSection.subtitle = "Bears";
                slideSection.active = false;
                // No Bears slide assigns content, as with Horses and Cats.
                ArrayList<Slide> slides7 = new ArrayList<>();
                Slide slide7 = new Slide();
                slide7.id = 0;
                slide7.title = BASE_IMAGE_URL + "bears/14316604273_778ccdac73_b.jpg";
                slide7 = TextHelper.addSlide(slides7, slide7);
                slide7.id = 1;
                slide7.title = BASE_IMAGE_URL + "bears/14567666406_61df9c0d52_k.jpg";
                slide7 = TextHelper.addSlide(slides7, slide7);
                slide7.id = 2;
                slide7.title = BASE_IMAGE_URL + "bears/15665160302_f87492c246_k.jpg";
                slide7 = TextHelper.addSlide(slides7, slide7);
                slide7.id = 3;
                slide7.title = BASE_IMAGE_URL + "bears/3946668599_90958b634c_b.jpg";
                slide7 = TextHelper.addSlide(slides7, slide7);
                slide7.id = 4;
                slide7.title = BASE_IMAGE_URL + "bears/5396353993_d8bcf19d5e_b.jpg";
                slide7 = TextHelper.addSlide(slides7, slide7);
                slide7.id = 5;
                slide7.title = BASE_IMAGE_URL + "bears/6346303116_7f3d463a68_b.jpg";
                slide7 = TextHelper.addSlide(slides7, slide7);
                slide7.id = 6;
                slide7.title = BASE_IMAGE_URL + "bears/8568153824_ae2b3d3a02_k.jpg";
                slide7 = TextHelper.addSlide(slides7, slide7);
                slide7.id = 7;
                slide7.title = BASE_IMAGE_URL + "bears/8797595259_e99bf75d2e_k.jpg";
                slides7.add(slide7);
                slideSection.slides = slides7;
                // Bears, like Squirrels, goes in with add(), since nothing is built after it.
                contentArrayList.add(slideSection);
            }

            // In this branch the title is shown only through the header, because showHeader is set
            // to true just below.
            title = "Category 1 (Animals)";
            // The third argument is false for Animals and true for Music; what it changes lies
            // inside CategoryListAdapter.
            adapter = new CategoryListAdapter(this, contentArrayList, false);
            showHeader = true;
        }
        else if (categoryName.equals("Category 2 (Music)")) {
            // Music sets its title first and never sets showHeader, so this title goes to setTitle
            // rather than to a header view.
            title = "Category 2 (Music)";
            // Built with the same chaining as Animals, but with no base prefix and no random
            // section; section ids run 0 through 5.
            ArrayList<SlideSection> contentArrayList = new ArrayList<>();
            SlideSection slideSection = new SlideSection();
            slideSection.id = 0;
            // Full URLs are written out in this branch, so a host change here has to be made on
            // every line, separately from the Animals prefix.
            slideSection.title = "http://images.example/uiapptemplate/violins/147587554_205e3ed653_o.jpg";
            slideSection.subtitle = "Violins";
            slideSection.active = true;
            ArrayList<Slide> slides1 = new ArrayList<>();
            Slide slide1 = new Slide();
            slide1.id = 0;
            slide1.content = "Violin 1";
            slide1.title = "http://images.example/uiapptemplate/violins/147587554_205e3ed653_o.jpg";
            slide1 = TextHelper.addSlide(slides1, slide1);
            slide1.id = 1;
            slide1.content = "Violin 2";
            slide1.title = "http://images.example/uiapptemplate/violins/2322113757_808c904f04_o.jpg";
            slide1 = TextHelper.addSlide(slides1, slide1);
            slide1.id = 2;
            slide1.content = "Violin 3";
            slide1.title = "http://images.example/uiapptemplate/violins/2323048092_b6c70654ef_o.jpg";
            slide1 = TextHelper.addSlide(slides1, slide1);
            slide1.id = 3;
            slide1.content = "Violin 4";
            slide1.title = "http://images.example/uiapptemplate/violins/2348623142_af7802400f_b.jpg";
            slide1 = TextHelper.addSlide(slides1, slide1);
            slide1.id = 4;
            slide1.content = "Violin 5";
            slide1.title = "http://images.example/uiapptemplate/violins/459221457_09e40e82a8_b.jpg";
            slide1 = TextHelper.addSlide(slides1, slide1);
            slide1.id = 5;
            slide1.content = "Violin 6";
            slide1.title = "http://images.example/uiapptemplate/violins/5950552903_7dbea63895_b.jpg";
            slides1.add(slide1);
            slideSection.slides = slides1;

            // This is the same handover as in Animals. Violins is complete once addSection is
            // called, and the fields below belong to the object it returns.
            slideSection = TextHelper.addSection(contentArrayList, slideSection);
            slideSection.id = 1;
            slideSection.title = "http://images.example/uiapptemplate/drums/14258762970_33f3a049ed_b.jpg";
            slideSection.subtitle = "Drums";
            slideSection.active = false;
            ArrayList<Slide> slides2 = new ArrayList<>();
            Slide slide2 = new Slide();
            slide2.id = 0;
            slide2.content = "Drum 1";
            slide2.title = "http://images.example/uiapptemplate/drums/14258762970_33f3a049ed_b.jpg";
            slide2 = TextHelper.addSlide(slides2, slide2);
            slide2.id = 1;
            slide2.content = "Drum 2";
            slide2.title = "http://images.example/uiapptemplate/drums/2419154841_a4c2015605_b.jpg";
            slide2 = TextHelper.addSlide(slides2, slide2);
            slide2.id = 2;
            slide2.content = "Drum 3";
            slide2.title = "http://images.example/uiapptemplate/drums/6500936951_bf8d21a4b7_b.jpg";
            slide2 = TextHelper.addSlide(slides2, slide2);
            slide2.id = 3;
            slide2.title = "http://images.example/uiapptemplate/drums/7587609934_f90d316fa0_b.jpg";
            slide2 = TextHelper.addSlide(slides2, slide2);
            slide2.id = 4;
            slide2.title = "http://images.example/uiapptemplate/drums/7672718592_ca4ccf7315_b.jpg";
            slide2 = TextHelper.addSlide(slides2, slide2);
            slide2.id = 5;
            slide2.title = "http://images.example/uiapptemplate/drums/8229110151_3c963f6a8d_k.jpg";
            slides2.add(slide2);
            slideSection.slides = slides2;

            slideSection = TextHelper.addSection(contentArrayList, slideSection);
            slideSection.id = 2;
            slideSection.title = "http://images.example/uiapptemplate/saxophones/3022692180_fd02682a44_b.jpg";
            slideSection.subtitle = "Saxophones";
            slideSection.active = false;
            ArrayList<Slide> slides3 = new ArrayList<>();
            Slide slide3 = new Slide();
            slide3.id = 0;
            slide3.title = "http://images.example/uiapptemplate/saxophones/3022692180_fd02682a44_b.jpg";
            slide3 = TextHelper.addSlide(slides3, slide3);
            slide3.id = 1;
            slide3.title = "http://images.example/uiapptemplate/saxophones/4268421378_e2d3ecdf1b_o.jpg";
            slide3 = TextHelper.addSlide(slides3, slide3);
            slide3.id = 2;
            slide3.title = "http://images.example/uiapptemplate/saxophones/4586115189_d4886a2118_b.jpg";
            slide3 = TextHelper.addSlide(slides3, slide3);
            slide3.id = 3;
            slide3.title = "http://images.example/uiapptemplate/saxophones/5823606898_77db8827b1_b.jpg";
            slide3 = TextHelper.addSlide(slides3, slide3);
            slide3.id = 4;
            slide3.title = "http://images.example/uiapptemplate/saxophones/7807389560_57b1d5b5f8_k.jpg";
            slide3 = TextHelper.addSlide(slides3, slide3);
            slide3.id = 5;
            slide3.title = "http://images.example/uiapptemplate/saxophones/870265218_716ebe2cb8_o.jpg";
            slides3.add(slide3);
            slideSection.slides = slides3;

            slideSection = TextHelper.addSection(contentArrayList, slideSection);
            slideSection.id = 3;
            slideSection.title = "http://images.example/uiapptemplate/trumpets/14163752896_453a37b84a_h.jpg";
            slideSection.subtitle = "Trumpets";
            slideSection.active = true;
            ArrayList<Slide> slides4 = new ArrayList<>();
            Slide slide4 = new Slide();
            slide4.id = 0;
            slide4.content = "Trumpet 1";
            slide4.title = "http://images.example/uiapptemplate/trumpets/14163752896_453a37b84a_h.jpg";
            slide4 = TextHelper.addSlide(slides4, slide4);
            slide4.id = 1;
            slide4.content = "Trumpet 2";
            slide4.title = "http://images.example/uiapptemplate/trumpets/2531134817_ba97791524_b.jpg";
            slide4 = TextHelper.addSlide(slides4, slide4);
            slide4.id = 2;
            slide4.content = "Trumpet 3";
            slide4.title = "http://images.example/uiapptemplate/trumpets/4867822712_1b1d3da2cd_b.jpg";
            slide4 = TextHelper.addSlide(slides4, slide4);
            slide4.id = 3;
            slide4.content = "Trumpet 4";
            slide4.title = "http://images.example/uiapptemplate/trumpets/4949712803_7fc832d2cc_b.jpg";
            slide4 = TextHelper.addSlide(slides4, slide4);
            slide4.id = 4;
            slide4.content = "Trumpet 5";
            slide4.title = "http://images.example/uiapptemplate/trumpets/6186270505_cc834a94c6_o.jpg";
            slide4 = TextHelper.addSlide(slides4, slide4);
            slide4.id = 5;
            slide4.content = "Trumpet 6";
            slide4.title = "http://images.example/uiapptemplate/trumpets/7865792422_ef00cb7840_k.jpg";
            slide4 = TextHelper.addSlide(slides4, slide4);
            slide4.id = 6;
            slide4.content = "Trumpet 7";
            slide4.title = "http://images.example/uiapptemplate/trumpets/8044715752_9855063570_k.jpg";
            slides4.add(slide4);
            slideSection.slides = slides4;

            slideSection = TextHelper.addSection(contentArrayList, slideSection);
            slideSection.id = 4;
            slideSection.title = "http://images.example/uiapptemplate/pianos/14287113341_fe14885b70_b.jpg";
            slideSection.subtitle = "Pianos";
            slideSection.active = true;
            ArrayList<Slide> slides5 = new ArrayList<>();
            Slide slide5 = new Slide();
            slide5.id = 0;
            slide5.content = "Piano 1";
            slide5.title = "http://images.example/uiapptemplate/pianos/14287113341_fe14885b70_b.jpg";
            slide5 = TextHelper.addSlide(slides5, slide5);
            slide5.id = 1;
            slide5.title = "http://images.example/uiapptemplate/pianos/5052063297_61b6386db5_b.jpg";
            slide5 = TextHelper.addSlide(slides5, slide5);
            slide5.id = 2;
            slide5.content = "Piano 3";
            slide5.title = "http://images.example/uiapptemplate/pianos/5200112333_502355c045_b.jpg";
            slide5 = TextHelper.addSlide(slides5, slide5);
            slide5.id = 3;
            slide5.title = "http://images.example/uiapptemplate/pianos/5637747696_42cba72967_b.jpg";
            slide5 = TextHelper.addSlide(slides5, slide5);
            slide5.id = 4;
            slide5.title = "http://images.example/uiapptemplate/pianos/7310209818_537dd46419_b.jpg";
            slide5 = TextHelper.addSlide(slides5, slide5);
            slide5.id = 5;
            slide5.content = "Piano 6";
            slide5.title = "http://images.example/uiapptemplate/pianos/8247668743_36fcf1f4bb_b.jpg";
            slides5.add(slide5);
            slideSection.slides = slides5;

            slideSection = TextHelper.addSection(contentArrayList, slideSection);
            slideSection.id = 5;
            slideSection.title = "http://images.example/uiapptemplate/accordions/153706234_c473e8eabd_o.jpg";
            slideSection.subtitle = "Accordions";
            slideSection.active = false;
            ArrayList<Slide> slides6 = new ArrayList<>();
            Slide slide6 = new Slide();
            slide6.id = 0;
            slide6.content = "Accordion 1";
            slide6.title = "http://images.example/uiapptemplate/accordions/153706234_c473e8eabd_o.jpg";
            slide6 = TextHelper.addSlide(slides6, slide6);
            slide6.id = 1;
            slide6.content = "Accordion 2";
            slide6.title = "http://images.example/uiapptemplate/accordions/2681657661_177a5edbc5_b.jpg";
            slide6 = TextHelper.addSlide(slides6, slide6);
            slide6.id = 2;
            slide6.content = "Accordion 3";
            slide6.title = "http://images.example/uiapptemplate/accordions/3369363243_94fb76891d_b.jpg";
            slide6 = TextHelper.addSlide(slides6, slide6);
            slide6.id = 3;
            slide6.content = "Accordion 4";
            slide6.title = "http://images.example/uiapptemplate/accordions/5316360932_719617fa1d_b.jpg";
            slide6 = TextHelper.addSlide(slides6, slide6);
            slide6.id = 4;
            slide6.content = "Accordion 5";
            slide6.title = "http://images.example/uiapptemplate/accordions/6151326630_349b892d5a_b.jpg";
            slide6 = TextHelper.addSlide(slides6, slide6);
            slide6.id = 5;
            slide6.content = "Accordion 6";
            slide6.title = "http://images.example/uiapptemplate/accordions/7607076588_593e509440_h.jpg";
            slides6.add(slide6);
            slideSection.slides = slides6;

            // Accordions, the last Music section, goes in with add(), so no further object is
            // handed back.
            contentArrayList.add(slideSection);

            adapter = new CategoryListAdapter(this, contentArrayList, true);

        }

        // Animals shows its title inside the header layout; Music and unmatched names show it as
        // the activity title.
        if (showHeader) {
            // Inflating with listView as the parent but attachToRoot false lets the header take
            // list layout parameters without being attached yet. addHeaderView then attaches it
            // above the rows.
            View header = getLayoutInflater().inflate(R.layout.header_image_gallery, listView, false);
            ((TextView) header.findViewById(R.id.header_title)).setText(title);
            // The header is added before setAdapter below. Older platform versions reject
            // addHeaderView once an adapter is set, so this order should be kept.
            listView.addHeaderView(header);
        } else {
            setTitle(title);
        }
        // Set last, so that a header, when there is one, is already in place. For an unmatched
        // category the adapter is null and the list shows no rows.
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item){
        switch (item.getItemId()) {
            case android.R.id.home:
                // Closes this activity and returns to the one below it in the back stack, rather
                // than navigating to a declared parent.
                finish();
                // Returning true marks the event as consumed, so the superclass does not also
                // handle it.
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
