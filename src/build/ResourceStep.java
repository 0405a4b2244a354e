// Build step run by Maven (exec-maven-plugin, generate-sources) with the JDK's source-file launcher.
// It stands in for the Android Gradle plugin's resource work, using Debian's aapt:
//  - unpacks the AAR dependencies: their classes into target/classes (test-only ones into target/test-classes),
//    their assets into target/merged-assets, their res/ into target/aar-res with the AAPT2-only constructs that
//    aapt v1 rejects rewritten;
//  - runs aapt on src/main/res plus the libraries' res: R.java for the app and target/resources.ap_ for Robolectric;
//  - gives each library package an R whose inner classes extend the app R's;
//  - copies src/main/java and stubs/, less the files the pom leaves out of the compile, to target/src-main and
//    target/src-stubs.
// Arguments: project dir, build dir, local Maven repository, left-out list (comma separated, or NONE).
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * All state is static: main sets project, build and repo before any helper runs, and every helper
 * resolves its paths against them.
 */
public class ResourceStep {
    static final String APP_PACKAGE = "com.bravovik.remoteforstarsat";
    static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";
    static Path project, build, repo;
    /**
     * Filled by collectMacros from every library before any rewriteRes runs, so a macro defined in
     * one library expands in another; a name defined twice keeps the last definition read.
     */
    static final Map<String, String> macros = new HashMap<>();

