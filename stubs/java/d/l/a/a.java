// Stand-in for Fetch's Download (com.tonyodev.fetch2.Download) under its obfuscated name: what the listeners are told about.
package d.l.a;

public interface a {
}
