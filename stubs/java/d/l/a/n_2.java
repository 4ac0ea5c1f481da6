// Stand-in for Fetch's Priority enum (com.tonyodev.fetch2.Priority) under its obfuscated name.
package d.l.a;

public enum n_2 {
    HIGH
}
