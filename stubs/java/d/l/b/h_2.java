// Stand-in for fetch2core's FetchLogger (com.tonyodev.fetch2core.FetchLogger) under its obfuscated name.
package d.l.b;

public class h_2 implements q {

    private boolean enabled;
    /** The log tag. */
    public String b;

    public h_2(boolean enabled, String tag) {
        this.enabled = enabled;
        this.b = tag;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
