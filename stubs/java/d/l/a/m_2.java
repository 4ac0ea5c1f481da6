// Stand-in for Fetch's NetworkType enum (com.tonyodev.fetch2.NetworkType) under its obfuscated name.
package d.l.a;

public enum m_2 {
    GLOBAL_OFF,
    ALL
}
