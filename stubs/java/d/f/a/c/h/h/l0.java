// Stand-in for an outside library's enum under its obfuscated name: its constants name lists.
package d.f.a.c.h.h;

public enum l0 {
    DEFAULT
}
