/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.file;

import java.io.File;

import javax.baja.sys.Sys;

public final class FilePath
{
   public FilePath(String path) { this.path = path; }

   public File toFile()
   {
      String p = path.startsWith("file:") ? path.substring(5) : path;
      return p.startsWith("!") ? new File(Sys.getBajaHome(), p.substring(1)) : new File(p);
   }

   public String toString() { return path; }

   private final String path;
}
