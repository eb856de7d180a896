/* Example start: does the Workbench host's part and no more. */
package example;

import javax.baja.workbench.BWbShell;
import javax.baja.workbench.tool.BWbNavNodeTool;

import com.honeywell.migrator.BHoneywellSpyderMigrationUtility;

public class Start
{
   /** args[0]: the home folder. */
   public static void main(String[] args) throws Exception
   {
      System.setProperty("baja.home", args[0]);
      BWbNavNodeTool tool = new BHoneywellSpyderMigrationUtility();
      tool.invoke(new BWbShell());
      System.exit(0);
   }
}
