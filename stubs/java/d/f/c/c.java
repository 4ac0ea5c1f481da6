// Stand-in for Gson's FieldNamingPolicy under its obfuscated name.
package d.f.c;

public enum c {
    IDENTITY
}
