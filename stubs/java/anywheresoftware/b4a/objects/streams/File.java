// Stand-in for the runtime class anywheresoftware.b4a.objects.streams.File (app folders and file copy).
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import anywheresoftware.b4a.BA;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class File {
  /** The folder name that stands for the app's assets (read through the AssetManager). */
  private static final String ASSETS = "AssetsDir";

  public static String getDirInternal() { return BA.applicationContext.getFilesDir().getAbsolutePath(); }

  public static String getDirAssets() { return ASSETS; }

  public static String getDirRootExternal() {
    java.io.File d = Environment.getExternalStorageDirectory();
    d.mkdirs();
    return d.getAbsolutePath();
  }

  /** Opens a file of a folder, or an asset when dir is getDirAssets(). */
  public static InputStream openStream(String dir, String fileName) throws IOException {
    if (ASSETS.equals(dir)) return BA.applicationContext.getAssets().open(fileName);
    return new FileInputStream(new java.io.File(dir, fileName));
  }

  public static boolean Exists(String dir, String fileName) {
    if (!ASSETS.equals(dir)) return new java.io.File(dir, fileName).exists();
    try (InputStream in = openStream(dir, fileName)) {
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  /** Copies a file, creating the target folder if needed. */
  public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
    java.io.File target = new java.io.File(dirTarget, fileTarget);
    if (target.getParentFile() != null) target.getParentFile().mkdirs();
    try (InputStream in = openStream(dirSource, fileSource); OutputStream out = new FileOutputStream(target)) {
      byte[] buf = new byte[8192];
      for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    }
  }
}
