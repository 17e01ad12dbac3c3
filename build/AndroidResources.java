// The Android part of the Maven build, run by exec-maven-plugin as a JDK single-file program:
//   java build/AndroidResources.java <basedir> <aar dir> <target dir>
// Unpacks each library .aar (classes onto the class path in target/classes), mends what Debian's
// aapt 1 cannot read in today's library resources, compiles the app's and the libraries' resources
// into target/resources.ap_ and writes R.java for the app and for each library package.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidResources {
    /**
     * Passed with -I to both aapt runs, so android: references resolve without being compiled into
     * the output.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static Path base, aars, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]);
        aars = Paths.get(args[1]);
        target = Paths.get(args[2]);
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path libRes = target.resolve("aar-res");
        // Cleared first because the copies below have no REPLACE_EXISTING option and would fail on
        // files left by an earlier run, and because mend rewrites these files in place.
        deleteTree(libRes);
        List<String[]> libs = new ArrayList<>(); // {package, R.txt path}
        List<Path> resDirs = new ArrayList<>();
        List<Path> files;
        try (Stream<Path> s = Files.list(aars)) {
            // Sorted by path, so the order of the -S folders and of the libs list is the same from
            // run to run for the same files.
            files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : files) {
            // The file name without .aar names this library's folder under aar-res and its copied
            // R.txt.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                String pkg = null;
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // classes.jar and any jar under libs/ are unpacked into target/classes; a
                    // class at the same path in a later jar replaces the earlier one.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) { unjar(in, classes); }
                    } else if (n.startsWith("res/")) {
                        Path out = libRes.resolve(name).resolve(n);
                        Files.createDirectories(out.getParent());
                        try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out); }
                    } else if (n.equals("R.txt")) {
                        // Kept beside the library's folder rather than under res/, so the -S
                        // folder given to aapt does not include it.
                        Path out = libRes.resolve(name + ".R.txt");
                        Files.createDirectories(out.getParent());
                        try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out); }
                    } else if (n.equals("AndroidManifest.xml")) {
                        String m = new String(zip.getInputStream(e).readAllBytes(), "UTF-8");
                        Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(m);
                        // Takes the first package attribute in the manifest text; without one, pkg
                        // stays null and the library gets no R class.
                        if (pm.find()) pkg = pm.group(1);
                    }
                }
                Path res = libRes.resolve(name).resolve("res");
                // mend has to rewrite the folder before the main aapt run reads it.
                if (Files.isDirectory(res)) { mend(res); resDirs.add(res); }
                Path rtxt = libRes.resolve(name + ".R.txt");
                // A library needs a package and a non-empty R.txt to get its own R.
                if (pkg != null && Files.exists(rtxt) && Files.size(rtxt) > 0) libs.add(new String[]{pkg, rtxt.toString()});
            }
        }

        // Framework resources newer than Debian's Android 10 framework-res.apk, declared with their
        // real ids in a tiny package of their own, included beside it.
        Path overlay = target.resolve("android-newer.ap_");
        // Built before the main run, which includes this package with -I beside the framework.
        run("aapt", "package", "-f", "-x", "-M", base.resolve("build/android-newer/AndroidManifest.xml").toString(),
            "-S", base.resolve("build/android-newer/res").toString(), "-I", FRAMEWORK, "-F", overlay.toString());

        Files.createDirectories(target.resolve("assets"));
        Path gen = target.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        // -m with -J writes the app's R.java under package folders in generated-sources/r;
        // --output-text-symbols writes target/R.txt, which the library step below reads.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
            "--min-sdk-version", "24", "--target-sdk-version", "35",
            "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
            "-I", FRAMEWORK, "-I", overlay.toString(),
            "-J", gen.toString(), "--output-text-symbols", target.toString(),
            "-F", target.resolve("resources.ap_").toString(),
            "-S", base.resolve("src/main/res").toString()));
        // Library folders follow the app's src/main/res, in sorted .aar order; --auto-add-overlay
        // lets resources found only in them be added.
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        run(cmd.toArray(new String[0]));

        // Each library's R holds the symbols of its own R.txt, with the app's final ids.
        Map<String, String> values = new HashMap<>();
        // Each line reads type, class, name, value; a limit of four keeps an int[] value whole
        // with its spaces. Example: "int id title 0x7f0b0012" maps "id title" to "int 0x7f0b0012".
        for (String line : Files.readAllLines(target.resolve("R.txt"))) {
            String[] p = line.split(" ", 4);
            if (p.length == 4) values.put(p[1] + " " + p[2], p[0] + " " + p[3]);
        }
        // Seeding the set with the app's package stops a library with that package from
        // overwriting the app's R.java; of libraries sharing a package, only the first in sorted
        // order is written.
        Set<String> done = new HashSet<>(Set.of("com.dalmevik.app"));
        for (String[] lib : libs) {
            if (!done.add(lib[0])) continue;
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String line : Files.readAllLines(Paths.get(lib[1]))) {
                String[] p = line.split(" ", 4);
                // Only the class and name of a library line are used; its value is replaced by the
                // app's final one, and symbols the app's R.txt lacks are skipped.
                if (p.length < 3) continue;
                String v = values.get(p[1] + " " + p[2]);
                if (v == null) continue;
                String[] tv = v.split(" ", 2);
                types.computeIfAbsent(p[1], k -> new StringBuilder())
                    .append("    public static final ").append(tv[0]).append(' ').append(p[2]).append(" = ")
                    .append(tv[0].equals("int[]") ? tv[1].replace("{", "{ ").trim() : tv[1]).append(";\n");
            }
            StringBuilder java = new StringBuilder("package " + lib[0] + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> t : types.entrySet())
                java.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
            java.append("}\n");
            Path out = gen.resolve(lib[0].replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, java.toString());
        }
    }

    /** Rewrites what aapt 1 rejects in a library's res/ folder, keeping the same resources. */
    static void mend(Path res) throws IOException {
        // Collected from every XML file before any rewrite, so a reference in one file resolves to
        // a macro defined in another; a name defined twice keeps the value met last.
        Map<String, String> macros = new HashMap<>();
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) {
            xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        // Trailing whitespace is part of the match, so removing a definition leaves no blank line.
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
        for (Path p : xmls) {
            Matcher m = macro.matcher(Files.readString(p));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        Pattern dup = Pattern.compile("<declare-styleable[^>]*>(.*?)</declare-styleable>", Pattern.DOTALL);
        // One attr, self-closing or up to its first closing tag, with the whitespace before it, so
        // a dropped duplicate takes its indentation along.
        Pattern attr = Pattern.compile("\\s*<attr name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL);
        for (Path p : xmls) {
            String text = Files.readString(p), was = text;
            text = macro.matcher(text).replaceAll("");
            // Replaces references in quoted attribute values and in element text. Example: with
            // macro x = Hi, "@macro/x" becomes "Hi" and >@macro/x< becomes >Hi<.
            for (Map.Entry<String, String> e : macros.entrySet())
                text = text.replace("\"@macro/" + e.getKey() + "\"", "\"" + e.getValue() + "\"")
                           .replace(">@macro/" + e.getKey() + "<", ">" + e.getValue() + "<");
            // Example: <id name="foo"/> becomes <item type="id" name="foo"/>.
            text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            if (p.getParent().getFileName().toString().startsWith("layout"))
                text = text.replace("\"@id/", "\"@+id/");
            // Drops format from android: attrs, whether it comes before or after the name: <attr
            // name="android:text" format="string"/> becomes <attr name="android:text"/>.
            text = text.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:")
                       .replaceAll("(<attr name=\"android:[^\"]+\") format=\"[^\"]*\"", "$1");
            // Only values ending in % or %p match. Example: <dimen name="w">50%</dimen> becomes an
            // item of type dimen, format fraction, holding 50%; a value like 12dp is left alone.
            text = text.replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%p?)</dimen>",
                                   "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            StringBuilder sb = new StringBuilder();
            Matcher d = dup.matcher(text);
            // Within each declare-styleable, an attr name already seen in that block is dropped;
            // the first occurrence and the text between attrs stay.
            while (d.find()) {
                Set<String> seen = new HashSet<>();
                StringBuilder body = new StringBuilder();
                Matcher a = attr.matcher(d.group(1));
                int last = 0;
                while (a.find()) {
                    body.append(d.group(1), last, a.start());
                    if (seen.add(a.group(1))) body.append(a.group());
                    last = a.end();
                }
                body.append(d.group(1).substring(last));
                // quoteReplacement stops $ and backslashes in the block from being read as group
                // references by appendReplacement.
                d.appendReplacement(sb, Matcher.quoteReplacement(d.group().replace(d.group(1), body.toString())));
            }
            d.appendTail(sb);
            text = sb.toString();
            if (!text.equals(was)) Files.writeString(p, text);
        }
    }

    static void unjar(InputStream in, Path dir) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            // The jar manifest is skipped so that jars do not overwrite each other's.
            if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
            Path out = dir.resolve(e.getName()).normalize();
            // An entry whose normalized path falls outside dir is not written.
            if (!out.startsWith(dir)) continue;
            Files.createDirectories(out.getParent());
            // Copies only up to the end of the current entry; a file already there is replaced.
            Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void run(String... cmd) throws IOException, InterruptedException {
        // aapt warns at length about the newer framework ids; its output shows only when it fails.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // All output is read before waitFor, so the process cannot stall on a full pipe.
        String output = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd) + "\n" + output);
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts each child path before its parent, so every directory is already
            // empty when it is deleted.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
