/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.stream.Stream;

/** The real file system. */
public class BFileSystem extends BFileSpace
{
   public static final BFileSystem INSTANCE = new BFileSystem();

   public BIFile makeFile(FilePath path, Object context) throws IOException { return makeFile(path); }

   public BDirectory makeDir(FilePath path) throws IOException
   {
      File dir = path.toFile();
      if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot make " + dir);
      return new BDirectory(dir);
   }

   /** Deletes the file, or the folder with all it holds. */
   public void delete(FilePath path) throws IOException
   {
      try (Stream<java.nio.file.Path> walk = Files.walk(path.toFile().toPath()))
      {
         for (Object p : walk.sorted(Comparator.reverseOrder()).toArray()) Files.delete((java.nio.file.Path)p);
      }
   }
}
