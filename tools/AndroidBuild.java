// Build step run by Maven (exec-maven-plugin, generate-sources): what the Android Gradle plugin
// would do for this app, done with the JDK and Debian's aapt 1.
//  - unpacks each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs into
//    target/test-classes), since Maven puts no AAR on a class path;
//  - copies the AARs' resources, rewritten into the forms aapt 1 reads;
//  - compiles the app's and the libraries' resources into target/android/resources.ap_ for
//    Robolectric (the app's ids are pinned by src/main/res/values/public.xml to R.java's);
//  - writes and compiles an R class for every library package, with the final ids.
// Usage: java tools/AndroidBuild.java <target dir>
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;
import javax.tools.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * The static fields below are shared by every step and set once, at the start of main, before any
 * helper reads them; the steps must run in the order main calls them.
 */
public class AndroidBuild {
    /**
     * Declared on the root of each extracted resource file, and used as the namespace when an
     * android: attribute is set on the element that held the inline resource.
     */
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * Used to find the aapt:attr elements to extract.
     */
    static final String AAPT_NS = "http://schemas.android.com/aapt";
    /**
     * Passed to aapt with -I so the app's resources can reference framework resources.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    /**
     * The android directory is target/android; every file this build step generates goes under it,
     * apart from classes unpacked from jars and the compiled R classes.
     */
    static Path target, android;
    /**
     * Maps a macro name to its trimmed text, across all libraries; a later library that defines
     * the same name overwrites the earlier value.
     */
    static final Map<String, String> macros = new HashMap<>();

    /**
     * The res field is null when the AAR has no res/ entries, pkg is null when its manifest has no
     * package attribute, and rTxt is null when it has no R.txt; each null makes later steps skip
     * that part of the library.
     */
    record Lib(String name, Path res, String pkg, Path rTxt) {}

    public static void main(String[] args) throws Exception {
        target = Paths.get(args[0]);
        android = target.resolve("android");
        // Wiping first keeps files extracted or generated by an earlier run from being passed to
        // aapt or compiled again.
        deleteTree(android);
        Files.createDirectories(android);
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path testClasses = Files.createDirectories(target.resolve("test-classes"));

        List<String> mainAars = readList(target.resolve("aars-main.txt"));
        List<String> testAars = readList(target.resolve("aars-test.txt"));
        // An AAR on both lists is unpacked once, with the main AARs, into target/classes.
        testAars.removeAll(mainAars);

        List<Lib> libs = new ArrayList<>();
        for (String aar : mainAars) libs.add(unpack(Paths.get(aar), classes));
        // The Lib returned for a test AAR is dropped, so its resources and R.txt take part in no
        // later step.
        for (String aar : testAars) unpack(Paths.get(aar), testClasses);

        // Macros are inlined where they are referenced, after all of them are known.
        for (Lib lib : libs) if (lib.res != null) collectMacros(lib.res);
        // Rewriting waits for every library's macros because a reference in one library may name a
        // macro that another library defines.
        for (Lib lib : libs) if (lib.res != null) rewriteTree(lib.res);

        Files.createDirectories(android.resolve("r"));
        Path ids = android.resolve("ids-res/values");
        Files.createDirectories(ids);
        // The TreeSet removes duplicates and sorts the names, so ids.xml declares each id once.
        Set<String> idNames = new TreeSet<>();
        // This and the other relative paths resolve against the working directory, so the step
        // must run from the project root.
        collectIds(Paths.get("src/main/res"), idNames);
        for (Lib lib : libs) if (lib.res != null) collectIds(lib.res, idNames);
        StringBuilder idXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : idNames) idXml.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        // Declaring every @+id name from the app and the libraries as an id item makes aapt list
        // each one in its R.txt, where writeLibraryRClasses looks up final ids.
        Files.writeString(ids.resolve("ids.xml"), idXml.append("</resources>\n"));

