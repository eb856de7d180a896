/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.gx;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/** An image of a module, named by an ord "module://name/path". */
public final class BImage
{
   public static BImage make(BOrd ord)
   {
      BImage image = new BImage();
      String[] parts = ord.toString().substring("module://".length()).split("/", 2);
      try { image.icon = new ImageIcon(Sys.getRegistry().getModule(parts[0]).getResource(parts[1])); }
      catch (Exception e) { System.out.println("No image " + ord); }
      return image;
   }

   public Icon getIcon() { return icon; }
   private Icon icon;
}
