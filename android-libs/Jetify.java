// Build step (run by android-libs/pom.xml): ARouter 1.5.2 is built against the old support library. In an AndroidX app
// the Android build's Jetifier points its support-library references at AndroidX; this does the same for its classes,
// so a fragment opened by route gets its arguments. Usage: java -cp <asm jars> Jetify.java <classes dir>
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Jetify {
    public static void main(String[] args) throws Exception {
        Map<String, String> androidx = Map.of(
                "android/support/v4/app/Fragment", "androidx/fragment/app/Fragment",
                "android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat");
        List<Path> classes;
        try (Stream<Path> files = Files.walk(Paths.get(args[0]))) {
            classes = files.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path file : classes) {
            ClassWriter writer = new ClassWriter(0);
            new ClassReader(Files.readAllBytes(file)).accept(new ClassRemapper(writer, new SimpleRemapper(androidx)), 0);
            Files.write(file, writer.toByteArray());
        }
    }
}
