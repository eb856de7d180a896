/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.gx;

public final class BBrush
{
   public static BBrush makeSolid(BColor color) { BBrush b = new BBrush(); b.color = color; return b; }
   public BColor getColor() { return color; }
   private BColor color;
}
