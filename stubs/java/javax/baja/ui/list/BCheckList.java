/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.ui.list;

import javax.swing.DefaultListSelectionModel;

/** A list whose items a click checks or unchecks, one by one. */
public class BCheckList extends BList
{
   public BCheckList()
   {
      list().setSelectionModel(new DefaultListSelectionModel()
      {
         public void setSelectionInterval(int from, int to)
         {
            if (isSelectedIndex(from)) removeSelectionInterval(from, to); else addSelectionInterval(from, to);
         }
      });
   }
}
