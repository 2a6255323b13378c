/*
 * Lets aapt1, which needs attr at type 0x01, build against ids pinned in hand-written R.java
 * files. The public-xml command reads those R files and keeps only the fields that the res folders
 * define. It writes public.xml and ids.xml with type 0x01 and attr's committed type exchanged,
 * plus a swap file naming the two types. The fix-apk command reads that file and exchanges the
 * same two type bytes back in resources.arsc, in every binary XML of the APK and in generated
 * R.java sources. Both commands go through swap(), which is its own inverse.
 */
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build helper for aapt1 with committed (hand-written) R ids. Run as a single-file program:
 *
 *   java ResIds.java public-xml OUT_RES_DIR RES_DIRS R.java...
 *                                                        writes OUT_RES_DIR/values/{public,ids}.xml pinning every
 *                                                        R field that a resource in RES_DIRS (joined by ':')
 *                                                        defines to its committed id
 *   java ResIds.java fix-apk APK [GEN_SRC_DIR]           swaps the type ids back in APK (resources.arsc and
 *                                                        every binary XML) and in aapt-generated R.java files
 *
 * Why: aapt1 aborts ("First type is not attr!") unless type 0x01 is attr. When the committed ids put attr
 * elsewhere (aapt2 order: anim=0x01, attr=0x03 ...), aapt1 is given public ids with the two type ids
 * swapped, and the built table is then rewritten to the committed ids.
 */
public class ResIds {
    /**
     * public-xml writes this file in OUT_RES_DIR's parent and fix-apk reads it from the APK's
     * folder, so both must be the same folder. Without the file, fix-apk treats the pair as 1 and
     * 1 and changes nothing.
     */
    static final String SWAP_FILE = "aapt1-type-swap.txt";

    public static void main(String[] a) throws Exception {
        switch (a[0]) {
            // a[2] is split on ':' into several res folders, and every argument from a[3] on is an
            // R.java file.
            case "public-xml": publicXml(Paths.get(a[1]), defined(a[2].split(":")), Arrays.copyOfRange(a, 3, a.length)); break;
            case "fix-apk": fixApk(Paths.get(a[1]), a.length > 2 ? Paths.get(a[2]) : null); break;
            default: throw new IllegalArgumentException(a[0]);
        }
    }

    // ---------------------------------------------------------------- public.xml from R.java
    /** "type/name" of every resource that the given res folders define (files, values and @+id). */
    static Set<String> defined(String[] resDirs) throws IOException {
        Set<String> names = new HashSet<>();
        Pattern value = Pattern.compile("<(\\w+)\\s+name=\"([^\"]+)\"");
        Pattern item = Pattern.compile("<item\\s+type=\"(\\w+)\"\\s+name=\"([^\"]+)\"|<item\\s+name=\"([^\"]+)\"\\s+type=\"(\\w+)\"");
        Pattern newId = Pattern.compile("@\\+id/(\\w+)");
        for (String r : resDirs) {
            File[] dirs = new File(r).listFiles(File::isDirectory);
            if (dirs == null) continue;
            for (File d : dirs) {
                // The type is the folder name before its first qualifier: drawable-hdpi gives
                // drawable, and values-fr gives values.
                String type = d.getName().split("-")[0];
                File[] files = d.listFiles();
                if (files == null) continue;
                for (File f : files) {
                    // Only .xml files are read; any other file gets empty text, so it adds just
                    // its file-name entry and no @+id names.
                    String text = f.getName().endsWith(".xml") ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
                    if (type.equals("values")) {
                        Matcher m = value.matcher(text);
                        while (m.find()) names.add(m.group(1).replace("declare-styleable", "styleable") + "/" + m.group(2).replace('.', '_'));
                        m = item.matcher(text);
                        while (m.find()) names.add(m.group(1) != null ? m.group(1) + "/" + m.group(2) : m.group(4) + "/" + m.group(3));
                    } else {
                        // The name drops everything from the first dot, so main.xml in layout
                        // gives layout/main and foo.9.png in drawable gives drawable/foo.
                        names.add(type + "/" + f.getName().replaceFirst("\\..*$", ""));
                    }
                    // @+id declarations are collected from every XML file, values files included.
                    Matcher m = newId.matcher(text);
                    while (m.find()) names.add("id/" + m.group(1));
                }
            }
        }
        return names;
    }

