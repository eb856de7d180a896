/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.ui;

import javax.swing.JTextField;

public class BTextField extends BWidget
{
   public BTextField(String text, int columns) { super(new JTextField(text, columns)); }

   public String getText() { return ((JTextField)peer).getText(); }
   public void setText(String text) { ((JTextField)peer).setText(text); }
   public void setEditable(boolean editable) { ((JTextField)peer).setEditable(editable); }
}
