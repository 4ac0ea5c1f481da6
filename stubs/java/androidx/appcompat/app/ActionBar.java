// Stand-in for androidx's ActionBar (androidx.appcompat.app.ActionBar, an AAR): hands on to the framework's bar, when
// there is one.
package androidx.appcompat.app;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        // With no framework bar, these calls do nothing.
        if (bar != null) bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void hide() {
        if (bar != null) bar.hide();
    }
}
