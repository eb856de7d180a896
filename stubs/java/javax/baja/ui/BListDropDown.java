/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.list.BList;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;

/** A drop-down over a list: picking an item modifies the list's selection. */
public class BListDropDown extends BWidget
{
   public BListDropDown() { this(new BList()); }

   private BListDropDown(BList list)
   {
      super(new JComboBox<Object>((ComboBoxModel<Object>)((JList<Object>)list.getPeer()).getModel()));
      this.list = list;
      ((JComboBox<?>)peer).addActionListener(e -> list.fire(s -> s.selectionModified(new BWidgetEvent(list))));
   }

   public BList getList() { return list; }
   public void setSelectedIndex(int index) { ((JComboBox<?>)peer).setSelectedIndex(index); }
   public Object getSelectedItem() { return ((JComboBox<?>)peer).getSelectedItem(); }

   private final BList list;
}
