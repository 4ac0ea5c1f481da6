// Stand-in for Fetch's Error enum (com.tonyodev.fetch2.Error) under its obfuscated name.
package d.l.a;

public enum c {
    UNKNOWN,
    REQUEST_NOT_SUCCESSFUL
}
