/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.registry;

import javax.baja.sys.BModule;
import javax.baja.sys.ModuleNotFoundException;

public class Registry
{
   public BModule getModule(String name)
   {
      for (BModule module : BModule.installed())
         if (module.getModuleName().equals(name)) return module;
      throw new ModuleNotFoundException(name);
   }
}
