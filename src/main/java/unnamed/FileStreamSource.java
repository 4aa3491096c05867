/*
 * StreamSource backed by a File set through setFile or setPath. Each openStream opens a new
 * FileInputStream that the caller must close. openStream, length and toString throw if no file has
 * been set.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class FileStreamSource extends StreamSource {
  private File file;

  @Override
  public InputStream openStream() throws Throwable {
    return new FileInputStream(file);
  }

  @Override
  public long length() throws Throwable {
    return file.length();
  }

  public void setFile(File file) {
    this.file = file;
  }

  public void setPath(String path) {
    this.file = new File(path);
  }

  @Override
  public String toString() {
    return file.toString();
  }
}