    public static void main(String[] args) throws Exception {
        project = Paths.get(args[0]);
        build = Paths.get(args[1]);
        repo = Paths.get(args[2]);
        Set<String> leftOut = new HashSet<>();
        // Entries are compared with project-relative paths such as src/main/java/app/Foo.kt; a
        // blank argument or NONE leaves the set empty and nothing is left out.
        if (args.length > 3 && !args[3].isBlank() && !args[3].equals("NONE"))
            for (String s : args[3].split(",")) leftOut.add(s.trim());
        if (!Files.exists(Paths.get(FRAMEWORK_RES)))
            fail(FRAMEWORK_RES + " is missing: apt-get install -y aapt android-framework-res");
        // Each list holds AAR paths; a missing list file gives an empty list, and then no AAR is
        // processed.
        List<Path> runtime = aarList("aar-list.txt"), test = aarList("aar-list-test.txt");

        Path classes = build.resolve("classes"), testClasses = build.resolve("test-classes");
        // Only AARs on the test list and not on the runtime list land in test-classes, and only
        // their classes.jar is used: their res and assets never reach aapt.
        for (Path aar : test)
            if (!runtime.contains(aar)) unzipJar(extract(aar).resolve("classes.jar"), testClasses);

        Path assets = build.resolve("merged-assets");
        // Cleared on each run so assets dropped from a library do not linger.
        deleteTree(assets);
        Files.createDirectories(assets);
        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        List<Path> unpacked = new ArrayList<>();
        for (Path aar : runtime) {
            Path dir = extract(aar);
            unpacked.add(dir);
            unzipJar(dir.resolve("classes.jar"), classes);
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs))
                try (Stream<Path> s = Files.list(libs)) {
                    for (Path jar : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList()))
                        unzipJar(jar, classes);
                }
            // Assets are copied in runtime-list order with overwrite, so a later library wins a
            // clash, and the app's own assets, copied just after the loop, win over all of them.
            copyTree(dir.resolve("assets"), assets);
        }
        copyTree(project.resolve("src/main/assets"), assets);

        // Every library's macros must be known before any res is rewritten, hence this separate
        // first pass.
        for (Path dir : unpacked) collectMacros(dir.resolve("res"));
        for (Path dir : unpacked) {
            Path res = dir.resolve("res");
            boolean hasRes = nonEmpty(res);
            Path rtxt = dir.resolve("R.txt");
            // A non-empty R.txt counts as contributing R fields even when the res folder holds no
            // files.
            boolean hasR = Files.exists(rtxt) && Files.size(rtxt) > 0;
            if (hasRes) {
                // The output mirrors the layout under target/aars, e.g. aars/g/a/v becomes
                // aar-res/g/a/v.
                Path out = build.resolve("aar-res").resolve(build.resolve("aars").relativize(dir));
                rewriteRes(res, out);
                resDirs.add(out);
            }
            if (hasRes || hasR) {
                String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
                // The app package is skipped because aapt writes that R itself; a manifest without
                // a package attribute is skipped too.
                if (pkg != null && !pkg.equals(APP_PACKAGE)) packages.add(pkg);
            }
        }

        Path extras = build.resolve("framework-extras.apk");
        // Built first because the main aapt run takes this apk with -I, next to the framework
        // resources, to resolve references into it.
        aapt(List.of("aapt", "package", "-f", "-x", "-M", project.resolve("src/build/framework-extras/AndroidManifest.xml").toString(),
                "-S", project.resolve("src/build/framework-extras/res").toString(), "-F", extras.toString()));
        Path rDir = build.resolve("generated-sources/r");
        deleteTree(rDir);
        Files.createDirectories(rDir);
        // The app res is added before the library res dirs, so its resources take precedence, and
        // --auto-add-overlay lets the later dirs add resources the first lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", project.resolve("src/main/AndroidManifest.xml").toString()));
        Path appRes = project.resolve("src/main/res");
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        cmd.addAll(List.of("-A", assets.toString(), "-I", FRAMEWORK_RES, "-I", extras.toString(),
                "-J", rDir.toString(), "-F", build.resolve("resources.ap_").toString()));
        aapt(cmd);

        Path appR = rDir.resolve(APP_PACKAGE.replace('.', '/')).resolve("R.java");
        // Inner classes become non-final so each library R below can extend them; the library
        // classes then reach the app's fields by inheritance.
        String r = Files.readString(appR).replace("public static final class", "public static class");
        Files.writeString(appR, r);
        List<String> inner = new ArrayList<>();
        // Run on the rewritten text, so it finds each inner class name aapt emitted, e.g. attr,
        // id, string, styleable.
        Matcher m = Pattern.compile("public static class (\\w+)").matcher(r);
        while (m.find()) inner.add(m.group(1));
        // Each library R mirrors every app inner class, e.g. a library class named string extends
        // the app R's string, so a library reference to R.string.x resolves to the app's id.
        for (String pkg : packages) {
            StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n    private R() {}\n");
            for (String c : inner)
                sb.append("    public static final class ").append(c).append(" extends ").append(APP_PACKAGE)
                        .append(".R.").append(c).append(" { private ").append(c).append("() {} }\n");
            sb.append("}\n");
            Path f = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.toString());
        }

        for (String tree : List.of("src/main/java", "stubs")) {
            // Each copy is rebuilt from scratch; a missing source tree still leaves an empty copy
            // directory.
            Path src = project.resolve(tree), srcCopy = build.resolve(tree.equals("stubs") ? "src-stubs" : "src-main");
            deleteTree(srcCopy);
            Files.createDirectories(srcCopy);
            if (!Files.isDirectory(src)) continue;
            try (Stream<Path> s = Files.walk(src)) {
                for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    // Matched on the path relative to the project, not to the tree, so list
                    // entries include the tree prefix, e.g. stubs/Foo.java.
                    if (leftOut.contains(project.relativize(p).toString())) continue;
                    Path t = srcCopy.resolve(src.relativize(p).toString());
                    Files.createDirectories(t.getParent());
                    // No overwrite flag is needed because the target tree was just deleted.
                    Files.copy(p, t);
                }
            }
        }
        if (!leftOut.isEmpty()) System.out.println("Left out of the compile: " + leftOut);
    }

    /**
     * Exits with status 1; code after a call to fail never runs.
     */
    static void fail(String msg) {
        System.err.println("ResourceStep: " + msg);
        System.exit(1);
    }

    static List<Path> aarList(String name) throws IOException {
        Path f = build.resolve(name);
        List<Path> out = new ArrayList<>();
        if (!Files.exists(f)) return out;
        // Entries are split on the platform path separator (":" on Linux), and blank ones are
        // dropped.
        for (String s : Files.readString(f).trim().split(File.pathSeparator))
            if (!s.isBlank()) out.add(Paths.get(s.trim()));
        return out;
    }

    /** Unpacks an AAR into target/aars/<path relative to the repository>, again only when the AAR is newer. */
    static Path extract(Path aar) throws IOException {
        // The unpack dir is named by the AAR's directory relative to the repository, e.g.
        // repo/g/a/v/a-v.aar unpacks to aars/g/a/v.
        String rel = repo.relativize(aar.getParent()).toString();
        Path dir = build.resolve("aars").resolve(rel);
        Path marker = dir.resolve(".unpacked");
        // Reused when the marker is at least as new as the AAR; since the marker is written last,
        // an interrupted unpack is redone.
        if (Files.exists(marker) && Files.getLastModifiedTime(marker).compareTo(Files.getLastModifiedTime(aar)) >= 0)
            return dir;
        deleteTree(dir);
        unzip(aar, dir, null);
        // Ensures the directory exists even for an AAR with no entries, before the marker goes in.
        Files.createDirectories(dir);
        Files.writeString(marker, "");
        return dir;
    }

    static void unzipJar(Path jar, Path into) throws IOException {
        // A missing jar is ignored; each jar's manifest is skipped so it does not land in the
        // shared classes dir.
        if (Files.exists(jar)) unzip(jar, into, "META-INF/MANIFEST.MF");
    }

    static void unzip(Path zip, Path into, String skip) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // With a null skip no entry name is equal, so nothing is skipped.
                if (e.getName().equals(skip)) continue;
                Path t = into.resolve(e.getName()).normalize();
                // Entries whose normalized path falls outside the target dir are not written.
                if (!t.startsWith(into)) continue;
                if (e.isDirectory()) { Files.createDirectories(t); continue; }
                Files.createDirectories(t.getParent());
                // Overwrites, so a later jar replaces a class file of the same name.
                Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path t = to.resolve(from.relativize(p).toString());
                Files.createDirectories(t.getParent());
                Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before their parents, so each directory is empty when
            // deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }

    static boolean nonEmpty(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return false;
        // A res dir holding only empty folders counts as empty.
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // First package attribute in the raw text, e.g. package="androidx.core" gives
        // androidx.core; none gives null.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static DocumentBuilder parser() throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Tag names keep any prefix as written, so getElementsByTagName("macro") matches plain
        // macro elements.
        f.setNamespaceAware(false);
        return f.newDocumentBuilder();
    }

    static List<Path> valuesFiles(Path res) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.isDirectory(res)) return out;
        try (Stream<Path> s = Files.walk(res)) {
            // Any XML whose folder name starts with values counts, e.g. values-v21/attrs.xml.
            s.filter(p -> p.toString().endsWith(".xml") && p.getParent().getFileName().toString().startsWith("values"))
                    .forEach(out::add);
        }
        return out;
    }

    static void collectMacros(Path res) throws Exception {
        for (Path f : valuesFiles(res)) {
            // The text check spares parsing files without macros.
            if (!Files.readString(f).contains("<macro")) continue;
            NodeList l = parser().parse(f.toFile()).getElementsByTagName("macro");
            for (int i = 0; i < l.getLength(); i++) {
                Element e = (Element) l.item(i);
                macros.put(e.getAttribute("name"), e.getTextContent().trim());
            }
        }
    }

    static String expandMacros(String s) {
        // Up to ten passes, so a macro whose value names another expands too, e.g. @macro/a to
        // @macro/b to @string/x in two passes; references still left after ten stay as they are.
        for (int depth = 0; depth < 10 && s.contains("@macro/"); depth++) {
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String v = macros.get(m.group(1));
                // An unknown macro name throws and stops the build.
                if (v == null) throw new IllegalStateException("unknown macro " + m.group(1));
                // Quoted so a $ or backslash in a macro value is copied literally.
                m.appendReplacement(sb, Matcher.quoteReplacement(v));
            }
            m.appendTail(sb);
            s = sb.toString();
        }
        return s;
    }

    /** Copies a library's res/ with the AAPT2-only constructs rewritten for aapt v1. */
    static void rewriteRes(Path res, Path out) throws Exception {
        deleteTree(out);
        try (Stream<Path> s = Files.walk(res)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path t = out.resolve(res.relativize(p).toString());
                Files.createDirectories(t.getParent());
                boolean values = p.getParent().getFileName().toString().startsWith("values");
                if (!p.toString().endsWith(".xml")) Files.copy(p, t);
                else if (values) rewriteValues(p, t);
                else Files.writeString(t, expandMacros(Files.readString(p)).replace("\"@id/", "\"@+id/"));
            }
        }
    }

    /**
     * Optional minus, digits, optional point: 3, 1.5 and -.5 match; 8dp does not.
     */
    static final Pattern FLOAT = Pattern.compile("-?[0-9]*\\.?[0-9]+");

    static void rewriteValues(Path in, Path out) throws Exception {
        Document doc = parser().parse(in.toFile());
        Element root = doc.getDocumentElement();
        // Children are gathered up front, so removing or replacing nodes does not disturb the
        // loop.
        for (Element e : children(root)) {
            String tag = e.getTagName();
            // Macro definitions go because their uses are expanded inline; overlayable and
            // staging-public-group elements are dropped as well.
            if (tag.equals("macro") || tag.equals("overlayable") || tag.startsWith("staging-public-group")) {
                root.removeChild(e);
            } else if (tag.equals("id")) {
                Element item = doc.createElement("item");
                item.setAttribute("type", "id");
                item.setAttribute("name", e.getAttribute("name"));
                root.replaceChild(item, e);
            } else if (tag.equals("dimen")) {
                String v = e.getTextContent().trim();
                // "50%" becomes a fraction item and "0.5" a float item; a value with a unit, e.g.
                // 8dp, keeps its dimen element.
                String format = v.endsWith("%") ? "fraction" : FLOAT.matcher(v).matches() ? "float" : null;
                if (format != null) {
                    Element item = doc.createElement("item");
                    item.setAttribute("type", "dimen");
                    item.setAttribute("format", format);
                    item.setAttribute("name", e.getAttribute("name"));
                    item.setTextContent(v);
                    root.replaceChild(item, e);
                }
            } else if (tag.equals("declare-styleable")) {
                Set<String> seen = new HashSet<>();
                for (Element a : children(e)) {
                    String name = a.getAttribute("name");
                    // A repeated attr name keeps only its first entry; android:-prefixed entries
                    // lose their format attribute.
                    if (!seen.add(name)) e.removeChild(a);
                    else if (name.startsWith("android:")) a.removeAttribute("format");
                }
            }
        }
        // Runs after the structural edits, over the whole remaining tree.
        expandMacroText(root);
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        t.transform(new DOMSource(doc), new StreamResult(out.toFile()));
    }

    static void expandMacroText(Node n) {
        // Only plain text nodes are expanded; CDATA sections have a different node type and are
        // left as they are.
        if (n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().contains("@macro/"))
            n.setNodeValue(expandMacros(n.getNodeValue()));
        if (n instanceof Element) {
            NamedNodeMap attrs = n.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++) {
                Node a = attrs.item(i);
                if (a.getNodeValue().contains("@macro/")) a.setNodeValue(expandMacros(a.getNodeValue()));
            }
        }
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) expandMacroText(c);
    }

    static List<Element> children(Element e) {
        List<Element> out = new ArrayList<>();
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
            if (c instanceof Element) out.add((Element) c);
        return out;
    }

    static void aapt(List<String> cmd) throws Exception {
        Process p;
        try {
            // stderr is merged so one reader sees all of aapt's output.
            p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        } catch (IOException e) {
            fail("cannot start aapt (" + e.getMessage() + "): apt-get install -y aapt android-framework-res");
            return;
        }
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            // Output is read to the end before waitFor, so aapt cannot block on a full pipe; lines
            // containing ResourceType and the package #01 warnings are dropped, the rest echoed.
            for (String line; (line = r.readLine()) != null; ) {
                if (!(line.contains("ResourceType") || line.startsWith("warning: Package not found for resource #01"))) System.out.println(line);
            }
        }
        // The message names only the first three words, e.g. aapt package -f.
        if (p.waitFor() != 0) fail("aapt failed: " + String.join(" ", cmd.subList(0, 3)));
    }
}
