/*
 * Writes generated sources into GEN_DIR. main reads the app's symbol table from AAR_DIR first, so
 * each library R it then writes, folder by folder in name order, can take the app's value for
 * every shared symbol. symbols parses an R.txt into a map, writeR turns such a map into one R
 * class, and synthetic turns a layout's declared ids into view accessors. Every output is
 * overwritten, so when two folders declare one package, the R of the folder later by name is the
 * one kept.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build step (java build/AndroidGen.java AAR_DIR GEN_DIR LAYOUT_DIR): writes what Gradle would generate
 * beside the app's R: an R for each library package with the app's final values (from the library's
 * R.txt), com.evrovan.feedads.R with the app's resources, and the kotlinx.android.synthetic accessors
 * of the layouts that the sources import.
 */
public class AndroidGen {
    static final String APP = "com.evbenor.yztq";
    static final String[] SAME_RESOURCES = {"com.evrovan.feedads"};
    static final String[] SYNTHETIC_LAYOUTS = {"activity_home", "activity_viewpager"};

    public static void main(String[] args) throws IOException {
        Path aars = Path.of(args[0]);
        Path gen = Path.of(args[1]);
        Path layouts = Path.of(args[2]);
        Map<String, String> app = symbols(aars.resolve("R.txt"));
        try (Stream<Path> dirs = Files.list(aars)) {
            for (Path dir : (Iterable<Path>) dirs.sorted()::iterator) {
                Path txt = dir.resolve("R.txt");
                Path manifest = dir.resolve("AndroidManifest.xml");
                if (!Files.isRegularFile(txt) || !Files.isRegularFile(manifest)) continue;
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (!m.find() || m.group(1).equals(APP)) continue;
                Map<String, String> lib = symbols(txt);
                // Each library symbol takes the app's value for the same type and name, e.g. the
                // library's "string title" gets whatever id the app's R.txt gives it; symbols the
                // app lacks keep the library's own value.
                lib.replaceAll((key, value) -> app.getOrDefault(key, value));
                writeR(gen, m.group(1), lib);
            }
        }
        for (String pkg : SAME_RESOURCES) writeR(gen, pkg, app);
        for (String layout : SYNTHETIC_LAYOUTS) synthetic(gen, layouts.resolve(layout + ".xml"), layout);
    }

    /** "type name" -> the rest of the R.txt line ("int 0x7f..." or "int[] { ... }"). */
    static Map<String, String> symbols(Path txt) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        for (String line : Files.readAllLines(txt)) {
            // Limit 4 keeps an array line whole: "int[] styleable Btn { 0x7f040001, 0x7f040002 }"
            // gives key "styleable Btn" and value "int[] { 0x7f040001, 0x7f040002 }"; lines with
            // fewer than four parts are dropped.
            String[] p = line.split(" ", 4);
            if (p.length == 4) out.put(p[1] + " " + p[2], p[0] + " " + p[3]);
        }
        return out;
    }

    static void writeR(Path gen, String pkg, Map<String, String> symbols) throws IOException {
        Map<String, List<String>> types = new TreeMap<>();
        symbols.forEach((key, value) -> {
            String[] k = key.split(" ");
            // Limit 2 splits only after the Java type, so an array initializer stays intact and
            // becomes "public static final int[] Btn = { ... };".
            String[] v = value.split(" ", 2);
            types.computeIfAbsent(k[0], t -> new ArrayList<>()).add(
                    "        public static final " + v[0] + " " + k[1] + " = " + v[1] + ";");
        });
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        types.forEach((type, fields) -> {
            sb.append("    public static final class ").append(type).append(" {\n");
            fields.forEach(f -> sb.append(f).append('\n'));
            sb.append("    }\n");
        });
        sb.append("}\n");
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, sb);
    }

    static void synthetic(Path gen, Path layout, String name) throws IOException {
        if (!Files.isRegularFile(layout)) return;
        String xml = Files.readString(layout);
        // [^>] keeps the lazy scan inside one tag, and DOTALL lets attributes span lines; only ids
        // declared as @+id/ are found, not references written as @id/.
        Matcher m = Pattern.compile("<([A-Za-z0-9_.]+)\\b[^>]*?android:id=\"@\\+id/([A-Za-z0-9_]+)\"", Pattern.DOTALL)
                .matcher(xml);
        StringBuilder sb = new StringBuilder("package kotlinx.android.synthetic.main." + name + "\n\n"
                + "import android.app.Activity\nimport android.view.View\nimport androidx.fragment.app.Fragment\n"
                + "import " + APP + ".R\n\n");
        while (m.find()) {
            String tag = m.group(1);
            // Dotted tags keep their name; View, include and fragment become android.view.View,
            // ViewStub its own class, WebView the webkit class, and any other tag a widget, e.g.
            // TextView gives android.widget.TextView.
            String type = tag.contains(".") ? tag
                    : tag.equals("View") || tag.equals("ViewStub") || tag.equals("include") || tag.equals("fragment")
                    ? "android.view." + (tag.equals("ViewStub") ? "ViewStub" : "View")
                    : tag.equals("WebView") ? "android.webkit.WebView" : "android.widget." + tag;
            String id = m.group(2);
            sb.append("val Activity.").append(id).append(": ").append(type)
                    .append(" get() = findViewById(R.id.").append(id).append(")\n");
            // requireView throws until the fragment has created its view, so this accessor fails
            // before that point.
            sb.append("val Fragment.").append(id).append(": ").append(type)
                    .append(" get() = requireView().findViewById(R.id.").append(id).append(")\n");
            sb.append("val View.").append(id).append(": ").append(type)
                    .append(" get() = findViewById(R.id.").append(id).append(")\n");
        }
        Path file = gen.resolve("kotlinx/android/synthetic/main/" + name + "/Synthetic.kt");
        Files.createDirectories(file.getParent());
        Files.writeString(file, sb);
    }
}
