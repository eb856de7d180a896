/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.sys;

public final class Type
{
   Type(BModule module, String name) { this.module = module; this.name = name; }

   public BModule getModule() { return module; }
   public Type getTypeSpec() { return this; }
   public String getTypeName() { return name; }

   private final BModule module;
   private final String name;
}
