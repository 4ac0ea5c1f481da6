// Stand-in for Gson's LongSerializationPolicy under its obfuscated name.
package d.f.c;

public enum x {
    DEFAULT
}
