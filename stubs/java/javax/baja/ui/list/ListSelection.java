/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.ui.list;

import javax.swing.JList;

/** The selection of the list that it is set on. */
public class ListSelection
{
   public void selectAll()
   {
      int size = list.getModel().getSize();
      if (size > 0) list.getSelectionModel().addSelectionInterval(0, size - 1);
   }

   public void deselectAll() { list.clearSelection(); }

   JList<?> list;
}
