// Build step run by maven-antrun (Ant's <java sourcefile>): unpacks the AARs, links src/main/res with
// Debian's aapt v1 so that every resource keeps the id the committed R.java gives it, and writes an R
// class for each library package. See ../shared/BUILD-NOTES.md for why each step is needed.
import java.io.*;
import java.nio.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

public class LinkResources {
    /**
     * Passed to aapt with -I, so references into the framework package, such as android:
     * attributes, resolve against this installed APK.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Set once at the start of main from args[0]; target is base/target, and every input and
     * output of this step is resolved under one of the two.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        // args[0] must be the project directory that holds src/main and target; it is made
        // absolute so the paths passed to aapt do not depend on the working directory.
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        Path aarDir = target.resolve("aars"), unpacked = target.resolve("aar");
        List<Path> resDirs = new ArrayList<>();
        // Keyed "package archiveName", so two AARs with the same package keep separate entries;
        // the TreeMap also gives a sorted iteration later.
        Map<String, Path> libraryRTxt = new TreeMap<>();
        List<Path> aars;
        // Sorting keeps unpacking, the -S order given to aapt and class overwrites the same on
        // every run. When two archives hold the same class path, the later one wins because unzip
        // replaces existing files.
        try (Stream<Path> s = Files.list(aarDir)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            // androidx.test archives add classes only, to test-classes; the continue below keeps
            // their resources out of aapt and out of the generated R classes.
            boolean testOnly = name.startsWith("androidx.test.");
            Path dir = unpacked.resolve(name);
            // Each archive is unpacked afresh, because rewriteLibraryRes edits the unpacked res in
            // place and deletes directories; files from an earlier run would otherwise be linked
            // too.
            deleteTree(dir);
            unzip(aar, dir);
            Path classesOut = target.resolve(testOnly ? "test-classes" : "classes");
            if (Files.exists(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar"), classesOut);
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                    for (Path jar : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) unzip(jar, classesOut);
                }
            }
            if (testOnly) continue;
            Path res = dir.resolve("res");
            // Files are rewritten before the directory is queued, so aapt only sees the adjusted
            // copies; a res tree with no regular files at any depth is left out.
            if (Files.isDirectory(res) && hasFiles(res)) { rewriteLibraryRes(res); resDirs.add(res); }
            Path rtxt = dir.resolve("R.txt"), manifest = dir.resolve("AndroidManifest.xml");
            if (Files.exists(rtxt) && Files.size(rtxt) > 0 && Files.exists(manifest)) {
                // The library package comes from the manifest's package attribute; an AAR without
                // one, without a manifest or with an empty R.txt gets no generated R class.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) libraryRTxt.put(m.group(1) + " " + name, rtxt);
            }
        }

        // Pins: public.xml made from the committed R.java, for the resources that exist (app's or a library's).
        Map<String, Map<String, Integer>> rjava = readRJava(base.resolve("src/main/java/com/dalvavio/app/R.java"));
        // Type byte 0x02 is the slot swap exchanges with 0x01, so a committed id already using it,
        // such as 0x7f020005, would collide after the swap. Every field is checked before anything
        // is linked.
        for (Map<String, Integer> fields : rjava.values())
            for (int id : fields.values()) if (((id >> 16) & 0xff) == 2) throw new IllegalStateException("R.java uses type 0x02");
        // Resource names per type from the app and every library res directory. They are used
        // below to map an R field name back to the resource name it came from.
        Map<String, Set<String>> existing = scanRes(base.resolve("src/main/res"));
        for (Path r : resDirs)
            scanRes(r).forEach((t, names) -> existing.computeIfAbsent(t, k -> new HashSet<>()).addAll(names));
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Each committed field becomes a pin. Ids are declared outright with an item element, so
        // they exist even if no file creates them; other types are pinned only when a resource
        // with that type and name was found.
        for (Map.Entry<String, Map<String, Integer>> type : rjava.entrySet()) {
            for (Map.Entry<String, Integer> field : type.getValue().entrySet()) {
                String t = type.getKey();
                String xmlName = null;
                if (t.equals("id")) {
                    xmlName = field.getKey();
                    pub.append("  <item type=\"id\" name=\"").append(xmlName).append("\"/>\n");
                } else {
                    // A field name has dots turned into underscores, so the style Theme.App
                    // matches the field Theme_App and the pin uses the dotted name.
                    for (String n : existing.getOrDefault(t, Collections.emptySet()))
                        if (n.replace('.', '_').equals(field.getKey())) xmlName = n;
                }
                if (xmlName == null) continue;
                // Anim pins are moved into type 0x02 before linking, so 0x7f010003 is pinned as
                // 0x7f020003 and 0x01 stays free for aapt's attr. swapApk and the R.txt rewrite
                // below move it back.
                int id = t.equals("anim") ? swap(field.getValue()) : field.getValue();
                pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", t, xmlName, id));
            }
        }
        pub.append("</resources>\n");
        Path pubDir = target.resolve("public-res/values");
        Files.createDirectories(pubDir);
        // public.xml gets its own values directory so it can be passed to aapt as one more -S
        // directory.
        Files.writeString(pubDir.resolve("public.xml"), pub.toString());

        Path linked = target.resolve("resources-linked.ap_"), symbols = target.resolve("aapt-symbols"), rOut = target.resolve("aapt-r");
        Files.createDirectories(symbols);
        Files.createDirectories(rOut);
        // -m with -J makes aapt write R sources under aapt-r, and --output-text-symbols writes the
        // R.txt read below. The -S order is pins, then app res, then libraries in sorted order;
        // --auto-add-overlay lets resources found only in later directories be added.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-S", target.resolve("public-res").toString(), "-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        cmd.addAll(List.of("-F", linked.toString(), "-J", rOut.toString(), "--output-text-symbols", symbols.toString()));
        // inheritIO puts aapt's messages in the build output; a non-zero exit stops the step
        // before any file below is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // aapt v1 always gives attr type 0x01, where R.java has anim: swap the two type ids everywhere.
        swapApk(linked, target.resolve("resources.ap_"));
        Map<String, String> values = new HashMap<>();
        List<String> swappedSymbols = new ArrayList<>();
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            // Every eight-digit lowercase hex literal is swapped, including each element of an
            // int[] list. Parsing goes through Long because values of 0x80000000 and above
            // overflow Integer.parseInt; the cast then restores the int bits.
            Matcher m = Pattern.compile("0x[0-9a-f]{8}").matcher(line);
            StringBuffer sb = new StringBuffer();
            while (m.find()) m.appendReplacement(sb, String.format("0x%08x", swap((int) Long.parseLong(m.group().substring(2), 16))));
            m.appendTail(sb);
            String l = sb.toString();
            swappedSymbols.add(l);
            // Lines read like "int anim fade_in 0x7f010003". Splitting into at most four parts
            // keeps a whole braced array list in parts[3], and values maps "type name" to that
            // text.
            String[] parts = l.split(" ", 4);
            values.put(parts[1] + " " + parts[2], parts[3]);
        }
        // target/R.txt holds the symbols with the ids found in the final resources.ap_.
        Files.write(target.resolve("R.txt"), swappedSymbols);
        // Every committed field that the link also produced must keep its exact id after the swap;
        // fields the link did not produce are not checked.
        for (Map.Entry<String, Map<String, Integer>> type : rjava.entrySet())
            for (Map.Entry<String, Integer> field : type.getValue().entrySet()) {
                String v = values.get(type.getKey() + " " + field.getKey());
                if (v != null && (int) Long.parseLong(v.substring(2), 16) != field.getValue())
                    throw new IllegalStateException("R." + type.getKey() + "." + field.getKey() + " linked as " + v);
            }

        // One R class per library package, with the values the linked table gives (0 where a symbol is gone).
        Path gen = target.resolve("generated-sources/r");
        // Removed first so packages that are no longer present leave no stale R.java behind.
        deleteTree(gen);
        // Maps package to type to a sorted set of "int name" or "int[] name"; the set merges
        // duplicates when several AARs declare the same package.
        Map<String, Map<String, Set<String>>> byPackage = new TreeMap<>();
        for (Map.Entry<String, Path> e : libraryRTxt.entrySet()) {
            String pkg = e.getKey().split(" ")[0];
            // The app's own package is skipped, since its R class is the committed R.java.
            if (pkg.equals("com.dalvavio.app")) continue;
            Map<String, Set<String>> types = byPackage.computeIfAbsent(pkg, k -> new TreeMap<>());
            for (String line : Files.readAllLines(e.getValue())) {
                String[] parts = line.split(" ", 4);
                // Blank or short lines in a library R.txt are ignored.
                if (parts.length < 3) continue;
                types.computeIfAbsent(parts[1], k -> new TreeSet<>()).add(parts[0] + " " + parts[2]);
            }
        }
        for (Map.Entry<String, Map<String, Set<String>>> e : byPackage.entrySet()) {
            StringBuilder src = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, Set<String>> type : e.getValue().entrySet()) {
                src.append("  public static final class ").append(type.getKey()).append(" {\n");
                for (String f : type.getValue()) {
                    String[] typeAndName = f.split(" ");
                    // Only names and kinds come from the library's R.txt; values come from the
                    // swapped symbols of the linked app. A resource that was not linked gets 0, or
                    // {} for an array.
                    String v = values.get(type.getKey() + " " + typeAndName[1]);
                    if (typeAndName[0].equals("int[]")) src.append("    public static int[] ").append(typeAndName[1]).append(" = new int[] ").append(v == null ? "{}" : v).append(";\n");
                    else src.append("    public static int ").append(typeAndName[1]).append(" = ").append(v == null ? "0" : v).append(";\n");
                }
                src.append("  }\n");
            }
            src.append("}\n");
            Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, src.toString());
        }
    }

    /**
     * Exchanges types 1 and 2 in ids of package 0x7f and returns every other id unchanged. For
     * example, 0x7f010004 becomes 0x7f020004 and the reverse, while 0x01010000 and 0x7f030001 pass
     * through. Applying it twice gives back the input, so one function serves both pinning and
     * restoring.
     */
    static int swap(int id) {
        if ((id >>> 24) != 0x7f) return id;
        int type = (id >> 16) & 0xff;
        if (type == 1) return (id & 0xff00ffff) | 0x00020000;
        if (type == 2) return (id & 0xff00ffff) | 0x00010000;
        return id;
    }

