// Stand-in for fetch2core's Logger (com.tonyodev.fetch2core.Logger) under its obfuscated name.
package d.l.b;

public interface q {

    void setEnabled(boolean enabled);
}
