package com.solvilix.listen;

import android.content.Context;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of ARouter's start: on a device ARouter lists the route tables (the classes of
 * one package) from the APK's dex files; here there is no dex, so the classes of that package are
 * listed from the class path instead. Set for every test in robolectric.properties.
 */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils", isInAndroidSdk = false)
public class ShadowClassUtils {

  @Implementation
  public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
    Set<String> names = new HashSet<>();
    String path = packageName.replace('.', '/');
    Enumeration<URL> roots = ShadowClassUtils.class.getClassLoader().getResources(path);
    while (roots.hasMoreElements()) {
      URL root = roots.nextElement();
      if ("file".equals(root.getProtocol())) {
        String[] files = new File(root.toURI()).list();
        for (String file : files == null ? new String[0] : files) {
          if (file.endsWith(".class")) {
            names.add(packageName + "." + file.substring(0, file.length() - 6));
          }
        }
      } else if ("jar".equals(root.getProtocol())) {
        JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
        for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
          String name = entries.nextElement().getName();
          if (name.startsWith(path + "/") && name.endsWith(".class") && name.indexOf('/', path.length() + 1) < 0) {
            names.add(name.substring(0, name.length() - 6).replace('/', '.'));
          }
        }
      }
    }
    return names;
  }
}
