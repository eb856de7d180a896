/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.util;

public final class TextUtil
{
   public static String replace(String s, String from, String to) { return s.replace(from, to); }
}
