/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.util;

import java.io.InputStream;
import java.util.Properties;

import javax.baja.sys.Sys;

/** A module's texts by key, read from its module.lexicon. */
public final class Lexicon
{
   public static Lexicon make(String module)
   {
      Lexicon lexicon = new Lexicon();
      try (InputStream in = Sys.getRegistry().getModule(module).getResource("module.lexicon").openStream())
      {
         lexicon.texts.load(in);
      }
      catch (Exception e) { System.out.println("No lexicon for " + module); }
      return lexicon;
   }

   public String get(String key) { return texts.getProperty(key); }

   public String getText(String key) { return texts.getProperty(key, key); }

   public String getText(String key, Object[] args)
   {
      String text = getText(key);
      for (int i = 0; i < args.length; i++) text = text.replace("{" + i + "}", String.valueOf(args[i]));
      return text;
   }

   private final Properties texts = new Properties();
}
