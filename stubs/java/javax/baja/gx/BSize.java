/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.gx;

public final class BSize
{
   public static BSize make(double width, double height) { BSize s = new BSize(); s.width = width; s.height = height; return s; }
   public double getWidth() { return width; }
   public double getHeight() { return height; }
   private double width, height;
}
