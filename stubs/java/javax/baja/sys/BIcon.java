/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.sys;

public final class BIcon
{
   public static BIcon make(String ord) { BIcon icon = new BIcon(); icon.ord = ord; return icon; }
   public String toString() { return ord; }
   private String ord;
}
