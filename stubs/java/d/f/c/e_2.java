// Stand-in for Gson under its obfuscated name, handing on to the real Gson: d(Writer) =
// newJsonWriter, e(Object, Type, JsonWriter) = toJson.
package d.f.c;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonWriter;

import d.f.c.c0.o_2;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public final class e_2 {
    private final Gson gson;

    public e_2(o_2 excluder, c fieldNamingPolicy, Map<?, ?> instanceCreators, boolean serializeNulls,
               boolean complexMapKeySerialization, boolean generateNonExecutableGson, boolean htmlSafe,
               boolean prettyPrinting, boolean lenient, boolean serializeSpecialFloatingPointValues,
               x longSerializationPolicy, List<?> typeAdapterFactories) {
        GsonBuilder builder = new GsonBuilder();
        if (serializeNulls) builder.serializeNulls();
        if (complexMapKeySerialization) builder.enableComplexMapKeySerialization();
        if (generateNonExecutableGson) builder.generateNonExecutableJson();
        if (!htmlSafe) builder.disableHtmlEscaping();
        if (prettyPrinting) builder.setPrettyPrinting();
        if (lenient) builder.setLenient();
        if (serializeSpecialFloatingPointValues) builder.serializeSpecialFloatingPointValues();
        this.gson = builder.create();
    }

    public JsonWriter d(Writer writer) throws IOException {
        return gson.newJsonWriter(writer);
    }

    public void e(Object src, Type type, JsonWriter writer) throws IOException {
        gson.toJson(src, type, writer);
    }
}
