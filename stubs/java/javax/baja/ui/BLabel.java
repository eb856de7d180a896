/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.ui;

import javax.baja.gx.BImage;
import javax.baja.ui.enums.BHalign;
import javax.swing.JLabel;

public class BLabel extends BWidget
{
   public BLabel(String text) { super(new JLabel(text)); }
   public BLabel(BImage image, String text) { super(new JLabel(text, image.getIcon(), JLabel.LEFT)); }

   public void setText(String text) { ((JLabel)peer).setText(text); }
   public void setHalign(BHalign align) { ((JLabel)peer).setHorizontalAlignment(align == BHalign.left ? JLabel.LEFT : JLabel.CENTER); }
}
