// Stand-in for androidx's AppCompatActivity (an AAR) under its obfuscated name: I() gives the
// action bar, whose n(boolean) = setDisplayHomeAsUpEnabled and f() = hide, on the framework's bar.
package f.b.k;

import android.app.ActionBar;

import f.l.a.e_2;

public class k_2 extends e_2 {

    public Bar I() {
        return new Bar(getActionBar());
    }

    public static class Bar {
        private final ActionBar bar;

        Bar(ActionBar bar) {
            this.bar = bar;
        }

        public void n(boolean showHomeAsUp) {
            if (bar != null) bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }

        public void f() {
            if (bar != null) bar.hide();
        }
    }
}
