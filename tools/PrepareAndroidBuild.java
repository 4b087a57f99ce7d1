/*
 * Build step run by Maven in phase `initialize` (see pom.xml).
 *
 * 1. Unpacks each AAR that maven-dependency-plugin copied: its classes.jar and libs/*.jar into the
 *    class output folder (runtime AARs into target/classes, test-only ones into target/test-classes),
 *    its res/, manifest, assets and R.txt into target/aar/<name>/ for aapt.
 * 2. Stages the sources that compile: src/main/java and stubs/, less the files named in
 *    left-out.txt, into target/staged-src (the build's sourceDirectory).
 * 3. Runs Debian's aapt over the app's manifest and resources with the AARs' resources, which makes
 *    R for the app and for every library package in one id space, and the resource APK.
 * 4. Writes com/android/tools/test_config.properties, through which Robolectric reads that APK.
 *
 * Usage: java tools/PrepareAndroidBuild.java <project dir>
 */

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class PrepareAndroidBuild {
    /**
     * The framework resource package passed to aapt with -I, so that the app's and libraries'
     * android: references resolve against it; it is read from this fixed system path.
     */
    static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // With no argument the current directory is the project; the path is made absolute and
        // normalized, so the paths later written into test_config.properties are absolute.
        Path project = Paths.get(args.length > 0 ? args[0] : ".").toAbsolutePath().normalize();
        Path target = project.resolve("target");
        Path aarRoot = target.resolve("aar");
        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-classes");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);

        Set<String> runtimeAars = listAars(target.resolve("aars"));
        Set<String> testAars = listAars(target.resolve("test-aars"));
        // An AAR found in both folders counts as runtime only. Its classes then land in
        // target/classes and its resources join the aapt run, and it is not unpacked a second time
        // for tests.
        testAars.removeAll(runtimeAars);
        List<Path> resDirs = new ArrayList<>();
        List<Path> assetDirs = new ArrayList<>();
        Map<String, List<Path>> packages = new TreeMap<>();
        for (String name : runtimeAars) unpackAar(target.resolve("aars").resolve(name), aarRoot, classes, resDirs, assetDirs, packages);
        // Test AARs get null lists and map, so unpackAar only extracts their jars into
        // test-classes and returns before any resource handling.
        for (String name : testAars) unpackAar(target.resolve("test-aars").resolve(name), aarRoot, testClasses, null, null, null);

        Path staged = target.resolve("staged-src");
        // Staging must come before aapt: stageSources deletes staged-src, and aapt's -J then
        // writes the generated R.java into it. In the other order the generated R would be wiped.
        stageSources(project, staged);

        Path manifest = project.resolve("src/main/AndroidManifest.xml");
        Path appRes = project.resolve("src/main/res");
        Path appAssets = project.resolve("src/main/assets");
        Path mergedAssets = target.resolve("merged-assets");
        // merged-assets is rebuilt on every run. Library assets are copied first without
        // replacing, so the first AAR in name order keeps a shared path. The app's assets are
        // copied last with replacing, so they override any library file with the same path.
        deleteTree(mergedAssets);
        Files.createDirectories(mergedAssets);
        for (Path dir : assetDirs) copyTree(dir, mergedAssets, false);
        if (Files.isDirectory(appAssets)) copyTree(appAssets, mergedAssets, true);

        Path apk = target.resolve("resources.ap_");
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK_RES, "-J", staged.toString(), "-F", apk.toString(),
                "-A", mergedAssets.toString()));
        // The -S folders are listed app first, then each runtime AAR's res in name order.
        if (Files.isDirectory(appRes)) command.addAll(List.of("-S", appRes.toString()));
        for (Path dir : resDirs) command.addAll(List.of("-S", dir.toString()));
        // aapt writes R.txt into target; writeLibraryRClasses reads it as the app's symbol table.
        command.addAll(List.of("--output-text-symbols", target.toString()));
        // inheritIO sends aapt's messages to the build's own output. waitFor blocks until aapt
        // exits, and any nonzero exit ends the build with an exception.
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // A library declaring this package gets no R.java from writeLibraryRClasses. It is the
        // same package the test config below names as android_custom_package.
        packages.remove("ixvelio.app.remove");
        writeLibraryRClasses(target.resolve("R.txt"), packages, staged);

        // The file sits under test-classes, so it is on the test classpath at
        // com/android/tools/test_config.properties. The trailing empty string makes the file end
        // with a newline.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, String.join("\n",
                "android_merged_manifest=" + manifest,
                "android_resource_apk=" + apk,
                "android_merged_assets=" + mergedAssets,
                "android_custom_package=ixvelio.app.remove", ""));
    }

    /**
     * A missing folder gives an empty but mutable set, which the removeAll in main needs. The
     * names come sorted, so unpack order and the order of -S folders stay the same from run to
     * run.
     */
    static Set<String> listAars(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return new TreeSet<>();
        try (Stream<Path> files = Files.list(dir)) {
            return files.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".aar"))
                    .collect(Collectors.toCollection(TreeSet::new));
        }
    }

    /** Unpacks one AAR; its classes only once (a marker in its folder tells), its resources each time. */
    static void unpackAar(Path aar, Path aarRoot, Path classesOut, List<Path> resDirs, List<Path> assetDirs,
                          Map<String, List<Path>> packages) throws IOException {
        // Only a trailing .aar is stripped, so foo.aar unpacks into aar/foo.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = aarRoot.resolve(name);
        // The marker is named after the output folder, for example .unpacked-classes or
        // .unpacked-test-classes, so unpacking into each folder is tracked separately.
        Path marker = dir.resolve(".unpacked-" + classesOut.getFileName());
        boolean unpackClasses = !Files.exists(marker);
        Files.createDirectories(dir);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                String path = entry.getName();
                if (entry.isDirectory()) continue;
                // Jars are handled before the resDirs checks, so test AARs (null resDirs) reach
                // only this branch.
                if (path.equals("classes.jar") || (path.startsWith("libs/") && path.endsWith(".jar"))) {
                    if (unpackClasses) try (InputStream in = zip.getInputStream(entry)) { unpackJar(in, classesOut); }
                } else if (resDirs != null && path.matches("res/[^/]*-v(3\\d|[4-9]\\d)(-[^/]*)?/.*")) {
                    continue; // made for API 30 and later, whose framework resources API 29's aapt lacks
                } else if (resDirs != null && (path.startsWith("res/") || path.startsWith("assets/")
                        || path.equals("AndroidManifest.xml") || path.equals("R.txt"))) {
                    Path out = dir.resolve(path);
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(entry)) {
                        // Values XML goes through mendValues, which also applies mendAttributes.
                        // Other res XML gets only mendAttributes. Everything else, including the
                        // manifest and R.txt, is copied byte for byte.
                        if (path.startsWith("res/values") && path.endsWith(".xml")) {
                            Files.writeString(out, mendValues(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                        } else if (path.startsWith("res/") && path.endsWith(".xml")) {
                            Files.writeString(out, mendAttributes(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                        } else {
                            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        }
        // The marker is written only after every entry was read, so a failure partway through
        // leaves no marker and the next run extracts the jars again.
        if (unpackClasses) Files.writeString(marker, "");
        if (resDirs == null) return;
        // Macros are expanded in place before the folder is handed to aapt. The files are
        // rewritten from the AAR on each run, so the expansion starts fresh each time.
        if (Files.isDirectory(dir.resolve("res"))) expandMacros(dir.resolve("res"));
        if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res"));
        if (Files.isDirectory(dir.resolve("assets"))) assetDirs.add(dir.resolve("assets"));
        Path rTxt = dir.resolve("R.txt");
        Path libManifest = dir.resolve("AndroidManifest.xml");
        // A library gets an R only if it has a manifest with a package attribute and a non-empty
        // R.txt. Several AARs declaring the same package add to one list and end up in one R.
        if (Files.exists(libManifest) && Files.exists(rTxt) && Files.size(rTxt) > 0) {
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(libManifest));
            if (m.find()) packages.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(rTxt);
        }
    }

    /**
     * Each library's R, with the symbols of its own R.txt and the ids that aapt gave them in the app's
     * table (a framework attribute that aapt doesn't know, such as android:lStar, falls back to the
     * library's attribute of the same name).
     */
    static void writeLibraryRClasses(Path appSymbols, Map<String, List<Path>> packages, Path staged) throws IOException {
        Map<String, String> values = new HashMap<>();
        // An R.txt line reads type, class, name, value, as in "int id foo 0x7f0a0001". The split
        // limit of 4 keeps an int[] value such as "{ 0x7f010001, 0x7f010002 }" whole, spaces
        // included. The key is class and name, here "id foo".
        for (String line : Files.readAllLines(appSymbols)) {
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) values.put(parts[1] + " " + parts[2], parts[3]);
        }
        for (Map.Entry<String, List<Path>> entry : packages.entrySet()) {
            Map<String, Map<String, String>> classes = new TreeMap<>();
            for (Path rTxt : entry.getValue()) {
                for (String line : Files.readAllLines(rTxt)) {
                    String[] parts = line.split(" ", 4);
                    if (parts.length < 4) continue;
                    String key = parts[1] + " " + parts[2];
                    // When the app's table lacks the key, every "_android_" is replaced by "_".
                    // For example "styleable Item_android_lStar" falls back to "styleable
                    // Item_lStar". A symbol found under neither key is left out of the library's
                    // R.
                    String value = values.getOrDefault(key, values.get(key.replace("_android_", "_")));
                    if (value == null) continue;
                    String declaration = parts[0].equals("int[]")
                            ? "public static final int[] " + parts[2] + " = " + value + ";"
                            : "public static final int " + parts[2] + " = " + value + ";";
                    // Classes and fields are sorted by name. If two R.txt files of one package
                    // share a symbol, the later declaration replaces the earlier one.
                    classes.computeIfAbsent(parts[1], k -> new TreeMap<>()).put(parts[2], declaration);
                }
            }
            StringBuilder java = new StringBuilder("package " + entry.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, Map<String, String>> type : classes.entrySet()) {
                java.append("    public static final class ").append(type.getKey()).append(" {\n");
                for (String declaration : type.getValue().values()) java.append("        ").append(declaration).append('\n');
                java.append("    }\n");
            }
            // The package's dots become folders, so a.b gets staged-src/a/b/R.java.
            Path out = staged.resolve(entry.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, java.append("}\n").toString());
        }
    }

    static void unpackJar(InputStream jar, Path out) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry entry; (entry = zin.getNextEntry()) != null; ) {
            // Directories and the jar manifest are skipped. A later entry with the same path
            // overwrites an earlier file.
            if (entry.isDirectory() || entry.getName().equals("META-INF/MANIFEST.MF")) continue;
            Path file = out.resolve(entry.getName()).normalize();
            // An entry whose normalized path falls outside out, such as "../x.class", is skipped.
            if (!file.startsWith(out)) continue;
            Files.createDirectories(file.getParent());
            Files.copy(zin, file, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** What Android 10's aapt refuses in newer AARs' values: `<id name="x"/>`, and attributes it doesn't know. */
    static String mendValues(String xml) {
        // Both the self-closing and the empty-body form of <id> become <item type="id">.
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        xml = xml.replaceAll("\\s*<item name=\"android:lStar\">[^<]*</item>", "");
        xml = xml.replaceAll("\\s*<attr name=\"android:lStar\"\\s*/>", "");
        // A percentage dimen, such as <dimen name="w">50%</dimen>, becomes a fraction item holding
        // "50%".
        xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        // a library's declare-styleable may give a framework attribute a format, which aapt takes as a redefinition
        xml = xml.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
        // The same removal for the name-first order, so that <attr name="android:textColor"
        // format="color"/> becomes <attr name="android:textColor"/>.
        xml = xml.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
        return mendAttributes(xml);
    }

    /** aapt2's `<macro>` resources, unknown to aapt: each `@macro/name` is replaced by its value. */
    static void expandMacros(Path res) throws IOException {
        List<Path> xmlFiles;
        try (Stream<Path> files = Files.walk(res)) {
            // All XML under res is collected once; both passes below reuse this list.
            xmlFiles = files.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path file : xmlFiles) {
            String xml = Files.readString(file);
            if (!xml.contains("<macro")) continue;
            Matcher m = macro.matcher(xml);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
            // The definitions themselves are removed from the file, since aapt does not know the
            // <macro> tag.
            Files.writeString(file, m.replaceAll(""));
        }
        if (macros.isEmpty()) return;
        Pattern use = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
        for (Path file : xmlFiles) {
            String xml = Files.readString(file);
            if (!xml.contains("@macro/")) continue;
            // Up to five passes, so a macro whose value names another macro resolves through at
            // most five levels. An unknown name is put back unchanged, so its @macro/ text can
            // remain after the loop. quoteReplacement keeps any $ or \ in a value literal.
            for (int i = 0; i < 5 && xml.contains("@macro/"); i++) {
                xml = use.matcher(xml).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
            }
            Files.writeString(file, xml);
        }
    }

    /** Also `@id/x` before x is declared, which aapt2 allows: `@+id/x` declares it. */
    static String mendAttributes(String xml) {
        // Every ="@id/ becomes ="@+id/, including references to ids already declared elsewhere.
        xml = xml.replaceAll("=\"@id/", "=\"@+id/");
        // The leading whitespace is removed together with the lStar attribute.
        return xml.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
    }

    static void stageSources(Path project, Path staged) throws IOException {
        Set<String> leftOut = new HashSet<>();
        Path list = project.resolve("left-out.txt");
        if (Files.exists(list)) {
            for (String line : Files.readAllLines(list)) {
                // A line is checked for blankness and a leading # before trimming. A path with
                // surrounding spaces still matches once trimmed, but a comment line with leading
                // spaces is kept as an entry.
                if (!line.isBlank() && !line.startsWith("#")) leftOut.add(line.trim());
            }
        }
        deleteTree(staged);
        Files.createDirectories(staged);
        for (String root : List.of("src/main/java", "stubs")) {
            Path dir = project.resolve(root);
            if (!Files.isDirectory(dir)) continue;
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    // Entries in left-out.txt are project-relative with forward slashes, such as
                    // src/main/java/a/B.java. Backslashes are converted so the comparison also
                    // works with Windows separators.
                    String relative = project.relativize(file).toString().replace('\\', '/');
                    String name = file.getFileName().toString();
                    if (leftOut.contains(relative) || !(name.endsWith(".kt") || name.endsWith(".java"))) continue;
                    // Paths are taken relative to their root, so src/main/java/a/B.java and
                    // stubs/a/B.java both stage as a/B.java. Stubs are copied second and replace
                    // the earlier file.
                    Path out = staged.resolve(dir.relativize(file));
                    Files.createDirectories(out.getParent());
                    Files.copy(file, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void copyTree(Path from, Path to, boolean replace) throws IOException {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path out = to.resolve(from.relativize(file));
                Files.createDirectories(out.getParent());
                // Without replace, a file already present is kept, so the first copy of a path
                // wins.
                if (replace || !Files.exists(out)) Files.copy(file, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse order puts each child path before its parent folder, so every folder is
            // already empty when Files.delete reaches it.
            for (Path p : files.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
