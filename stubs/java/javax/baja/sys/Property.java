/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.sys;

public final class Property
{
   public Property(boolean defaultValue) { this.defaultValue = defaultValue; }
   public final boolean defaultValue;
}
