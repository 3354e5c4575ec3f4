// Build helper run by Maven (exec-maven-plugin) before the Java compile:
// unpacks the AAR dependencies, puts their classes on the class path, rewrites their
// resources into a form that Debian's aapt (v1) accepts, runs aapt over the app's res/
// and theirs, compiles the generated R classes and writes Robolectric's test_config.properties.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;

public class AarPrep {
    static Map<String, String> arg = new HashMap<>();

    public static void main(String[] args) throws Exception {
        for (String a : args) { int i = a.indexOf('='); arg.put(a.substring(0, i), a.substring(i + 1)); }
        Path out = Paths.get(arg.get("out"));
        Files.createDirectories(out);
        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        List<Path> aars = new ArrayList<>();
        unpack(Paths.get(arg.get("aarDir")), out, Paths.get(arg.get("classes")), aars);
        Set<String> mainNames = aars.stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
        List<Path> testAars = new ArrayList<>();
        unpack(Paths.get(arg.get("testAarDir")), out, Paths.get(arg.get("testClasses")), testAars);
        testAars.removeIf(p -> mainNames.contains(p.getFileName().toString()));
        Map<String, String> macros = new HashMap<>();
        for (Path dir : aars) collectMacros(dir.resolve("res"), macros);
        String classesOnly = arg.getOrDefault("classesOnly", "");
        for (Path dir : aars) {
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            Path res = dir.resolve("res");
            boolean hasRes = false;
            if (Files.isDirectory(res)) try (Stream<Path> s = Files.list(res)) { hasRes = s.findAny().isPresent(); }
            Path rtxt = dir.resolve("R.txt");
            boolean hasR = Files.exists(rtxt) && Files.size(rtxt) > 0;
            if (pkg != null && (hasRes || hasR)) packages.add(pkg);
            if (!hasRes || (!classesOnly.isEmpty() && dir.getFileName().toString().startsWith(classesOnly))) continue;
            Path target = dir.resolve("res-aapt");
            deleteTree(target);
            sanitize(res, target, macros);
            resDirs.add(target);
        }
        Path gen = Paths.get(arg.get("genDir"));
        deleteTree(gen);
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of(arg.get("aapt"), "package", "-f", "-m", "--auto-add-overlay",
                "-M", arg.get("manifest"), "-I", arg.get("frameworkRes"), "-J", gen.toString(), "-F", arg.get("apk"),
                "-S", arg.get("appRes")));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        packages.remove(arg.get("appPackage"));
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        if (Files.isDirectory(Paths.get(arg.get("assets")))) { cmd.add("-A"); cmd.add(arg.get("assets")); }
        Files.write(out.resolve("aapt-command.txt"), String.join(" ", cmd).getBytes(StandardCharsets.UTF_8));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        String errors = Arrays.stream(log.split("\n")).filter(l -> !l.contains("nothing matches overlay file"))
                .collect(Collectors.joining("\n"));
        if (!errors.isBlank()) System.out.println(errors);
        if (rc != 0) throw new IllegalStateException("aapt failed with exit code " + rc);
        List<File> rFiles = new ArrayList<>();
        try (Stream<Path> s = Files.walk(gen)) {
            for (Path f : s.filter(f -> f.toString().endsWith(".java")).collect(Collectors.toList())) {
                String text = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
                text = text.replaceAll("(?s)/\\*\\*.*?\\*/", "");
                Files.write(f, text.getBytes(StandardCharsets.UTF_8));
                rFiles.add(f.toFile());
            }
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            List<String> opts = List.of("-d", arg.get("classes"), "--release", "17", "-nowarn");
            if (!javac.getTask(null, fm, null, opts, null, fm.getJavaFileObjectsFromFiles(rFiles)).call())
                throw new IllegalStateException("compiling R failed");
        }
        Path testConfig = Paths.get(arg.get("testConfig"));
        Files.createDirectories(testConfig.getParent());
        String config = "android_merged_manifest=" + Paths.get(arg.get("manifest")).toAbsolutePath() + "\n"
                + "android_resource_apk=" + Paths.get(arg.get("apk")).toAbsolutePath() + "\n"
                + "android_custom_package=" + arg.get("appPackage") + "\n";
        Files.write(testConfig, config.getBytes(StandardCharsets.UTF_8));
    }

    /** Unzips each AAR once and copies its jars' classes into classesDir. */
    static void unpack(Path aarDir, Path out, Path classesDir, List<Path> dirs) throws IOException {
        if (!Files.isDirectory(aarDir)) return;
        List<Path> files;
        try (Stream<Path> s = Files.list(aarDir)) { files = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        for (Path aar : files) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = out.resolve(name);
            dirs.add(dir);
            Path stamp = dir.resolve(".unpacked");
            Path classStamp = classesDir.resolve("META-INF/aar/" + name);
            if (!Files.exists(stamp)) { deleteTree(dir); unzip(aar, dir); Files.createFile(stamp); }
            if (Files.exists(classStamp)) continue;
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs")))
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add); }
            for (Path jar : jars) unzip(jar, classesDir);
            Files.createDirectories(classStamp.getParent());
            Files.createFile(classStamp);
        }
    }

    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path f = dest.resolve(e.getName()).normalize();
                if (!f.startsWith(dest) || e.getName().startsWith("META-INF/")) continue;
                if (e.isDirectory()) { Files.createDirectories(f); continue; }
                Files.createDirectories(f.getParent());
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(manifest));
        return m.find() ? m.group(1) : null;
    }

    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);

    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(f -> f.toString().endsWith(".xml") && f.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList())) {
                Matcher m = MACRO.matcher(read(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
    }

    static final Pattern API = Pattern.compile("-v(\\d+)(-|$)");

    /** Copies res/ to target with the rewrites aapt v1 needs (see notes in the README). */
    static void sanitize(Path res, Path target, Map<String, String> macros) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        for (Path f : files) {
            String folder = f.getParent().getFileName().toString();
            Matcher api = API.matcher(folder);
            if (api.find() && Integer.parseInt(api.group(1)) > 29) continue;
            Path dest = target.resolve(res.relativize(f));
            Files.createDirectories(dest.getParent());
            if (!f.toString().endsWith(".xml")) { Files.copy(f, dest); continue; }
            String text = read(f);
            text = inlineMacros(text, macros);
            if (folder.startsWith("values")) {
                text = MACRO.matcher(text).replaceAll("");
                text = text.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                text = text.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                text = text.replaceAll("<attr\\s+name=\"android:lStar\"\\s*/>", "<attr name=\"android_lStar\" format=\"float\"/>");
                text = text.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
                text = text.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
                text = text.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            } else {
                text = text.replace("\"@id/", "\"@+id/");
            }
            Files.write(dest, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    static String inlineMacros(String text, Map<String, String> macros) {
        for (int round = 0; round < 5 && text.contains("@macro/"); round++) {
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(text);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            m.appendTail(sb);
            text = sb.toString();
        }
        return text;
    }

    static String read(Path f) throws IOException { return new String(Files.readAllBytes(f), StandardCharsets.UTF_8); }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) { for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f); }
    }
}
