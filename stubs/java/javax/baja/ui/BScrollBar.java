/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.ui;

import javax.baja.ui.enums.BOrientation;

public class BScrollBar extends BWidget
{
   public BScrollBar(BOrientation orientation) { }
}