    /**
     * Scans R.java line by line: an inner class line sets the current type (the outer class R is
     * skipped), and each "public static int name = decimal;" after it is stored under that type.
     * Array fields and hex literals do not match and are not read; the result is sorted by type,
     * then name.
     */
    static Map<String, Map<String, Integer>> readRJava(Path file) throws IOException {
        Map<String, Map<String, Integer>> out = new TreeMap<>();
        String type = null;
        for (String line : Files.readAllLines(file)) {
            Matcher c = Pattern.compile("class (\\w+) \\{").matcher(line);
            Matcher f = Pattern.compile("public static int (\\w+) = (-?\\d+);").matcher(line);
            if (c.find() && !c.group(1).equals("R")) type = c.group(1);
            else if (f.find()) out.computeIfAbsent(type, k -> new TreeMap<>()).put(f.group(1), Integer.parseInt(f.group(2)));
        }
        return out;
    }

    /**
     * Outside values directories, the type is the directory name before its first dash
     * (drawable-hdpi gives drawable), and the name is the file name up to its first dot (a.9.png
     * gives a). A values file is parsed instead. Each element directly under the root counts: item
     * takes its type attribute, any tag ending in -array counts as array, and any other tag is its
     * own type. A missing directory gives an empty map.
     */
    static Map<String, Set<String>> scanRes(Path res) throws Exception {
        Map<String, Set<String>> out = new HashMap<>();
        if (!Files.isDirectory(res)) return out;
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        for (Path f : files) {
            String dir = f.getParent().getFileName().toString(), type = dir.split("-")[0];
            String name = f.getFileName().toString();
            if (!type.equals("values")) {
                out.computeIfAbsent(type, k -> new HashSet<>()).add(name.substring(0, name.indexOf('.') < 0 ? name.length() : name.indexOf('.')));
                continue;
            }
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f.toFile());
            NodeList nodes = doc.getDocumentElement().getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                // Only direct children of the root are read, so attrs nested inside
                // declare-styleable are not collected.
                if (!(nodes.item(i) instanceof Element)) continue;
                Element el = (Element) nodes.item(i);
                String tag = el.getTagName();
                String t = tag.equals("item") ? el.getAttribute("type") : tag.endsWith("-array") ? "array" : tag;
                out.computeIfAbsent(t, k -> new HashSet<>()).add(el.getAttribute("name"));
            }
        }
        return out;
    }

    // The rewrites that aapt v1 needs in the AARs' res/ (BUILD-NOTES.md).
    static void rewriteLibraryRes(Path res) throws IOException {
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.collect(Collectors.toList()); }
        for (Path dir : dirs) {
            Matcher v = Pattern.compile("-v(\\d+)").matcher(dir.getFileName().toString());
            // Any directory with a -v qualifier of 30 or more is removed with its contents, such
            // as values-v31 or values-night-v30; drawable-v24 is kept.
            if (v.find() && Integer.parseInt(v.group(1)) >= 30) { deleteTree(dir); continue; }
            boolean values = dir.getFileName().toString().startsWith("values");
            List<Path> files;
            try (Stream<Path> s = Files.list(dir)) { files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
            for (Path f : files) {
                String text = Files.readString(f), out = text;
                // id elements, whether self-closing or empty, become item type="id". A format
                // attribute is dropped from attrs that redeclare an android: attribute, before or
                // after the name. A dimen whose text ends in %, such as 50%, becomes a dimen item
                // with format fraction.
                if (values) {
                    out = out.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                            .replaceAll("<id name=\"([^\"]+)\"\\s*></id>", "<item type=\"id\" name=\"$1\"/>")
                            .replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:")
                            .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                            .replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                } else {
                    // Every "@id/ reference becomes "@+id/, so the reference itself creates the id
                    // when no values file declares it.
                    out = out.replace("\"@id/", "\"@+id/");
                }
                // A file is written back only when a rewrite changed it.
                if (!out.equals(text)) Files.writeString(f, out);
            }
        }
    }

    static void swapApk(Path in, Path out) throws IOException {
        // Each entry is read fully into memory, patched in place where needed, and written in the
        // same order under the same name and method.
        try (ZipFile zip = new ZipFile(in.toFile()); ZipOutputStream zos = new ZipOutputStream(Files.newOutputStream(out))) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                byte[] data = zip.getInputStream(e).readAllBytes();
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                // Binary XML is recognised by its first chunk type 0x0003; text files and other
                // entries are copied unchanged, and the length check keeps the header reads in
                // range.
                if (e.getName().equals("resources.arsc")) swapTable(b);
                else if (e.getName().endsWith(".xml") && data.length > 8 && b.getShort(0) == 0x0003) swapXml(b);
                ZipEntry n = new ZipEntry(e.getName());
                n.setMethod(e.getMethod());
                // ZipOutputStream needs the size, compressed size and CRC up front for stored
                // entries, so they are computed from the patched bytes; deflated entries are
                // recompressed without them.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    n.setSize(data.length);
                    n.setCompressedSize(data.length);
                    n.setCrc(crc.getValue());
                }
                zos.putNextEntry(n);
                zos.write(data);
                zos.closeEntry();
            }
        }
    }

    /**
     * Only data types 1, 2, 7 and 8 (reference, attribute and their dynamic forms) hold a resource
     * id; colors, integers and strings are left alone even when their bits look like an app id.
     */
    static void swapValue(ByteBuffer b, int at) { // Res_value: size u16, res0 u8, dataType u8, data u32
        int dataType = b.get(at + 3) & 0xff;
        if (dataType == 1 || dataType == 2 || dataType == 7 || dataType == 8) b.putInt(at + 4, swap(b.getInt(at + 4)));
    }

    static void swapRef(ByteBuffer b, int at) { b.putInt(at, swap(b.getInt(at))); }

    static void swapTable(ByteBuffer b) {
        // Walks the top-level chunks from the end of the table header to the total size, stepping
        // each time by the chunk size stored at offset 4.
        int headerSize = b.getShort(2) & 0xffff, end = b.getInt(4);
        for (int at = headerSize; at < end; at += b.getInt(at + 4)) {
            if (b.getShort(at) != 0x0200) continue; // package
            int pkgHeader = b.getShort(at + 2) & 0xffff, pkgEnd = at + b.getInt(at + 4);
            // Only the package with id 0x7f is rewritten.
            if (b.getInt(at + 8) != 0x7f) continue;
            // The type string pool offset sits after the id and the 256-byte package name; the
            // pool's offset array starts right after its header.
            int typeStrings = at + b.getInt(at + 8 + 4 + 256);
            int offsets = typeStrings + (b.getShort(typeStrings + 2) & 0xffff);
            // Type id N is named by string N-1, so exchanging the first two offsets swaps the
            // names of types 1 and 2 without touching the string data.
            int first = b.getInt(offsets), second = b.getInt(offsets + 4);
            b.putInt(offsets, second);
            b.putInt(offsets + 4, first);
            // Spec chunks (0x0202) and type chunks (0x0201) have their type id byte at offset 8
            // remapped through swap. Id 1 becomes 0x7f010000, which swaps to 0x7f020000, and bits
            // 16 to 23 give 2.
            for (int c = at + pkgHeader; c < pkgEnd; c += b.getInt(c + 4)) {
                int type = b.getShort(c) & 0xffff, ch = b.getShort(c + 2) & 0xffff;
                if (type == 0x0202) b.put(c + 8, (byte) (swap(0x7f000000 | (b.get(c + 8) & 0xff) << 16) >> 16));
                if (type != 0x0201) continue;
                b.put(c + 8, (byte) (swap(0x7f000000 | (b.get(c + 8) & 0xff) << 16) >> 16));
                // In a type chunk, the entry offset array follows the chunk header, and -1 marks
                // an index with no entry.
                int count = b.getInt(c + 12), entries = c + b.getInt(c + 16);
                for (int i = 0; i < count; i++) {
                    int off = b.getInt(c + ch + 4 * i);
                    if (off == -1) continue;
                    int e = entries + off, size = b.getShort(e) & 0xffff, flags = b.getShort(e + 2) & 0xffff;
                    // Flag 1 marks a map entry. A plain entry has one Res_value right after its
                    // header. A map entry has a parent reference at +8, a count at +12, and that
                    // many 12-byte maps, each an attribute reference followed by a Res_value.
                    if ((flags & 1) == 0) { swapValue(b, e + size); continue; }
                    swapRef(b, e + 8); // parent
                    int n = b.getInt(e + 12);
                    for (int k = 0; k < n; k++) {
                        int map = e + size + 12 * k;
                        swapRef(b, map);
                        swapValue(b, map + 4);
                    }
                }
            }
        }
    }

    static void swapXml(ByteBuffer b) {
        int end = b.getInt(4);
        // Walks each chunk after the file header. A CDATA chunk (0x0104) carries one typed value
        // four bytes into its extension.
        for (int c = b.getShort(2) & 0xffff; c < end; c += b.getInt(c + 4)) {
            int type = b.getShort(c) & 0xffff, ch = b.getShort(c + 2) & 0xffff, size = b.getInt(c + 4);
            // The resource map chunk is an array of attribute ids, four bytes each after the
            // header, and all of them are swapped.
            if (type == 0x0180) for (int at = c + ch; at < c + size; at += 4) swapRef(b, at);
            else if (type == 0x0104) swapValue(b, c + ch + 4);
            else if (type == 0x0102) {
                // A start element's extension gives the attribute offset, size and count; each
                // attribute's typed Res_value sits 12 bytes into it.
                int ext = c + ch, start = b.getShort(ext + 8) & 0xffff, attrSize = b.getShort(ext + 10) & 0xffff, count = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < count; i++) swapValue(b, ext + start + i * attrSize + 12);
            }
        }
    }

    static boolean hasFiles(Path dir) throws IOException {
        // True when a regular file exists at any depth.
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    static void unzip(Path zipFile, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zipFile))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dest.resolve(e.getName()).normalize();
                // Entries whose normalized path falls outside dest, such as ../x, are skipped;
                // existing files are overwritten, so later archives win.
                if (!out.startsWith(dest)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        // A missing path does nothing. Reverse order deletes children before their parent, and dir
        // itself last.
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
