/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.gx;

import java.awt.Color;

public final class BColor
{
   public static final BColor lightGrey = new BColor(Color.LIGHT_GRAY);
   private BColor(Color color) { this.color = color; }
   public Color toAwt() { return color; }
   private final Color color;
}
