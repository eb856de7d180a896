/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.sys;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/**
 * An installed module: a folder with module.xml (its name and types) and
 * module.lexicon, under the home's modules folder or on the class path.
 */
public final class BModule
{
   BModule(URL descriptor) throws Exception
   {
      base = descriptor;
      try (InputStream in = descriptor.openStream())
      {
         XElem root = XParser.make(in).parse();
         name = root.get("name");
         for (XElem type : root.elems()) types.put(type.get("name"), type.get("class"));
      }
   }

   public String getModuleName() { return name; }

   /** A file of this module, by its path in the module's folder. */
   public URL getResource(String path) throws java.io.IOException { return new URL(base, path); }

   public static List<BModule> installed()
   {
      List<BModule> modules = new ArrayList<>();
      try
      {
         List<URL> urls = Collections.list(BModule.class.getClassLoader().getResources("module.xml"));
         File[] dirs = new File(Sys.getBajaHome(), "modules").listFiles();
         if (dirs != null)
            for (File dir : dirs)
               if (new File(dir, "module.xml").isFile()) urls.add(new File(dir, "module.xml").toURI().toURL());
         for (URL url : urls) modules.add(new BModule(url));
      }
      catch (Exception e) { throw new IllegalStateException(e); }
      return modules;
   }

   final URL base;
   final String name;
   final Map<String, String> types = new LinkedHashMap<>();
}