    static void publicXml(Path outRes, Set<String> defined, String[] rFiles) throws IOException {
        TreeMap<String, TreeMap<String, Integer>> ids = new TreeMap<>(); // type -> name -> id
        Pattern cls = Pattern.compile("class\\s+(\\w+)\\s*\\{");
        Pattern fld = Pattern.compile("int\\s+(\\w+)\\s*=\\s*(0[xX][0-9a-fA-F]+|\\d+)\\s*;");
        for (String f : rFiles) {
            String src = new String(Files.readAllBytes(Paths.get(f)), StandardCharsets.UTF_8);
            // Comments are stripped first, so braces or int assignments inside them cannot upset
            // the brace counting or add fields.
            src = src.replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("//[^\n]*", "");
            // walk inner classes: "class X {" ... matching "}"
            Matcher m = cls.matcher(src);
            int outerEnd = -1;
            boolean first = true;
            while (m.find()) {
                if (first) { first = false; continue; } // the outer class R
                String type = m.group(1);
                int depth = 1, i = m.end();
                // Counts braces from just after the inner class's opening brace; i ends one past
                // the matching closing brace, which bounds the fields read below.
                while (depth > 0) { char c = src.charAt(i++); if (c == '{') depth++; else if (c == '}') depth--; }
                // styleable fields are skipped because they are int arrays and attribute indexes,
                // not resource ids.
                if (type.equals("styleable")) continue;
                Matcher fm = fld.matcher(src.substring(m.end(), i));
                while (fm.find()) {
                    String v = fm.group(2);
                    // The literal is parsed as a long and then narrowed, so an eight-digit hex
                    // literal above Integer.MAX_VALUE does not throw.
                    int id = v.startsWith("0x") || v.startsWith("0X") ? (int) Long.parseLong(v.substring(2), 16) : (int) Long.parseLong(v);
                    // The same field may appear in several R files; a second, different value
                    // aborts the run.
                    Integer old = ids.computeIfAbsent(type, k -> new TreeMap<>()).put(fm.group(1), id);
                    if (old != null && old != id)
                        throw new IllegalStateException(type + "/" + fm.group(1) + " has two ids: " + hex(old) + " " + hex(id));
                }
            }
        }
        // type id of each type, all entries of a type must agree
        Map<String, Integer> typeId = new TreeMap<>();
        ids.forEach((t, es) -> es.forEach((n, id) -> {
            // The type id is bits 16-23: 0x7f030005 gives 3.
            int tid = (id >> 16) & 0xff;
            Integer o = typeId.putIfAbsent(t, tid);
            if (o != null && o != tid) throw new IllegalStateException("type " + t + " has ids in types " + o + " and " + tid);
        }));
        // With no attr field, the default 1 makes swapB equal swapA, so no type moves.
        int attrType = typeId.getOrDefault("attr", 1);
        // Example: if the committed attr ids are 0x7f03xxxx, swapB is 3; attr 0x7f030005 is then
        // written as 0x7f010005, and the 0x7f01xxxx ids as 0x7f03xxxx.
        int swapA = 1, swapB = attrType; // aapt1 needs attr at 1
        Path values = outRes.resolve("values");
        Files.createDirectories(values);
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- generated from R.java by ResIds; ids as aapt1 sees them");
        pub.append(swapB != 1 ? " (types 0x01 and 0x" + String.format("%02x", swapB) + " swapped, swapped back in the built table)" : "").append(" -->\n<resources>\n");
        StringBuilder idx = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        int pinned = 0;
        for (var t : ids.entrySet()) {
            for (var e : t.getValue().entrySet()) {
                // R fields without a resource in RES_DIRS are left out of both files.
                if (!defined.contains(t.getKey() + "/" + e.getKey())) continue;
                pinned++;
                int id = swap(e.getValue(), swapA, swapB);
                pub.append("  <public type=\"").append(t.getKey()).append("\" name=\"").append(e.getKey())
                   .append("\" id=\"").append(hex(id)).append("\"/>\n");
                if (t.getKey().equals("id")) idx.append("  <item type=\"id\" name=\"").append(e.getKey()).append("\"/>\n");
            }
        }
        Files.write(values.resolve("public.xml"), (pub + "</resources>\n").getBytes(StandardCharsets.UTF_8));
        Files.write(values.resolve("ids.xml"), (idx + "</resources>\n").getBytes(StandardCharsets.UTF_8));
        // The single line "A B" is what fixApk parses.
        Files.write(outRes.getParent().resolve(SWAP_FILE), (swapA + " " + swapB + "\n").getBytes(StandardCharsets.UTF_8));
        System.out.println("ResIds: " + pinned + " public ids, type swap 0x01<->0x" + String.format("%02x", swapB));
    }

