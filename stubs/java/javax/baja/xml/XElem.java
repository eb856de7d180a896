/* Stand-in for the Workbench host API (javax.baja), written for this project from its callers: not the host's code. */
package javax.baja.xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An XML element: its name, its attributes in order, and its content (elements and text). */
public class XElem
{
   public XElem(String name) { this.name = name; }

   public String name() { return name; }

   /** The attribute's value, or null where it is missing. */
   public String get(String attr) { return attrs.get(attr); }
   public void setAttr(String attr, String value) { attrs.put(attr, value); }
   public void addAttr(String attr, String value) { attrs.put(attr, value); }

   public void addContent(Object content) { this.content.add(content); }
   public void removeContent(int index) { content.remove(index); }
   public void removeContent(XElem child) { content.remove(child); }

   /** The first child element with this name, or null. */
   public XElem elem(String name)
   {
      for (XElem e : elems()) if (e.name.equals(name)) return e;
      return null;
   }

   public XElem[] elems()
   {
      List<XElem> elems = new ArrayList<>();
      for (Object c : content) if (c instanceof XElem) elems.add((XElem)c);
      return elems.toArray(new XElem[0]);
   }

   public void write(XWriter out) throws IOException
   {
      out.write("<" + name);
      for (Map.Entry<String, String> a : attrs.entrySet()) out.write(" " + a.getKey() + "=\"" + XWriter.escape(a.getValue()) + "\"");
      if (content.isEmpty()) { out.write("/>\n"); return; }
      out.write(">\n");
      for (Object c : content)
         if (c instanceof XElem) ((XElem)c).write(out);
         else out.write(XWriter.escape(c.toString()) + "\n");
      out.write("</" + name + ">\n");
   }

   private final String name;
   private final Map<String, String> attrs = new LinkedHashMap<>();
   private final List<Object> content = new ArrayList<>();
}
