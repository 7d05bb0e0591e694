import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build helper, run with the JDK's single-file source launcher:
 *   java AarClasses.java <dir with *.aar> <output classes dir>
 * Copies the classes of classes.jar and libs/*.jar inside every AAR into the output dir
 * (Maven itself never puts an AAR on a class path).
 */
public class AarClasses {
    public static void main(String[] args) throws IOException {
        // Both arguments are required; with fewer, indexing args throws
        // ArrayIndexOutOfBoundsException before anything is done.
        Path aarDir = Paths.get(args[0]);
        Path out = Paths.get(args[1]);
        // The output directory is created before the input check, so it exists even when there is
        // nothing to copy.
        Files.createDirectories(out);
        if (!Files.isDirectory(aarDir)) {
            System.out.println("[aar] no AARs in " + aarDir);
            return;
        }
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarDir)) {
            // Sorting makes runs repeatable: with REPLACE_EXISTING, a class present in two AARs
            // ends up as the copy from the name that sorts last.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        int files = 0;
        for (Path aar : aars) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
                    ZipEntry jar = e.nextElement();
                    String n = jar.getName();
                    // Only the root classes.jar and jars under libs/ are read. For example
                    // "libs/a.jar" passes, while "res/x.jar" and "libs/notes.txt" are skipped.
                    if (!n.equals("classes.jar") && !(n.startsWith("libs/") && n.endsWith(".jar"))) continue;
                    // The inner jar is read as a stream from the outer zip, so no temporary file
                    // is written.
                    try (ZipInputStream in = new ZipInputStream(zip.getInputStream(jar))) {
                        for (ZipEntry c; (c = in.getNextEntry()) != null;) {
                            if (c.isDirectory() || c.getName().startsWith("META-INF/")) continue;
                            Path target = out.resolve(c.getName()).normalize();
                            // After normalize, an entry such as "../x.class" resolves outside out,
                            // so startsWith fails and the whole run stops with an IOException.
                            if (!target.startsWith(out)) throw new IOException("bad entry " + c.getName());
                            Files.createDirectories(target.getParent());
                            // Files.copy reads only up to the end of the current entry, because
                            // ZipInputStream ends each entry's data there; files therefore counts
                            // copied entries, overwrites included.
                            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                            files++;
                        }
                    }
                }
            }
        }
        System.out.println("[aar] " + aars.size() + " AARs, " + files + " files -> " + out);
    }
}
