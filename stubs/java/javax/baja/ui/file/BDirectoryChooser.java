/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.ui.file;

import java.io.File;

import javax.baja.file.FilePath;
import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.ui.BWidget;
import javax.swing.JFileChooser;

/** Picks a folder; the home folder comes back as "file:!". */
public class BDirectoryChooser
{
   public static BDirectoryChooser make(BWidget owner)
   {
      BDirectoryChooser chooser = new BDirectoryChooser();
      chooser.chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      return chooser;
   }

   public void setCurrentDirectory(BOrd dir) { chooser.setCurrentDirectory(new FilePath(dir.toString()).toFile()); }

   public BOrd show()
   {
      if (chooser.showDialog(null, "Choose") != JFileChooser.APPROVE_OPTION) return null;
      File dir = chooser.getSelectedFile() != null ? chooser.getSelectedFile() : chooser.getCurrentDirectory();
      dir = dir.getAbsoluteFile();
      return BOrd.make(dir.equals(Sys.getBajaHome()) ? "file:!" : "file:" + dir);
   }

   private final JFileChooser chooser = new JFileChooser();
}
