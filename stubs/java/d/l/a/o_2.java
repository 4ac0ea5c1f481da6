// Stand-in for Fetch's PrioritySort enum (com.tonyodev.fetch2.PrioritySort) under its obfuscated name.
package d.l.a;

public enum o_2 {
    ASC
}