    static String hex(int id) { return String.format("0x%08x", id); }

    static int swap(int id, int a, int b) {
        // Ids outside package 0x7f, such as framework ids 0x0101xxxx, are never changed, and
        // nothing changes when a equals b.
        if (a == b || (id >>> 24) != 0x7f) return id;
        int t = (id >> 16) & 0xff;
        // Keeps the package and entry bytes and replaces only the type byte: swap(0x7f030005, 1,
        // 3) gives 0x7f010005, and applying it again gives 0x7f030005.
        if (t == a) return (id & 0xff00ffff) | (b << 16);
        if (t == b) return (id & 0xff00ffff) | (a << 16);
        return id;
    }

    // ---------------------------------------------------------------- rewrite the built apk
    static int A, B;

    static void fixApk(Path apk, Path genSrc) throws IOException {
        Path swapFile = apk.getParent().resolve(SWAP_FILE);
        String[] s = Files.exists(swapFile) ? new String(Files.readAllBytes(swapFile)).trim().split(" ") : new String[] {"1", "1"};
        A = Integer.parseInt(s[0]); B = Integer.parseInt(s[1]);
        if (A == B) { System.out.println("ResIds: no type swap needed"); return; }
        // Entries are copied into a sibling temp file, which replaces the APK only after both zip
        // streams have closed.
        Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
        try (ZipFile zf = new ZipFile(apk.toFile()); ZipOutputStream zo = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (Enumeration<? extends ZipEntry> en = zf.entries(); en.hasMoreElements(); ) {
                ZipEntry e = en.nextElement();
                byte[] data = zf.getInputStream(e).readAllBytes();
                if (e.getName().equals("resources.arsc")) data = fixArsc(data);
                else if (e.getName().endsWith(".xml") && data.length > 8 && u16(bb(data), 0) == 0x0003) data = fixXml(data);
                ZipEntry n = new ZipEntry(e.getName());
                n.setMethod(e.getMethod());
                // ZipOutputStream needs the size, compressed size and CRC of a STORED entry before
                // writing it; deflated entries are compressed again.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32(); crc.update(data);
                    n.setSize(data.length); n.setCompressedSize(data.length); n.setCrc(crc.getValue());
                }
                zo.putNextEntry(n); zo.write(data); zo.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
        if (genSrc != null && Files.isDirectory(genSrc)) {
            // Each 0x7f id literal in generated sources gets the same swap and is written back as
            // lowercase eight-digit hex. A second run swaps the types back again, so this must run
            // once per build.
            Pattern p = Pattern.compile("0x7f([0-9a-fA-F]{2})([0-9a-fA-F]{4})");
            try (var walk = Files.walk(genSrc)) {
                for (Path f : (Iterable<Path>) walk.filter(x -> x.toString().endsWith(".java"))::iterator) {
                    String src = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
                    Matcher m = p.matcher(src);
                    StringBuilder sb = new StringBuilder();
                    while (m.find()) m.appendReplacement(sb, String.format("0x%08x", swap((int) Long.parseLong(m.group().substring(2), 16), A, B)));
                    m.appendTail(sb);
                    Files.write(f, sb.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        System.out.println("ResIds: swapped resource types 0x" + String.format("%02x", A) + " and 0x" + String.format("%02x", B) + " in " + apk);
    }

    /**
     * Resource tables and binary XML are little-endian.
     */
    static ByteBuffer bb(byte[] d) { return ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN); }
    static int u16(ByteBuffer b, int p) { return b.getShort(p) & 0xffff; }
    static int u8(ByteBuffer b, int p) { return b.get(p) & 0xff; }
    static void ref(ByteBuffer b, int p) { b.putInt(p, swap(b.getInt(p), A, B)); }
    /** Res_value at p: size u16, res0 u8, dataType u8, data u32 */
    static void value(ByteBuffer b, int p) {
        int t = u8(b, p + 3);
        // Only values whose data is a resource id get swapped: types 0x01 and 0x02 are reference
        // and attribute, and 0x07 and 0x08 are their dynamic forms. Strings, integers and colours
        // stay as they are.
        if (t == 0x01 || t == 0x02 || t == 0x07 || t == 0x08) ref(b, p + 4);
    }

    static byte[] fixArsc(byte[] d) {
        ByteBuffer b = bb(d);
        if (u16(b, 0) != 0x0002) throw new IllegalStateException("not a resource table");
        // Each chunk header holds type u16, header size u16 and total size u32; the loop starts
        // after the table header and steps by each chunk's size.
        int end = b.getInt(4);
        for (int pos = u16(b, 2); pos < end; pos += b.getInt(pos + 4)) {
            // Only package chunks carry type ids; the global string pool is stepped over.
            if (u16(b, pos) == 0x0200) fixPackage(b, pos);
        }
        return d;
    }

    static void fixPackage(ByteBuffer b, int pkg) {
        int hs = u16(b, pkg + 2), size = b.getInt(pkg + 4);
        // type string pool: type id N is string N-1; swap the offsets of A-1 and B-1
        int ts = pkg + b.getInt(pkg + 268);
        int count = b.getInt(ts + 8), flags = b.getInt(ts + 16);
        if (B - 1 >= count) throw new IllegalStateException("type string pool has only " + count + " types");
        // Exchanging two offsets breaks the pool's order, so the sorted flag (bit 0) is cleared.
        b.putInt(ts + 16, flags & ~0x1); // not sorted any more
        int offs = ts + u16(b, ts + 2);
        int oa = b.getInt(offs + 4 * (A - 1)), ob = b.getInt(offs + 4 * (B - 1));
        // The type names change places, so the name of type A now sits under id B, matching the
        // chunk ids swapped below.
        b.putInt(offs + 4 * (A - 1), ob); b.putInt(offs + 4 * (B - 1), oa);
        for (int c = pkg + hs; c < pkg + size; c += b.getInt(c + 4)) {
            int type = u16(b, c);
            // typeSpec and type chunks both carry their type id at +8.
            if (type == 0x0202 || type == 0x0201) { // typeSpec, type: id u8 at +8
                int id = u8(b, c + 8);
                if (id == A) b.put(c + 8, (byte) B); else if (id == B) b.put(c + 8, (byte) A);
            }
            if (type != 0x0201) continue;
            int tflags = u8(b, c + 9);
            // Entries are reached through a dense 32-bit offset index; sparse and 16-bit indexes
            // are refused rather than misread.
            if ((tflags & 0x3) != 0) throw new IllegalStateException("sparse/offset16 type chunks not supported");
            int n = b.getInt(c + 12), entriesStart = c + b.getInt(c + 16), index = c + u16(b, c + 2);
            for (int i = 0; i < n; i++) {
                int off = b.getInt(index + 4 * i);
                // An offset of -1 marks an entry that is absent from this configuration.
                if (off == -1) continue;
                int e = entriesStart + off;
                int esize = u16(b, e), eflags = u16(b, e + 2);
                // Flag bit 0 marks a complex entry such as a style. Its parent is an id, and each
                // of the cnt 12-byte maps starting at e + esize holds an attribute id and then a
                // Res_value.
                if ((eflags & 0x1) != 0) { // map entry: parent, count, then ResTable_map {name, Res_value}
                    ref(b, e + 8);
                    int cnt = b.getInt(e + 12);
                    for (int k = 0, m = e + esize; k < cnt; k++, m += 12) { ref(b, m); value(b, m + 4); }
                } else {
                    // A simple entry's Res_value follows the entry header directly.
                    value(b, e + esize);
                }
            }
        }
    }

    static byte[] fixXml(byte[] d) {
        ByteBuffer b = bb(d);
        int end = b.getInt(4);
        for (int c = u16(b, 2); c < end; c += b.getInt(c + 4)) {
            int type = u16(b, c), hs = u16(b, c + 2), size = b.getInt(c + 4);
            // The resource map gives the attribute id of each attribute name, one u32 each.
            if (type == 0x0180) { // resource map: u32 attr ids
                for (int p = c + hs; p < c + size; p += 4) ref(b, p);
            } else if (type == 0x0102) { // start element
                int ext = c + hs;
                // attributeStart, attributeSize and attributeCount sit at +8, +10 and +12 of the
                // extension. Each attribute's typed value sits at +12, after its namespace, name
                // and raw value.
                int attrStart = u16(b, ext + 8), attrSize = u16(b, ext + 10), attrCount = u16(b, ext + 12);
                for (int i = 0; i < attrCount; i++) value(b, ext + attrStart + i * attrSize + 12);
            } else if (type == 0x0104) { // cdata: data u32, Res_value
                // The CDATA extension holds a 4-byte string index followed by the typed value.
                value(b, c + hs + 4);
            }
        }
        return d;
    }
}
