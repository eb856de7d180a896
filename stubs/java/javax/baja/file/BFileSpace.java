/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.file;

import java.io.File;
import java.io.IOException;

public class BFileSpace
{
   /** The file or folder at the path, or null where there is none. */
   public BIFile findFile(FilePath path)
   {
      File file = path.toFile();
      return file.exists() ? wrap(file) : null;
   }

   /** The file at the path, made empty with its folders where it is missing. */
   public BIFile makeFile(FilePath path) throws IOException
   {
      File file = path.toFile();
      file.getAbsoluteFile().getParentFile().mkdirs();
      file.createNewFile();
      return wrap(file);
   }

   static BIFile wrap(File file) { return file.isDirectory() ? new BDirectory(file) : new BFile(file); }
}
