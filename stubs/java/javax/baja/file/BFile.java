/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import javax.baja.naming.BOrd;

/** A file of the real file system. */
public class BFile implements BIFile
{
   BFile(File file) { this.file = file; }

   public String getFileName() { return file.getName(); }
   public FilePath getFilePath() { return new FilePath("file:" + file.getAbsolutePath()); }
   public BFileSpace getFileSpace() { return BFileSystem.INSTANCE; }
   public BOrd getNavOrd() { return BOrd.make(getFilePath().toString()); }
   public boolean isDirectory() { return false; }
   public InputStream getInputStream() throws IOException { return new FileInputStream(file); }
   public OutputStream getOutputStream() throws IOException { return new FileOutputStream(file); }
   public byte[] read() throws IOException { return Files.readAllBytes(file.toPath()); }
   public void write(byte[] data) throws IOException { Files.write(file.toPath(), data); }
   public void delete() throws IOException { Files.delete(file.toPath()); }

   final File file;
}