        // aapt writes R.java under android/r and, through --output-text-symbols, an R.txt in the
        // android directory, which writeLibraryRClasses reads.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay",
                "--no-version-vectors", "--max-res-version", "29",
                "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK,
                "--min-sdk-version", "21", "--target-sdk-version", "34",
                "-F", android.resolve("resources.ap_").toString(),
                "-m", "-J", android.resolve("r").toString(),
                "--output-text-symbols", android.toString(),
                "-S", "src/main/res", "-S", android.resolve("ids-res").toString()));
        if (Files.isDirectory(Paths.get("src/main/assets"))) cmd.addAll(List.of("-A", "src/main/assets"));
        for (Lib lib : libs) if (lib.res != null) cmd.addAll(List.of("-S", lib.res.toString()));
        // inheritIO sends aapt's messages to the build output; a nonzero exit stops the build
        // before any library R class is written.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        writeLibraryRClasses(libs, classes);
    }

    /**
     * The file holds paths joined by the platform path separator, for example "a.aar:b.aar" on
     * Linux, giving [a.aar, b.aar]; an empty or blank file gives an empty list, not a list holding
     * one empty string.
     */
    static List<String> readList(Path file) throws IOException {
        String text = Files.readString(file).trim();
        List<String> list = new ArrayList<>();
        if (!text.isEmpty()) list.addAll(Arrays.asList(text.split(File.pathSeparator)));
        return list;
    }

    static Lib unpack(Path aar, Path classesDir) throws IOException {
        // For example "core-1.0.aar" becomes "core-1.0", the directory under android/aar where
        // this AAR's resources and R.txt are copied.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = android.resolve("aar").resolve(name);
        String pkg = null;
        Path res = null, rTxt = null;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // Any entry under libs/ ending in .jar matches, including ones in deeper folders.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) { unzipJar(in, classesDir); }
                } else if (n.startsWith("res/")) {
                    Path out = dir.resolve(n);
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                    // res is set once any file under res/ has been copied, and stays null
                    // otherwise.
                    res = dir.resolve("res");
                } else if (n.equals("AndroidManifest.xml")) {
                    String manifest = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                    // The package is taken by regex from the raw manifest text; the first
                    // package="..." match wins.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                    if (m.find()) pkg = m.group(1);
                } else if (n.equals("R.txt")) {
                    rTxt = dir.resolve("R.txt");
                    // Needed because R.txt may come before any res/ entry, when the directory does
                    // not exist yet.
                    Files.createDirectories(dir);
                    try (InputStream in = zip.getInputStream(e)) { Files.copy(in, rTxt, StandardCopyOption.REPLACE_EXISTING); }
                }
            }
        }
        return new Lib(name, res, pkg, rTxt);
    }

    /**
     * Reads the jar straight from the AAR entry's stream; REPLACE_EXISTING means a class found in
     * two jars keeps the copy from whichever jar is unpacked last.
     */
    static void unzipJar(InputStream jar, Path outDir) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            // Every jar has its own MANIFEST.MF; skipping it keeps one jar's copy from overwriting
            // another's in the shared classes directory.
            if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
            Path out = outDir.resolve(e.getName()).normalize();
            // An entry whose normalized path falls outside outDir, such as "../x.class", is
            // skipped.
            if (!out.startsWith(outDir)) continue;
            Files.createDirectories(out.getParent());
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void collectMacros(Path res) throws IOException {
        // Matches only a macro whose name is its sole attribute and whose body holds no child
        // element; other forms are not collected.
        Pattern p = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : xmlFiles(res)) {
            // Only files in directories whose names start with values, such as values or
            // values-v21, are scanned.
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = p.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
    }

    static String inlineMacros(String text) {
        Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String value = macros.getOrDefault(m.group(1), m.group());
            // substring(7) drops the seven-character "@macro/" prefix; after five more hops a
            // value still starting with @macro/ is used as it stands, which ends any cycle.
            for (int i = 0; i < 5 && value.startsWith("@macro/"); i++) value = macros.getOrDefault(value.substring(7), value);
            // quoteReplacement makes $ and backslashes in a value literal instead of group
            // references.
            m.appendReplacement(sb, Matcher.quoteReplacement(value));
        }
        return m.appendTail(sb).toString();
    }

    /** Rewrites a library's resources into forms that aapt 1 accepts. */
    static void rewriteTree(Path res) throws Exception {
        for (Path f : xmlFiles(res)) {
            String text = Files.readString(f);
            String orig = text;
            text = inlineMacros(text);
            if (f.getParent().getFileName().toString().startsWith("values")) {
                // Macro definitions are dropped once their uses are inlined.
                text = text.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
                text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // For example <dimen name="w">50%</dimen> becomes <item type="dimen"
                // name="w">50%</item>.
                text = text.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
                // Removes the format attribute from attr declarations that name an android:
                // attribute, whether format comes after the name or before it.
                text = text.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1");
                text = text.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
            }
            // Writing only changed files leaves the others untouched.
            if (!text.equals(orig)) Files.writeString(f, text);
            // The check is on the literal aapt: prefix, so a file that binds the aapt namespace to
            // another prefix is not processed.
            if (text.contains("aapt:attr")) extractInlineResources(f);
        }
    }

    /** Moves each {@code <aapt:attr>} inline resource into a file of its own and references it. */
    static void extractInlineResources(Path file) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Document doc = dbf.newDocumentBuilder().parse(file.toFile());
        // The list is in document order and live, so walking it from the end means removing an
        // element never shifts the indices still to be visited.
        NodeList attrs = doc.getElementsByTagNameNS(AAPT_NS, "attr");
        String base = file.getFileName().toString().replaceAll("\\.xml$", "");
        int count = 0;
        // Innermost first, so an extracted resource holds no aapt:attr of its own.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Element attr = (Element) attrs.item(i);
            Element content = null;
            for (Node n = attr.getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof Element) { content = (Element) n; break; }
            if (content == null) continue;
            String folder = switch (content.getLocalName()) {
                // A selector goes to color only when the host file sits in a folder named exactly
                // color; anything not listed, such as vector, goes to drawable.
                case "selector" -> "color".equals(file.getParent().getFileName().toString()) ? "color" : "drawable";
                case "objectAnimator", "set", "animator", "propertyValuesHolder" -> "animator";
                case "pathInterpolator", "linearInterpolator" -> "interpolator";
                default -> "drawable";
            };
            // For example, the first extraction from ic_foo.xml is named ic_foo__0.
            String newName = base + "__" + (count++);
            Document out = dbf.newDocumentBuilder().newDocument();
            Element copy = (Element) out.importNode(content, true);
            // The imported root may use the android prefix that was declared on an ancestor in the
            // source document, so the declaration is added to the new root.
            copy.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:android", ANDROID_NS);
            out.appendChild(copy);
            // Two getParent calls reach the res directory, so res/drawable-v24/x.xml yields
            // res/drawable/x__0.xml, in the unqualified folder.
            Path outFile = file.getParent().getParent().resolve(folder).resolve(newName + ".xml");
            Files.createDirectories(outFile.getParent());
            writeXml(out, outFile);
            String attrName = attr.getAttribute("name");
            Element parent = (Element) attr.getParentNode();
            // "android:fillColor" becomes android:fillColor="@drawable/x__0" on the parent; any
            // other prefix, such as app:, is dropped and the attribute is set with no namespace.
            String ns = attrName.startsWith("android:") ? ANDROID_NS : null;
            String local = attrName.contains(":") ? attrName.substring(attrName.indexOf(':') + 1) : attrName;
            if (ns != null) parent.setAttributeNS(ns, "android:" + local, "@" + folder + "/" + newName);
            else parent.setAttribute(local, "@" + folder + "/" + newName);
            parent.removeChild(attr);
        }
        // The host document is written back once, after all its extractions, with the references
        // in place of the aapt:attr elements.
        writeXml(doc, file);
        if (Files.readString(file).contains("aapt:attr")) extractInlineResources(file);
    }

    static void writeXml(Document doc, Path file) throws Exception {
        var t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        try (OutputStream os = Files.newOutputStream(file)) { t.transform(new DOMSource(doc), new StreamResult(os)); }
    }

    static void collectIds(Path res, Set<String> ids) throws IOException {
        // Only @+id/ declarations are collected, with names made of letters, digits, underscores
        // and dots.
        Pattern p = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
        for (Path f : xmlFiles(res)) {
            Matcher m = p.matcher(Files.readString(f));
            while (m.find()) ids.add(m.group(1));
        }
    }

    static List<Path> xmlFiles(Path root) throws IOException {
        // A missing directory, such as an app with no src/main/res, yields an empty list instead
        // of an exception.
        if (!Files.isDirectory(root)) return List.of();
        try (var s = Files.walk(root)) {
            // toList runs the walk to completion inside the try, so the stream is closed before
            // the list is returned.
            return s.filter(p -> p.toString().endsWith(".xml") && Files.isRegularFile(p)).toList();
        }
    }

    /** One R class per library package, from its R.txt, with the ids that aapt gave the app. */
    static void writeLibraryRClasses(List<Lib> libs, Path classes) throws IOException {
        Map<String, String> finalIds = new HashMap<>();
        // Lines look like "int id title 0x7f0a0001" or "int[] styleable View { 0x1, 0x2 }"; the
        // split limit of 4 keeps the whole array literal in one part, keyed as "type name".
        for (String line : Files.readAllLines(android.resolve("R.txt"))) {
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) finalIds.put(parts[1] + " " + parts[2], parts[3]);
        }
        // package -> type -> name -> "int"/"int[]"
        Map<String, Map<String, Map<String, String>>> packages = new TreeMap<>();
        for (Lib lib : libs) {
            if (lib.rTxt == null || lib.pkg == null) continue;
            for (String line : Files.readAllLines(lib.rTxt)) {
                String[] parts = line.split(" ", 4);
                // Fields are the Java type, resource type and name; the library's own value, if
                // any, is discarded in favour of the app's.
                if (parts.length < 3) continue;
                // AARs that share a package merge into one R class; the TreeMaps give the
                // generated source a sorted, repeatable order.
                packages.computeIfAbsent(lib.pkg, k -> new TreeMap<>())
                        .computeIfAbsent(parts[1], k -> new TreeMap<>()).put(parts[2], parts[0]);
            }
        }
        Path src = android.resolve("r-src");
        List<File> sources = new ArrayList<>();
        for (var pkg : packages.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + pkg.getKey() + ";\n\npublic final class R {\n");
            for (var type : pkg.getValue().entrySet()) {
                sb.append("  public static final class ").append(type.getKey()).append(" {\n");
                for (var field : type.getValue().entrySet()) {
                    String value = finalIds.get(type.getKey() + " " + field.getKey());
                    boolean array = field.getValue().equals("int[]");
                    // A name missing from the app's R.txt gets 0 or an empty array, so the R class
                    // still compiles.
                    if (value == null) value = array ? "{ }" : "0";
                    // An int[] value is the brace list copied from R.txt, which Java accepts as an
                    // array initializer in a field declaration.
                    sb.append("    public static ").append(field.getValue()).append(' ')
                      .append(field.getKey()).append(" = ").append(value).append(";\n");
                }
                sb.append("  }\n");
            }
            Path out = src.resolve(pkg.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.append("}\n"));
            sources.add(out.toFile());
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            // Compiles straight into target/classes beside the classes unpacked from the library
            // jars, for release 17; any compile error throws.
            boolean ok = javac.getTask(null, fm, null, List.of("-nowarn", "--release", "17", "-d", classes.toString()),
                    null, fm.getJavaFileObjectsFromFiles(sources)).call();
            if (!ok) throw new IllegalStateException("compiling the library R classes failed");
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (var s = Files.walk(dir)) {
            // Reverse ordering puts every path after its parent, so each directory is already
            // empty when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }
}
