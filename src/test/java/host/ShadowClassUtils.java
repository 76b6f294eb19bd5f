/*
 * Replaces ARouter's class listing so it works without an APK. It asks the class loader for every
 * class-path root that holds the package's folder, whether in a jar or a directory, and returns
 * the fully qualified names of the class files directly in that package. Classes in subpackages
 * are left out.
 */
package host;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;

/**
 * ARouter finds its route tables by reading the APK's dex files, which a Robolectric run has none of:
 * the classes of the package are listed from the class path instead.
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> names = new HashSet<>();
        String dir = packageName.replace('.', '/');
        // getResources gives every root that holds the folder, so a package split between a jar
        // and a classes directory is merged, and the HashSet drops any name found twice.
        Enumeration<URL> roots = ShadowClassUtils.class.getClassLoader().getResources(dir);
        for (URL root : Collections.list(roots)) {
            if ("jar".equals(root.getProtocol())) {
                for (JarEntry e : Collections.list(((JarURLConnection) root.openConnection()).getJarFile().entries())) {
                    String n = e.getName();
                    // Only direct entries count: a '/' after the package prefix marks a
                    // subpackage. Example: with dir "a/b", "a/b/c/D.class" has '/' at index 5
                    // (searched from 4) and is skipped, while "a/b/D.class" has none and becomes
                    // "a.b.D" once its 6 characters of ".class" are cut. Inner classes such as
                    // D$1.class are kept.
                    if (n.startsWith(dir + "/") && n.endsWith(".class") && n.indexOf('/', dir.length() + 1) < 0) {
                        names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                    }
                }
            } else {
                File[] files;
                try {
                    // listFiles gives null when the root is not a readable directory; the loop
                    // below treats that as no files. Subfolders are skipped because their names
                    // don't end in ".class".
                    files = new File(root.toURI()).listFiles();
                } catch (URISyntaxException e) {
                    // Wrapped because the method declares only IOException.
                    throw new IOException(e);
                }
                for (File f : files == null ? new File[0] : files) {
                    if (f.getName().endsWith(".class")) {
                        names.add(packageName + "." + f.getName().substring(0, f.getName().length() - 6));
                    }
                }
            }
        }
        return names;
    }
}
