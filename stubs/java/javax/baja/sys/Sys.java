/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.sys;

import java.io.File;

import javax.baja.registry.Registry;

public final class Sys
{
   /** The home folder, from the setting baja.home. */
   public static File getBajaHome() { return new File(System.getProperty("baja.home", ".")).getAbsoluteFile(); }

   public static Registry getRegistry() { return new Registry(); }

   /** A type "module:Type" of an installed module. */
   public static Type getType(String spec)
   {
      int colon = spec.indexOf(':');
      BModule module = getRegistry().getModule(spec.substring(0, colon));
      String name = spec.substring(colon + 1);
      if (!module.types.containsKey(name)) throw new IllegalArgumentException("Type not found: " + spec);
      return new Type(module, name);
   }

   /** The type of an installed module that names this class. */
   public static Type loadType(Class cls)
   {
      for (BModule module : BModule.installed())
         for (java.util.Map.Entry<String, String> e : module.types.entrySet())
            if (cls.getName().equals(e.getValue())) return new Type(module, e.getKey());
      throw new IllegalArgumentException("No module holds " + cls.getName());
   }
}
