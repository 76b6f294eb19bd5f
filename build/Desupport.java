/*
 * Copies every file of each input jar or folder into OUT_DIR, and write passes .class files
 * through rewrite on the way while other resources are copied byte for byte. rewrite re-encodes
 * only the constant pool's UTF8 entries and copies everything after the pool as it is. Jars are
 * unpacked into OUT_DIR, not written back as jars.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * ARouter (api and compiler) is built against the old support library: rewrites the android.support names
 * it uses to their androidx classes in the constant pools of its class files.
 * Usage: java build/Desupport.java OUT_DIR (JAR | DIR)... ; a directory may be OUT_DIR itself (in place).
 */
public class Desupport {
    /**
     * Pairs apply in order by plain substring, so a descriptor such as
     * Landroid/support/v4/app/Fragment; changes too; no target contains any source, so a later
     * pair never undoes an earlier one.
     */
    private static final String[][] NAMES = {
            {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
            {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
            {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
            {"android/support/annotation/", "androidx/annotation/"},
    };

    public static void main(String[] args) throws IOException {
        Path out = Paths.get(args[0]);
        for (int i = 1; i < args.length; i++) {
            Path in = Paths.get(args[i]);
            if (Files.isDirectory(in)) {
                try (Stream<Path> files = Files.walk(in)) {
                    for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                        // The whole file is read before write opens it, which lets a folder equal
                        // to OUT_DIR be rewritten in place.
                        write(out.resolve(in.relativize(f).toString()), f.toString(), Files.readAllBytes(f));
                    }
                }
            } else {
                try (ZipFile zip = new ZipFile(in.toFile())) {
                    for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                        if (!e.isDirectory()) {
                            try (InputStream s = zip.getInputStream(e)) {
                                write(out.resolve(e.getName()), e.getName(), s.readAllBytes());
                            }
                        }
                    }
                }
            }
        }
    }

    private static void write(Path to, String name, byte[] data) throws IOException {
        Files.createDirectories(to.getParent());
        Files.write(to, name.endsWith(".class") ? rewrite(data) : data);
    }

    /** Copies the class file, changing only the UTF8 entries of its constant pool. */
    static byte[] rewrite(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(data));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(data.length + 64);
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        // Slots run from 1 to count - 1, and a changed string keeps its slot, so the count is
        // written back unchanged.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: {
                    byte[] utf = new byte[in.readUnsignedShort()];
                    in.readFully(utf);
                    // the names are ASCII, and ISO-8859-1 keeps every other byte as it is
                    String s = new String(utf, StandardCharsets.ISO_8859_1);
                    for (String[] n : NAMES) {
                        s = s.replace(n[0], n[1]).replace(n[0].replace('/', '.'), n[1].replace('/', '.'));
                    }
                    utf = s.getBytes(StandardCharsets.ISO_8859_1);
                    // The length prefix comes from the new bytes: android/support/annotation/ (27
                    // bytes) becomes androidx/annotation/ (20), so that entry shrinks by 7.
                    out.writeShort(utf.length);
                    out.write(utf);
                    break;
                }
                case 5: case 6:
                    out.writeLong(in.readLong());
                    // Long and double constants fill two slots, so the loop skips the second one.
                    i++;
                    break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt());
                    break;
                case 15:
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                case 7: case 8: case 16: case 19: case 20:
                    out.writeShort(in.readUnsignedShort());
                    break;
                default:
                    // An unknown tag has no known size, so where the next entry starts can't be
                    // found and the copy stops.
                    throw new IOException("constant pool tag " + tag);
            }
        }
        // The rest of the class refers to the pool by index, not by byte offset, so it stays valid
        // when entry lengths change.
        out.write(in.readAllBytes());
        return bytes.toByteArray();
    }
}
