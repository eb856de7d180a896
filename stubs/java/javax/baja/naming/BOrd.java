/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.naming;

import javax.baja.file.BFileSystem;
import javax.baja.file.FilePath;

/** An ord: "file:" and a path (absolute, or "!" and a path in the home), or "module://name/path". */
public final class BOrd
{
   public static BOrd make(String text) { BOrd ord = new BOrd(); ord.text = text; return ord; }

   /** The file or folder that a file ord names, or null. */
   public Object get() { return BFileSystem.INSTANCE.findFile(new FilePath(text)); }

   public String encodeToString() { return text; }
   public String toString() { return text; }

   private String text;
}
