/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.file;

import java.io.File;
import java.util.Arrays;

/** A folder of the real file system. */
public class BDirectory extends BFile
{
   BDirectory(File file) { super(file); }

   public boolean isDirectory() { return true; }

   public BIFile[] listFiles()
   {
      File[] files = file.listFiles();
      if (files == null) return new BIFile[0];
      Arrays.sort(files);
      BIFile[] result = new BIFile[files.length];
      for (int i = 0; i < files.length; i++) result[i] = BFileSpace.wrap(files[i]);
      return result;
   }
}
